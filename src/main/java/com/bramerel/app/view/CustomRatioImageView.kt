package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bramerel.app.R
import kotlin.math.roundToInt

/**
 * Image view that sizes one side from the other, using a width-to-height ratio taken from the
 * ratio attribute or set in code.
 */
class CustomRatioImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attributeSet, defStyleAttr) {
    /**
     * Width divided by height; it stays 1, which makes the view square, until a valid ratio is
     * set.
     */
    private var ratioValue = 1f
    var ratio: String? = null
        set(value) {
            field = value
            // "16:9" gives 1.778. A value without exactly two parts keeps the previous ratioValue,
            // and a part that is not a number throws from toFloat.
            value?.split(":")?.takeIf { it.size == 2 }?.map { it.toFloat() }?.let {
                ratioValue = it[0] / it[1]
            }
        }

    init {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.CustomRatioImageView)
        ratio = ta.getString(R.styleable.CustomRatioImageView_ratio)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val modeWidth = View.MeasureSpec.getMode(widthMeasureSpec)
        val modeHeight = View.MeasureSpec.getMode(heightMeasureSpec)
        // An exact width takes priority. With a width of 320 and a ratio of 16:9, the height is
        // 320 / 1.778 = 180, forced to exact.
        if (modeWidth == View.MeasureSpec.EXACTLY) {
            val height = View.MeasureSpec.getSize(widthMeasureSpec) / ratioValue
            super.onMeasure(
                widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                    height.roundToInt(), View.MeasureSpec.EXACTLY
                )
            )
        } else if (modeHeight == View.MeasureSpec.EXACTLY) {
            // Otherwise an exact height drives the width. With a height of 90 and a ratio of 16:9,
            // the width is 160.
            val width = View.MeasureSpec.getSize(heightMeasureSpec) * ratioValue
            super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(
                    width.roundToInt(), View.MeasureSpec.EXACTLY
                ), heightMeasureSpec
            )
        } else {
            // Neither side is exact, so the ratio is not applied.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
