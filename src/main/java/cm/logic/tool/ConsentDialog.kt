/*
 * Builds the consent layout and fills in the title and content. It routes the agree and refuse
 * buttons, and any cancel, to the subclass's onAgree or onRefuse.
 */
package cm.logic.tool

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import cm.logic.R

/**
 * A titled text the user agrees to or refuses; the base of the policy and permission dialogs.
 */
abstract class ConsentDialog(
    activity: AppCompatActivity,
    @StringRes private val title: Int,
    private val content: SpannableString
) : CMDialog(activity) {

    abstract fun onAgree()

    abstract fun onRefuse()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cmlogic_dialog_consent)
        findViewById<TextView>(R.id.tv_title)?.setText(title)
        findViewById<TextView>(R.id.tv_content)?.apply {
            text = content
            // LinkMovementMethod makes clickable spans in the content respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            // Dismissing first means the callback runs with the dialog already gone; dismiss does
            // not fire the cancel listener, so each answer is reported once.
            dismiss()
            onAgree()
        }
        findViewById<TextView>(R.id.tv_refuse)?.setOnClickListener {
            dismiss()
            onRefuse()
        }
        // Back, or an outside touch when allowed, cancels, which counts as refusing.
        setOnCancelListener { onRefuse() }
    }

    override fun show(touchOutsideClose: Boolean, smallWindow: Boolean) {
        super.show(touchOutsideClose, smallWindow)
    }
}
