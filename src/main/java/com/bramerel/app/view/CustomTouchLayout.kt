/*
 * Vertical moves are intercepted from the child once they pass the touch slop and the panel can
 * still grow or shrink. onTouchEvent then resizes the panel through its layout params, clamped
 * between panelHeight and panelHeight plus scrollRange. A panelHeight of 0 turns dragging off, and
 * the owner must keep isListAtTop and isLoading current.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import cm.lib.utils.UtilsSize
import kotlin.math.abs

/**
 * A bottom panel that a vertical drag makes taller (up to scrollRange above its panelHeight) or
 * shorter again; a drag down is taken only while its list is at the top, and none while loading.
 * The scroll listener gets the panel's height as it changes.
 */
open class CustomTouchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Whether the panel's list shows its first row, so that a drag down moves the panel. */
    var isListAtTop = true

    /** While content loads the panel keeps its height. */
    var isLoading = false

    /** The panel's height when it is not dragged. */
    var panelHeight = 0

    /** How much taller than panelHeight a drag can make it. */
    var scrollRange = UtilsSize.dpToPx(context, 200f)

    val scrollStart: Int
        get() = panelHeight

    private var onScroll: ((Int) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    /**
     * Height at ACTION_DOWN. Each move sets the height from this and the total drag, not from the
     * last step.
     */
    private var startHeight = 0

    fun setOnScrollListener(listener: (Int) -> Unit) {
        onScroll = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Screen coordinates, because the view's own top moves as it resizes.
                downY = ev.rawY
                startHeight = height
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downY
                if (!isLoading && panelHeight > 0 && abs(dy) > touchSlop) {
                    // Up (dy < 0) grows the panel until it reaches the top limit. Down shrinks it
                    // only when it is above panelHeight and its list cannot scroll further up.
                    val expanding = dy < 0 && height < panelHeight + scrollRange
                    val collapsing = dy > 0 && isListAtTop && height > panelHeight
                    return expanding || collapsing
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE && panelHeight > 0) {
            // For example, with panelHeight 600, scrollRange 500 and a start of 600, a finger 150
            // px up gives 600-(-150) = 750, while 700 px up gives 1300, clamped to 1100.
            val newHeight = (startHeight - (event.rawY - downY)).toInt().coerceIn(panelHeight, panelHeight + scrollRange)
            val lp = layoutParams
            // Only a real change triggers a relayout and tells the listener.
            if (lp != null && lp.height != newHeight) {
                lp.height = newHeight
                layoutParams = lp
                onScroll?.invoke(newHeight)
            }
            return true
        }
        // Claiming ACTION_DOWN keeps the rest of the gesture coming here when no child takes the
        // touch.
        return super.onTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN
    }
}
