/*
 * Shows a tip dialog that gates the next step behind an agreement check box. onCreate sets the
 * content view from the lazily inflated binding, turns the agreement phrase in the tip text into a
 * red underlined link that opens the user agreement, and wires the buttons. The next button runs
 * the callback stored by setBlockNextStep, so that callback must be set before the button is
 * tapped. onStart sizes the window to 80% of screen width.
 */
package com.bramerel.app.main.uploadmaterial

import android.app.Activity
import android.content.ContextWrapper
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cm.lib.utils.UtilsSize
import cm.lib.view.CMDialog
import com.bramerel.app.R
import lib.photo.app.databinding.DialogAddPicTipBinding
import lib.photo.app.utils.AgreementUtil

class AddPicTipDialog : CMDialog {

    constructor(context: AppCompatActivity) : super(context)

    constructor(context: AppCompatActivity, nResThemeID: Int) : super(context, nResThemeID)

    private val binding by lazy {
        // Inflating against the decor view with attachToRoot false lets the root's layout params
        // resolve without attaching it; setContentView attaches it afterwards.
        val parent = window?.decorView as ViewGroup
        DialogAddPicTipBinding.inflate(layoutInflater, parent, false)
    }
    private lateinit var blockNextStep: () -> Unit

    private fun initAgreementText() {
        val tips = context.resources.getString(R.string.add_pic_tip)
        val xieyiStart = tips.indexOf("用户协议")
        val ss = SpannableString(tips)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val activity = activity
                AgreementUtil.openUserAgreement(activity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.color_FF4747)
            }
        }
        // The span covers the four characters of the searched phrase, so the tip resource must
        // contain that phrase, or indexOf gives -1 and the span range is invalid.
        ss.setSpan(clickableSpan, xieyiStart, xieyiStart + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            UnderlineSpan(), xieyiStart, xieyiStart + 4,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Without a LinkMovementMethod the clickable span receives no taps.
        binding.tipText.movementMethod = LinkMovementMethod()
        binding.tipText.text = ss
    }

    /**
     * Unwraps the dialog's context down to its hosting activity.
     */
    private val activity: Activity
        get() {
            var context = context
            // Walks the ContextWrapper chain until it reaches an Activity; a context that is
            // neither throws ClassCastException.
            while (context !is Activity) {
                context = (context as ContextWrapper).baseContext
            }
            return context as Activity
        }

    private fun initClickListeners() {
        binding.agreeCheck.setOnClickListener {
            binding.agreeCheck.isSelected = !binding.agreeCheck.isSelected
            binding.nextButton.isEnabled = binding.agreeCheck.isSelected
        }
        binding.nextButton.setOnClickListener {
            blockNextStep.invoke()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // Flips the initial selection once, so a box that starts unselected opens checked with
        // next enabled.
        binding.agreeCheck.performClick()
    }

    fun setBlockNextStep(block: () -> Unit) {
        blockNextStep = block
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initAgreementText()
        initClickListeners()
    }

    override fun onStart() {
        super.onStart()
        val window = window
        window?.let {
            val layoutParams = it.attributes
            // For example, a 1080 px wide screen gives 864 px.
            layoutParams.width = (UtilsSize.getScreenWidth(it.context) * 0.80f).toInt()
        }
    }
}
