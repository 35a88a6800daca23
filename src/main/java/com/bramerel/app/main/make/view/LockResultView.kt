/*
 * Shows a locked result card with a preview image, a Lottie lock animation and a free-use button
 * whose clicks are forwarded to onSeeVideoListener. The card is clipped to rounded corners once at
 * inflation, and child views are looked up lazily on first use.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bramerel.app.R
import app.common.clipToRoundRect
import app.common.show

class LockResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.mp_lock_layout, this)
        val llLockCard = findViewById<LinearLayout>(R.id.llLockCard)
        llLockCard.clipToRoundRect(16)
    }

    private val lottieAnimationView: LottieAnimationView by lazy { findViewById(R.id.lottieView) }

    private val btnFreeUse: TextView by lazy { findViewById(R.id.btnFreeUse) }

    private val imageView: ImageView by lazy { findViewById(R.id.image) }

    var onSeeVideoListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Assigning any value, even null, reattaches the click handler. The handler reads the
            // current listener at click time, so clicks do nothing while the listener is null.
            btnFreeUse.setOnClickListener(this::onFreeUseClicked)
        }

    private fun onFreeUseClicked(view: View) {
        onSeeVideoListener?.invoke()
    }

    fun dismiss() {
    }

    fun clearPreview() {
        lottieAnimationView.cancelAnimation()
        imageView.setImageBitmap(null)
    }

    fun showLockAnimation() {
        lottieAnimationView.show()
        // Checking isAnimating keeps repeated calls from restarting an animation that is already
        // running.
        if (!lottieAnimationView.isAnimating) {
            lottieAnimationView.playAnimation()
        }
    }

    fun setPreviewBitmap(bitmap: Bitmap?) {
        // A null bitmap keeps the current preview; clearPreview is the way to empty it.
        if (bitmap == null) {
            return
        }
        imageView.setImageBitmap(bitmap)
    }
}
