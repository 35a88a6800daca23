/*
 * setBitmap keeps the bitmap and the rect it was shown in. onDraw builds one matrix per frame: it
 * centres the bitmap on the origin, turns it by angle, scales it to fit the view with sides
 * swapped at 90 and 270, and moves it to the rect's centre, or to the view's centre when the rect
 * is empty.
 */
package com.bramerel.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Shows a picture turned in quarter turns, fitted into the view around the centre of the rect it
 * was shown in before.
 */
class RotateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var bitmap: Bitmap? = null
    private val bounds = RectF()
    private val drawMatrix = Matrix()

    /** Degrees turned clockwise: 0, 90, 180 or 270. */
    var angle = 0
        private set

    fun setBitmap(bitmap: Bitmap?, rect: RectF) {
        this.bitmap = bitmap
        bounds.set(rect)
        invalidate()
    }

    /** A quarter turn more. */
    fun rotate() {
        // 270 + 90 wraps to 0.
        angle = (angle + 90) % 360
        invalidate()
    }

    fun resetAngle() {
        angle = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val b = bitmap ?: return
        // Drawing a recycled bitmap throws, so it is skipped.
        if (b.isRecycled) return
        val turned = angle % 180 != 0
        val w = if (turned) b.height else b.width
        val h = if (turned) b.width else b.height
        val cx = if (bounds.isEmpty) width / 2f else bounds.centerX()
        val cy = if (bounds.isEmpty) height / 2f else bounds.centerY()
        // For example, a 400x300 bitmap at 90 degrees counts as 300x400, and in a 600x600 view
        // scale = min(600/300, 600/400) = 1.5.
        val scale = min(width.toFloat() / w, height.toFloat() / h)
        drawMatrix.reset()
        drawMatrix.postTranslate(-b.width / 2f, -b.height / 2f)
        drawMatrix.postRotate(angle.toFloat())
        drawMatrix.postScale(scale, scale)
        drawMatrix.postTranslate(cx, cy)
        canvas.drawBitmap(b, drawMatrix, null)
    }
}
