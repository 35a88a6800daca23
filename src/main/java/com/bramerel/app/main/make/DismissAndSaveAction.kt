/*
 * Closes the give-up dialog, then starts a save by simulating a tap on the save text in the top
 * control bar.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R

class DismissAndSaveAction(
    private val dialog: GiveupDialog,
    private val activity: MakePictureActivity
) : (() -> Unit) {
    override fun invoke() {
        dialog.dismiss()
        // The ?. calls turn this into a no-op when either view is not found.
        activity.findViewById<com.bramerel.app.main.make.view.MPTopControlBar>(R.id.topControlBar)?.findViewById<android.widget.TextView>(R.id.textSave)?.performClick()
    }
}
