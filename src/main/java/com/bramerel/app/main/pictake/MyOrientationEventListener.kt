/*
 * Keeps the latest known device orientation snapped to 0, 90, 180 or 270 degrees.
 */
package com.bramerel.app.main.pictake

import android.content.Context
import android.view.OrientationEventListener

class MyOrientationEventListener(context: Context) : OrientationEventListener(context) {
    var degrees: Int = 0

    fun getCurrentDegrees(): Int {
        return degrees
    }

    override fun onOrientationChanged(orientation: Int) {
        // Unknown readings keep the previous snapped value.
        if (orientation != ORIENTATION_UNKNOWN) {
            degrees = snapToRotation(orientation)
        }
    }

    /**
     * For example, 44 maps to 0, 300 to 270, and 350 wraps back to 0.
     */
    private fun snapToRotation(angle: Int): Int {
        return when (angle) {
            in 46..135 -> 90
            in 136..225 -> 180
            in 226..315 -> 270
            else -> 0
        }
    }
}
