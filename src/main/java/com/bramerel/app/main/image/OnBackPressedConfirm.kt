/*
 * This back-press dialog action dismisses the give-up dialog and then closes the editor through
 * closeWithAd.
 */
package com.bramerel.app.main.image

import com.bramerel.app.main.make.GiveupDialog

internal class OnBackPressedConfirm(
    private val dialog: GiveupDialog,
    private val activity: EditImageActivity
) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
        activity.closeWithAd()
    }
}
