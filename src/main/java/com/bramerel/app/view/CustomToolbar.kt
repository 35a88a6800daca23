/*
 * Builds a toolbar by inflating a fixed layout into this FrameLayout, then fills its icons,
 * titles, right text and colours from XML attributes. A back-icon click goes to a registered
 * OnToolbarClickListener. With no listener, it triggers back navigation when the context is an
 * Activity. Right-icon clicks reach only the listener. Titles can be changed later through the
 * setters.
 */
package com.bramerel.app.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bramerel.app.R

class CustomToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Stored by setOnClickListener(OnToolbarClickListener?). While it is null, back clicks fall
     * back to goBack and right-icon clicks do nothing.
     */
    private var listener: OnToolbarClickListener? = null  // 监听器

    init {
        // Inflation must come first, because initClickListener and the attribute reads below look
        // up child views that exist only after the layout is added.
        View.inflate(context, R.layout.include_toolbar, this)
        // 初始化点击事件
        initClickListener()
        // 从XML读取属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar)
        // 读取左图标
        typedArray.getDrawable(R.styleable.CustomToolbar_left_icon)?.let {
            findViewById<ImageView>(R.id.iv_back).setImageDrawable(it)
        }
        // 读取右图标
        typedArray.getDrawable(R.styleable.CustomToolbar_right_icon)?.let {
            findViewById<ImageView>(R.id.iv_right).setImageDrawable(it)
        }
        val leftTitle = typedArray.getString(R.styleable.CustomToolbar_left_title)
        if (!TextUtils.isEmpty(leftTitle)) {
            findViewById<TextView>(R.id.tv_left_title).text = leftTitle
        }
        val centerTitle = typedArray.getString(R.styleable.CustomToolbar_center_title)
        if (!TextUtils.isEmpty(centerTitle)) {
            findViewById<TextView>(R.id.tv_center_title).text = centerTitle
        }

        val rightText = typedArray.getString(R.styleable.CustomToolbar_right_text)
        if (!TextUtils.isEmpty(rightText)) {
            findViewById<TextView>(R.id.tv_right).text = rightText
        }
        // A value of 0 counts as unset, so a fully transparent colour given in XML is ignored too.
        // The title colour is applied only to titles that got text from XML, not to titles set
        // later through setLeftTitle or setTitle.
        val titleColor = typedArray.getColor(R.styleable.CustomToolbar_title_color, 0)
        if (titleColor != 0) {
            if (!TextUtils.isEmpty(leftTitle))
                findViewById<TextView>(R.id.tv_left_title).setTextColor(titleColor)
            if (!TextUtils.isEmpty(centerTitle))
                findViewById<TextView>(R.id.tv_center_title).setTextColor(titleColor)
        }
        val rightTextColor = typedArray.getColor(R.styleable.CustomToolbar_right_text_color, 0)
        if (rightTextColor != 0) {
            findViewById<TextView>(R.id.tv_right).setTextColor(rightTextColor)
        }
        // 回收typedArray
        typedArray.recycle()
    }

    // 初始化点击事件
    private fun initClickListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            handleBackClick(view)
        }
        findViewById<ImageView>(R.id.iv_right).setOnClickListener { view ->
            handleRightClick(view)
        }
    }

    // 处理返回键点击
    private fun handleBackClick(view: View) {
        // The elvis falls through to goBack only when listener is null, because onBackClick
        // returns Unit, which is never null.
        listener?.onBackClick() ?: goBack()
    }

    // 处理右ICON点击
    private fun handleRightClick(view: View) {
        listener?.onRightIconClick()
    }

    // Context为Activity时执行返回
    private fun goBack() {
        (context as? Activity)?.onBackPressed()
    }

    // 设置左title
    fun setLeftTitle(title: String?) {
        findViewById<TextView>(R.id.tv_left_title)?.text = title
    }

    // 设置点击事件监听器
    fun setOnClickListener(listener: OnToolbarClickListener?) {
        // This overloads View.setOnClickListener rather than overriding it, since the parameter
        // type differs. It does not make the toolbar itself clickable; it only stores the listener
        // used by the two icons.
        this.listener = listener
    }

    // 设置标题
    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tv_center_title)?.text = title
    }

    // 点击事件接口
    interface OnToolbarClickListener {
        fun onBackClick()        // 点击返回键
        fun onRightIconClick()   // 点击右图标
    }

    fun reset() {
    }

}
