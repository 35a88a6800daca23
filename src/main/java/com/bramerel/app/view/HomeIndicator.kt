/*
 * Draws two rounded bars that trade width as progress moves from 0 to 1, with their colors
 * crossfading in opposite directions. The left bar shrinks toward a circle while the right bar
 * grows by the same amount, and each change to progress redraws the view.
 */
package com.bramerel.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.bramerel.app.R
import app.common.resolveColor
import app.common.AbTestHelper

class HomeIndicator(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var progress = 0f
        set(value) {
            // Invalidating makes onDraw run again with the new value.
            field = value
            invalidate()
        }

    var colorStart = 0
    var colorEnd = 0x999999

    init {
        // The flag picks the B pair of colors; either way, both colors are replaced from
        // resources.
        if (AbTestHelper.isEnabled) {
            colorStart = resolveColor(R.color.colorIndicatorStartB, context)
            colorEnd = resolveColor(R.color.colorIndicatorEndB, context)
        } else {
            colorStart = resolveColor(R.color.colorIndicatorStart, context)
            colorEnd = resolveColor(R.color.colorIndicatorEnd, context)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // A corner radius of half the height gives each bar fully round ends.
        val rx = height / 2f
        val ry = height / 2f
        val bottom = height.toFloat()
        val fullWidth = width - 2 * height
        // maxWidth is how far each bar stretches past a circle of diameter height. With width 100
        // and height 10, fullWidth is 80 and maxWidth is 70. At progress 0 the left bar spans
        // 0..80 and the right bar 90..100. At progress 1 they span 0..10 and 20..100, so the gap
        // between them always equals height.
        val maxWidth = fullWidth - height
        val color = ArgbEvaluatorCompat.getInstance()
            .evaluate(progress, colorStart, colorEnd)
            .toInt()
        val color1 = ArgbEvaluatorCompat.getInstance()
            .evaluate(progress, colorEnd, colorStart)
            .toInt()
        canvas?.apply {
            paint.color = color
            drawRoundRect(
                0f,
                0f,
                this@HomeIndicator.height.toFloat() + (1 - progress) * maxWidth,
                bottom,
                rx,
                ry,
                paint
            )
            paint.color = color1
            drawRoundRect(
                width - (this@HomeIndicator.height + maxWidth * progress),
                0f,
                width.toFloat(),
                bottom,
                rx,
                ry,
                paint
            )
        }
    }

    fun refresh() {

    }

}
