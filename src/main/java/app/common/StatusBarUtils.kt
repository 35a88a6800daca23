/*
 * Adjusts an activity window's status bar: drawing the content behind a transparent bar, switching
 * between dark and light icons, and reporting the bar's height and whether the screen has a
 * cutout. Every icon change goes through setLightStatusBar, which flips one bit in the decor
 * view's systemUiVisibility and keeps the other flags. initStatusBar combines the transparent
 * layout with dark icons.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window

/**
 * Every method acts on the window's current state when it is called, so calls can be repeated.
 */
object StatusBarUtils {
    /** The status bar of a light page: dark icons. */
    @JvmStatic
    fun setStatusBar(activity: Activity) {
        setLightStatusBar(activity.window, true)
    }

    /** Whether the screen has a cutout (notch) the activity's window could reach into. */
    @JvmStatic
    fun hasCutout(activity: Activity): Boolean {
        // displayCutout exists from API 28. rootWindowInsets is null until the decor view is
        // attached, and that case also reads as no cutout.
        if (Build.VERSION.SDK_INT < 28) return false
        return activity.window.decorView.rootWindowInsets?.displayCutout != null
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's own status_bar_height dimension by name and returns 0 when it is
        // not found.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Dark status bar icons on a light bar when light is true, light icons otherwise. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light-status-bar bit, so layout flags such as those set by
            // setTranslucentStatus stay in place.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** Lays the activity out under a transparent status bar. */
    @JvmStatic
    fun setTranslucentStatus(activity: Activity) {
        val window = activity.window
        // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LAYOUT_STABLE keeps
        // the insets steady as the bars show or hide.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar icons when dark is true (for a light page), light icons otherwise. */
    @JvmStatic
    fun setStatusBarDarkMode(activity: Activity, dark: Boolean) {
        // Here dark means dark icons, which setLightStatusBar calls light, so the flag is passed
        // through unchanged.
        setLightStatusBar(activity.window, dark)
    }

    /** Transparent status bar with dark icons, for a page with a light title bar. */
    @JvmStatic
    fun initStatusBar(activity: Activity) {
        // Both steps OR bits into the current flags, so the second does not undo the first.
        setTranslucentStatus(activity)
        setStatusBarDarkMode(activity, true)
    }
}
