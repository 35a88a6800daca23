/*
 * Draws one filled circle per page in a horizontal row, the dot at current in one colour and the
 * others in another. Setting count or current redraws the view.
 */
package com.bramerel.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bramerel.app.R

/**
 * A row of dots, one per page, the current one in the accent colour; IndicatorBinder and
 * IndicatorBinder2 keep it in step with a pager.
 */
class ViewPagerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedColor = ContextCompat.getColor(context, R.color.colorIndicatorStart)
    private val normalColor = ContextCompat.getColor(context, R.color.colorIndicatorEnd)

    /**
     * Number of dots; zero or less draws nothing.
     */
    var count = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Index of the highlighted dot. A value outside 0 until count leaves every dot in the normal
     * colour.
     */
    var current = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        // Dots of the view's height, one height apart, centred horizontally.
        val radius = height / 2f
        // The distance between dot centres is twice the height, so there is one diameter of gap.
        // E.g. width 100, height 10, count 3: step 20, start (100 - 40) / 2 = 30, centres at 30,
        // 50 and 70.
        val step = height * 2f
        val start = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) selectedColor else normalColor
            canvas.drawCircle(start + i * step, radius, radius, paint)
        }
    }
}
