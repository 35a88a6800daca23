/*
 * Only closes the give-up dialog and leaves the activity as it is.
 */
package com.bramerel.app.main.make

class DismissDialogAction(
    private val dialog: GiveupDialog
) : (() -> Unit) {
    override fun invoke() { dialog.dismiss() }
}
