/*
 * Permission consent dialog with the fixed permission title; both answers go straight to the
 * caller's callback, and nothing is recorded here.
 */
package cm.logic.tool

import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import cm.logic.R

/**
 * Tells why the app asks for permissions, before the system asks.
 */
class PermissionDialog(
    activity: AppCompatActivity,
    content: SpannableString,
    private val callback: IPermissionDialogCallback
) : ConsentDialog(activity, R.string.cmlogic_permission_title, content) {

    interface IPermissionDialogCallback {
        fun onAgree()
        fun onRefuse()
    }

    override fun onAgree() {
        callback.onAgree()
    }

    override fun onRefuse() {
        callback.onRefuse()
    }
}
