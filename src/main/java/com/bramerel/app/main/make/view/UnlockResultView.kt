/*
 * Shows an unlock result made of a Lottie animation, a preview image and a see-video button.
 * Callers set the preview bitmap, start the animation with playIfIdle, and clear both with reset.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bramerel.app.R

class UnlockResultView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultAttr: Int = 0
) : FrameLayout(context, attributeSet, defaultAttr) {

    init {
        inflate(context, R.layout.view_unlock_result, this)
    }

    /**
     * The click handler is attached only when this property is assigned, so the button does
     * nothing before the first assignment; assigning null keeps the handler, which then invokes
     * nothing.
     */
    var onSeeVideoListener: (() -> Unit)? = null
        set(value) {
            field = value
            findViewById<FrameLayout>(R.id.flSeeVideo).setOnClickListener(::onSeeVideoClick)
        }

    private fun onSeeVideoClick(view: View) {
        onSeeVideoListener?.invoke()
    }

    fun reset() {
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
        findViewById<ImageView>(R.id.imagePreview).setImageBitmap(null)
    }

    /**
     * Checking isAnimating first means repeated calls do not restart an animation already in
     * progress.
     */
    fun playIfIdle() {
        if (!findViewById<LottieAnimationView>(R.id.lottieView).isAnimating) {
            findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        }
    }

    /**
     * A null bitmap leaves the current image in place; only reset clears it.
     */
    fun setPreviewBitmap(bitmap: Bitmap?) {
        bitmap?.let {
            findViewById<ImageView>(R.id.imagePreview).setImageBitmap(bitmap)
        }
    }
}
