/*
 * Rotates integer points about a centre for the layer editor.
 */
package app.common

import android.graphics.Point
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Point geometry of the layer editor.
 */
object MatrixUtils {
    /** Turns the point by the angle in degrees about (cx, cy), in place. */
    @JvmStatic
    fun rotatePoint(point: Point, cx: Float, cy: Float, degrees: Float) {
        val rad = Math.toRadians(degrees.toDouble())
        val dx = point.x - cx
        val dy = point.y - cy
        // The offset from the centre is turned by the usual 2-D rotation and rounded to whole
        // pixels. For example, (10, 0) about (0, 0) by 90 degrees becomes (0, 10).
        point.set((cx + dx * cos(rad) - dy * sin(rad)).roundToInt(), (cy + dx * sin(rad) + dy * cos(rad)).roundToInt())
    }
}
