package app.photo.core.ui.widget

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard shows or hides, from the height the window loses at its bottom.
 */
object KeyboardUtils {

    interface KeyboardListener {
        fun onKeyboardShow(height: Int)

        fun onKeyboardHide(height: Int)
    }

    fun registerKeyboardListener(activity: Activity, listener: KeyboardListener) {
        val root = activity.window.decorView
        var shownHeight = 0
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val covered = root.height - visible.bottom
            // a quarter of the window covered counts as a keyboard, less as system bars
            val height = if (covered > root.height / 4) covered else 0
            if (height != shownHeight) {
                if (height > 0) listener.onKeyboardShow(height) else listener.onKeyboardHide(shownHeight)
                shownHeight = height
            }
        })
    }
}
