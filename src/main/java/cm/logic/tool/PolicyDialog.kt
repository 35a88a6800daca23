/*
 * Policy consent dialog with the fixed policy title; only agreeing does anything beyond the
 * callback.
 */
package cm.logic.tool

import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import cm.logic.CMLogicFactory
import cm.logic.R
import cm.logic.core.init.`in`.IInitMgr

/**
 * The user agreement and privacy policy; agreeing is recorded and starts the app up (IInitMgr).
 */
class PolicyDialog(
    activity: AppCompatActivity,
    content: SpannableString,
    private val callback: IPolicyDialogCallback
) : ConsentDialog(activity, R.string.cmlogic_policy_title, content) {

    interface IPolicyDialogCallback {
        fun onAgree()
        fun onRefuse()
    }

    override fun onAgree() {
        // The agreement is recorded and start-up begun before the caller's callback runs; refusing
        // records nothing.
        CMLogicFactory.getInstance().createInstance(IInitMgr::class.java).agreePolicy()
        callback.onAgree()
    }

    override fun onRefuse() {
        callback.onRefuse()
    }
}
