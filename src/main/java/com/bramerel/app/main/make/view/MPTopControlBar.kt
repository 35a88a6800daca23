/*
 * Top bar for the picture-making screen that inflates its own layout and forwards taps on five
 * buttons to one listener. The padding step pushes its content below the status bar. Click
 * handlers are attached only when a listener is assigned. Each dispatch method reads the listener
 * at tap time, so later reassignment, or null, takes effect without re-attaching handlers. The
 * public methods switch the visibility and enabled state of individual buttons.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.common.StatusBarUtils
import app.common.setVisibleIf
import app.stats2.EditorStats
import com.bramerel.app.R

class MPTopControlBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Assigning any value, null included, reinstalls all five handlers. Before the first
     * assignment the buttons have no click handlers at all.
     */
    var onButtonClickListener: OnButtonClickListener? = null
        set(value) {
            field = value
            imageCancel.setOnClickListener { dispatchImageCancelClick(it) }
            textDIY.setOnClickListener { dispatchTextDIYClick(it) }
            textSave.setOnClickListener { dispatchTextSaveClick(it) }
            imageForward.setOnClickListener { dispatchImageForwardClick(it) }
            imageBack.setOnClickListener { dispatchImageBackClick(it) }
        }

    private fun dispatchImageBackClick(v: View) {
        onButtonClickListener?.onImageBackClick(v)
    }

    private fun dispatchImageCancelClick(v: View) {
        onButtonClickListener?.onImageCancelClick(v)
    }

    private fun dispatchTextDIYClick(v: View) {
        // The stats report runs before the null-safe call, so a DIY tap is counted even after the
        // listener has been cleared.
        EditorStats.reportDiyClick()
        onButtonClickListener?.onTextDIYClick(v)
    }

    private fun dispatchTextSaveClick(v: View) {
        onButtonClickListener?.onTextSaveClick(v)
    }

    private fun dispatchImageForwardClick(v: View) {
        onButtonClickListener?.onImageForwardClick(v)
    }

    /**
     * 取消按钮
     */
    private val imageCancel by lazy { findViewById<ImageView>(R.id.imageCancel) }

    /**
     * 返回按钮
     */
    private val imageBack by lazy { findViewById<ImageView>(R.id.imagePrevious) }

    /**
     * 前进按钮
     */
    private val imageForward by lazy { findViewById<ImageView>(R.id.imageNext) }

    /**
     * 保存按钮
     */
    private val textSave by lazy { findViewById<TextView>(R.id.textSave) }

    /**
     * “自定义”按钮
     */
    private val textDIY by lazy { findViewById<TextView>(R.id.textDefine) }

    init {
        // The lazy button lookups depend on this inflation, so they must not be read before this
        // step.
        inflate(context, R.layout.view_make_picture_top_control_bar, this)
        // 设置 padding
        ViewCompat.setPaddingRelative(this, 0, StatusBarUtils.getStatusBarHeight(context), 0, 0)
    }

    /**
     * Cancel is left as it is, so it stays the only way out of the bar.
     */
    fun hideControls() {
        findViewById<TextView>(R.id.textDefine).setVisibleIf(false)
        imageBack.setVisibleIf(false)
        imageForward.setVisibleIf(false)
        textSave.setVisibleIf(false)
    }

    fun hideDefineText() {
        findViewById<TextView>(R.id.textDefine).setVisibleIf(false)
    }

    /**
     * A disabled button is dimmed to half alpha. For example, setBackEnable(false) gives alpha 0.5
     * and taps are ignored.
     */
    fun setBackEnable(enable: Boolean) {
        imageBack.isEnabled = enable
        imageBack.alpha = if (enable) 1f else 0.5f
    }

    /**
     * This leaves the DIY text untouched.
     */
    fun setChildVisible(visible: Boolean) {
        imageBack.setVisibleIf(visible)
        imageForward.setVisibleIf(visible)
        imageCancel.setVisibleIf(visible)
        textSave.setVisibleIf(visible)
    }

    /**
     * DIY and Save are kept exclusive: show=true shows DIY and hides Save, and false does the
     * reverse.
     */
    fun setDIYState(show: Boolean) {
        findViewById<TextView>(R.id.textDefine).setVisibleIf(show)
        textSave.setVisibleIf(!show)
    }

    fun setForwardEnable(enable: Boolean) {
        imageForward.isEnabled = enable
        imageForward.alpha = if (enable) 1f else 0.5f
    }

    fun reset() {
    }

    /**
     * There is one callback per button, and each receives the tapped view.
     */
    interface OnButtonClickListener {
        fun onImageBackClick(v: View)
        fun onImageCancelClick(v: View)
        fun onTextDIYClick(v: View)
        fun onTextSaveClick(v: View)
        fun onImageForwardClick(v: View)
    }

}
