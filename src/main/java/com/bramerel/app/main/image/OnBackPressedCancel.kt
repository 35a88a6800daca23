/*
 * This back-press dialog action only dismisses the give-up dialog, so the editor stays open.
 */
package com.bramerel.app.main.image

import com.bramerel.app.main.make.GiveupDialog

internal class OnBackPressedCancel(private val dialog: GiveupDialog) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
    }
}
