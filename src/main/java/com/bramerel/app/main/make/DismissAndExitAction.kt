/*
 * Closes the give-up dialog first, then asks the activity to leave the page.
 */
package com.bramerel.app.main.make

class DismissAndExitAction(
    private val dialog: GiveupDialog,
    private val activity: MakePictureActivity
) : (() -> Unit) {
    override fun invoke() {
        dialog.dismiss()
        activity.exitPage()
    }
}
