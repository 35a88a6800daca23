/*
 * Function object that dismisses the held popup window on each invoke.
 */
package com.bramerel.app.main.make

import android.widget.PopupWindow

class DismissPopupAction(private val popupWindow: PopupWindow) : () -> Unit {
    override fun invoke() {
        popupWindow.dismiss()
    }
}
