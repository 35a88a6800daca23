/*
 * Decides, gesture by gesture, whether ancestor views may take touches from this list. It records
 * the down point and, on every move, lets the parent intercept only while vertical travel is at
 * least as large as horizontal travel. Every event still reaches the normal RecyclerView dispatch
 * afterwards.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CustomRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Touch-down position, truncated to whole pixels; each move is measured from here, not from
     * the previous move.
     */
    private var downX = 0
    private var downY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // 保存初始点
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()

                // Example: down at (100,100) and a move to (130,110) give 30 against 10, so the
                // parent is blocked. A tie such as 20 against 20 lets it intercept.
                val offsetX = abs(moveX - downX)
                val offsetY = abs(moveY - downY)

                // 横向滑动距离大于纵向时，不让父容器拦截
                parent.requestDisallowInterceptTouchEvent(offsetY < offsetX)
            }
            // Releasing the block on up and on cancel keeps it from carrying into the next
            // gesture.
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun resetState() {
    }

}
