/*
 * This back-press dialog action dismisses the give-up dialog and then starts saving by clicking
 * the save button.
 */
package com.bramerel.app.main.image

import android.widget.TextView
import com.bramerel.app.R
import com.bramerel.app.main.make.GiveupDialog

internal class OnBackPressedSave(
    private val dialog: GiveupDialog,
    private val activity: EditImageActivity
) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
        // If no tv_save view is found, the action ends after the dismissal.
        activity.findViewById<TextView>(R.id.tv_save)?.performClick()
    }
}
