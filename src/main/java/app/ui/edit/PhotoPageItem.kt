/*
 * Mutable holder for a carousel card. Setters fill in the view, icon and mode, and getters return
 * the view and the mode, which stay null and 0 until set.
 */
package app.ui.edit

import android.view.View

/**
 * One card of the edit carousel: its view, its picture and the page (PageNavigator id) it opens.
 */
class PhotoPageItem {
    private var view: View? = null
    private var icon = 0
    private var mode = 0

    fun attachView(view: View) {
        this.view = view
    }

    fun updateIcon(icon: Int) {
        this.icon = icon
    }

    fun updateMode(mode: Int) {
        this.mode = mode
    }

    fun pageView(): View? = view

    fun getType(): Int = mode
}
