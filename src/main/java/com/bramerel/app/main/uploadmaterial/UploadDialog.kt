/*
 * Shows upload status in a dialog. The view binding is inflated lazily and set as content in
 * onCreate, and the window width is set in onStart. Callers then either switch the status text to
 * the failure message or play a one-shot success animation that runs their callback when it
 * finishes.
 */
package com.bramerel.app.main.uploadmaterial

import android.animation.Animator
import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import app.ui.binding.UploadDialogBinding
import cm.lib.utils.UtilsSize
import cm.lib.view.CMDialog

import com.bramerel.app.R

class UploadDialog : CMDialog {
    constructor(context: AppCompatActivity, nResThemeID: Int) : super(context, nResThemeID)
    constructor(context: AppCompatActivity) : super(context)

    /**
     * Inflated against the decor view without attaching, so the layout gets parent parameters but
     * is added only by setContentView.
     */
    private val binding by lazy {
        UploadDialogBinding.inflate(
            layoutInflater,
            window?.decorView as ViewGroup,
            false
        )
    }

    fun showUploadFailure() {
        binding.statusText.text = context.getString(R.string.upload_fail)
    }

    fun playSuccessAnimation(block: () -> Unit) {
        binding.animationView.setAnimation("anim/upload_material/upload_success/data.json")
        // A repeat count of zero plays the animation once, so the end event fires and runs the
        // callback.
        binding.animationView.repeatCount = 0
        binding.animationView.playAnimation()
        binding.statusText.text = context.getString(R.string.upload_success)
        binding.animationView.addAnimatorListener(AnimatorEndListener(block))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val wm = it.attributes
            // The width is 80% of the screen width, so a 1080-pixel screen gives 864.
            wm.width = (UtilsSize.getScreenWidth(it.context) * 0.8f).toInt()
        }
    }


    // Runs the block once the animation ends or is cancelled.
    class AnimatorEndListener(
        private val block: () -> Unit,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {}

        override fun onAnimationEnd(animation: Animator?) { block() }

        override fun onAnimationCancel(animation: Animator?) { block() }

        override fun onAnimationRepeat(animation: Animator?) {}

    }

}
