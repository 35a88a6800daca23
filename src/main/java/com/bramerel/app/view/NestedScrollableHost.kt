/*
 * Wraps a single child inside a paging parent and decides, per touch gesture, whether ancestors
 * may intercept, so the child keeps horizontal drags it can consume. Events reach handleTouch
 * through onInterceptTouchEvent before normal dispatch. ACTION_DOWN records the start point and
 * claims the gesture. Later moves hand the gesture back to ancestors once movement passes the
 * touch slop and either runs across the horizontal axis or goes in a direction the child cannot
 * scroll. lastTouchX and lastTouchY are the only state carried between events.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * System touch slop in pixels, read once in init; while movement stays at or below it, the
     * disallow flag set on ACTION_DOWN is left unchanged.
     */
    private var touchSlop = 0
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val parentViewPager: ViewPager?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager) {
                v = v.parent as? View
            }
            return v as? ViewPager
        }

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * delta is a finger movement, so its sign is flipped into a scroll direction: a move of +10 px
     * asks whether the child can scroll toward -1. A ViewPager2 child counts as horizontally
     * scrollable both ways. Any orientation other than 0 or 1 throws.
     */
    private fun canScroll(orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> if (child is ViewPager2) {
                true
            } else {
                child?.canScrollHorizontally(direction) ?: false
            }

            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouch(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleTouch(ev: MotionEvent) {
        // Returns early when the child cannot scroll horizontally in either direction, leaving
        // interception to the parent's normal handling.
        if (!canScroll(0, -1f) && !canScroll(0, 1f)) return // can't scroll horizontally

        // Fixed at 0, the value of ViewPager2.ORIENTATION_HORIZONTAL, so isVpHorizontal below is
        // always true.
        val orientation = 0

        if (ev.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.x
            lastTouchY = ev.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - lastTouchX
            val dy = ev.y - lastTouchY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Movement along the paging axis is halved before the comparison. For example, dx 40
            // and dy 30 give scaledDx 20 and scaledDy 30, so the gesture counts as vertical and
            // parents may intercept.
            val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1f
            val scaledDy = abs(dy) * if (isVpHorizontal) 1f else .5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canScroll(0, if (isVpHorizontal) dx else dy)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    fun onRelease() {

    }
}
