/*
 * Inflates CustomToolbarBinding into this FrameLayout and applies the styled XML attributes once,
 * at construction. Left icon taps go to the attached ToolbarClickListener or, with none set, to
 * the hosting Activity's back handling. Right icon taps reach only the listener, which is read at
 * click time, so it can be set or swapped after inflation.
 */
package com.alvaza.cmmagnify.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.feature.common.binding.CustomToolbarBinding
import com.alvaza.cmmagnify.R

class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Set first thing in init; it is public and mutable, so callers can reach the inner views
     * directly.
     */
    var mBinding: CustomToolbarBinding? = null

    private var listener: ToolbarClickListener? = null

    init {
        mBinding = CustomToolbarBinding.inflate(LayoutInflater.from(getContext()), this, true)

        mBinding?.leftIcon?.setOnClickListener {
            handleBackClick(it)
        }

        mBinding?.rightIcon?.setOnClickListener {
            handleRightIconClick(it)
        }

        // Attribute values are read by position within CustomToolbar's styleable; an unset
        // drawable or an empty string leaves the inflated layout's default in place.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar)

        // 设置自定义属性
        val leftIcon = typedArray.getDrawable(1)
        if (leftIcon != null) {
            mBinding?.leftIcon?.setImageDrawable(leftIcon)
        }

        val rightIcon = typedArray.getDrawable(3)
        if (rightIcon != null) {
            mBinding?.rightIcon?.setImageDrawable(rightIcon)
        }

        val leftText = typedArray.getString(2)
        if (!leftText.isNullOrEmpty()) {
            mBinding?.leftTitle?.text = leftText
        }

        val title = typedArray.getString(0)
        if (!title.isNullOrEmpty()) {
            mBinding?.title?.text = title
        }

        val subTitle = typedArray.getString(4)
        if (!subTitle.isNullOrEmpty()) {
            mBinding?.subTitle?.text = subTitle
        }

        // 0 is the unset default, so a fully transparent color cannot be applied this way; the
        // color reaches only the texts that were set from attributes.
        val textColor = typedArray.getColor(6, 0)
        if (textColor != 0) {
            if (!leftText.isNullOrEmpty()) {
                mBinding?.leftTitle?.setTextColor(textColor)
            }
            if (!title.isNullOrEmpty()) {
                mBinding?.title?.setTextColor(textColor)
            }
        }
        val subColor = typedArray.getColor(5, 0)
        if (subColor != 0) {
            mBinding?.subTitle?.setTextColor(subColor)
        }

        typedArray.recycle()
    }

    private fun handleBackClick(view: View) {
        // With a listener set, the Activity back handling is not run at all.
        if (this.listener != null) {
            listener?.onBackClick()
        } else {
            goBack()
        }
    }

    private fun handleRightIconClick(view: View) {
        listener?.onRightIconClick()
    }

    private fun goBack() {
        // Only works when the view's context is itself an Activity; otherwise the tap does
        // nothing.
        val activity = context as? Activity
        activity?.onBackPressed()
    }

    fun setLeftTitle(text: String?) {
        mBinding?.leftTitle?.text = text
    }

    fun setTitle(text: String?) {
        mBinding?.title?.text = text
    }

    /**
     * Takes a ToolbarClickListener, so it overloads View.setOnClickListener rather than replacing
     * it; passing null restores the back fallback.
     */
    fun setOnClickListener(listener: ToolbarClickListener?) {
        this.listener = listener
    }

    interface ToolbarClickListener {
        fun onBackClick()

        fun onRightIconClick()
    }
}
