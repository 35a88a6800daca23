/*
 * Guesses whether the soft keyboard is open by comparing the bottom of the window's visible frame
 * with the root view's height.
 */
package app.common

import android.graphics.Rect
import android.view.View

/**
 * Whether the soft keyboard covers part of the root view's window.
 */
class KeyboardStateHelper(private val root: View) {

    /** A keyboard is taken to cover more than a quarter of the window's height. */
    fun isKeyboardShown(): Boolean {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val height = root.rootView.height
        // For example, height 2000 and visible bottom 1200 hide 800 pixels, which is more than
        // 500, so the keyboard counts as shown; a 100-pixel navigation bar alone does not.
        return height - visible.bottom > height / 4
    }
}
