/*
 * A TextView that centres its text. setIcon puts one drawable above the text at the drawable's own
 * size, clearing any start, end or bottom drawable.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * One choice of the adjust panel (saturation, brightness, contrast): its icon over its name.
 */
class AdjustItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
    }

    fun setIcon(@DrawableRes res: Int) {
        setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0)
    }
}
