/*
 * Show and hide hooks; both default to doing nothing.
 */
package app.edit.tools

interface VisibilityCallback {
    fun onShow() {}
    fun onHide() {}
}
