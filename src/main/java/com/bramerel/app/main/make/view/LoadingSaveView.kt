/*
 * Shows a save-progress overlay that plays a Lottie animation while a shared ValueAnimator counts
 * from 0 to 100 over two seconds and writes each value into a text view. startProgress attaches
 * fresh listeners on each run. With onAnimEnd false, the callback receives onFinished when the
 * animator ends. With onAnimEnd true, it receives onThresholdReached once the value reaches
 * progressThreshold and never receives onFinished. cancelProgress stops both animations.
 */
package com.bramerel.app.main.make.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bramerel.app.R
import kotlin.jvm.internal.Ref

class LoadingSaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The animator is created on first use and reused across runs; each start() begins again from
     * 0.
     */
    private val valueAnimatorLazy = lazy { ValueAnimator.ofInt(0, 100) }

    private val progressThreshold: Int = 68

    private val valueAnimator by valueAnimatorLazy

    init {
        inflate(context, R.layout.view_save_loading, this)
        // Being clickable makes the overlay consume touches, so views underneath do not receive
        // them while it is shown.
        isClickable = true
    }

    fun startProgress(onAnimEnd: Boolean, callBack: ProgressCallback) {
        findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        valueAnimator.duration = 2_000
        // Listeners from an earlier run are removed before the new ones are added to the shared
        // animator.
        valueAnimator.removeAllListeners()
        valueAnimator.removeAllUpdateListeners()
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                if (!onAnimEnd) {
                    callBack.onFinished(this@LoadingSaveView)
                }
            }
        })

        // A fresh flag on each call means the threshold callback fires once per run, not once for
        // the lifetime of the view.
        val hasReachedThresholdInCurrentProgress = Ref.BooleanRef()

        valueAnimator.addUpdateListener {
            handleProgressUpdate(
                hasReachedThresholdInCurrentProgress,
                onAnimEnd,
                callBack,
                it
            )
        }
        valueAnimator.start()
    }

    private fun handleProgressUpdate(
        hasReachedThresholdInCurrentProgress: Ref.BooleanRef,
        onAnimEnd: Boolean,
        callBack: ProgressCallback,
        it: ValueAnimator
    ) {
        val progress = it.animatedValue as Int
        // The label is updated on every animation frame, whichever callback mode is active.
        findViewById<TextView>(R.id.tvProgress).text = context.getString(R.string.format_loading_progress, progress)

        if (!hasReachedThresholdInCurrentProgress.element) { // 检查阈值回调是否已触发
            if (onAnimEnd && progress >= progressThreshold) { // 如果启用了阈值回调且进度达到阈值
                // 触发 onThresholdReached 回调
                callBack.onThresholdReached(this@LoadingSaveView)
                hasReachedThresholdInCurrentProgress.element = true // 标记回调已触发
            }
        }
    }

    fun cancelProgress() {
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
        // Listeners are removed before cancelling, so onFinished is not reported for a cancelled
        // run.
        valueAnimator.removeAllListeners()
        valueAnimator.cancel()
    }

    fun reset() {

    }

    interface ProgressCallback {
        // 明确在达到指定进度阈值时调用
        fun onThresholdReached(view: LoadingSaveView)

        // 进度最终完成时调用
        fun onFinished(view: LoadingSaveView)
    }

}
