/*
 * After the normal bar is drawn, a 3 dp orange line is drawn across the view's vertical middle,
 * from the track's centre to the thumb's position. Progress at max/2 draws nothing visible.
 */
package com.bramerel.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar whose middle is its zero: the part between the middle and the thumb is marked.
 */
class SymmetrySeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFC7044.toInt()
        strokeWidth = resources.displayMetrics.density * 3
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val track = width - paddingLeft - paddingRight
        // Skipped before layout, and when max is 0, which would divide by zero.
        if (track <= 0 || max <= 0) return
        val middle = paddingLeft + track / 2f
        // For example, with padding 20, track 400, max 100 and progress 25: middle is 220 and
        // thumb is 120, so the line runs to the left.
        val thumb = paddingLeft + track * progress / max.toFloat()
        canvas.drawLine(middle, height / 2f, thumb, height / 2f, markPaint)
    }
}
