/*
 * Keeps the progress track a thin band, 2.5 dp tall and centred vertically in the seek bar. It
 * reapplies these bounds whenever the view is resized or a new progress drawable is set.
 */
package com.bramerel.app.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import app.common.dpToPx

/**
 * 自定义seekbar,主要是为了控制进度条宽度
 */
open class CustomStyleSeekBar : AppCompatSeekBar {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    fun refreshBounds() {
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Left and right come from the drawable's current bounds, so only the vertical extent
        // changes. For example, if dpToPx(2.5f) gives 7 and the height is 48, integer division
        // gives a top of 20 and a bottom of 27.
        val left = progressDrawable?.bounds?.left ?: 0
        val right = progressDrawable?.bounds?.right ?: width
        progressDrawable?.setBounds(left, (height - dpToPx(2.5f)) / 2, right, (height + dpToPx(2.5f)) / 2)
    }

    override fun setProgressDrawable(drawable: Drawable?) {
        super.setProgressDrawable(drawable)

        // Before layout the height is 0, so the band sits around the top edge; onSizeChanged
        // reapplies it once the real height is known.
        val left = progressDrawable?.bounds?.left ?: 0
        val right = progressDrawable?.bounds?.right ?: width
        progressDrawable?.setBounds(left, (height - dpToPx(2.5f)) / 2, right, (height + dpToPx(2.5f)) / 2)
    }
}
