/*
 * Shows or hides the soft keyboard through the activity's InputMethodManager, aimed at the focused
 * view or, when nothing has focus, at the window's decor view.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Shows or hides the soft keyboard for the activity's focused view.
 */
class KeyboardManager(private val activity: Activity) {

    fun showKeyboard(show: Boolean) {
        val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The decor view fallback still gives a window token from the same window, so hiding works
        // even when no view has focus.
        val view = activity.currentFocus ?: activity.window.decorView
        if (show) {
            im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            im.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
