/*
 * Makes smoothScrollToPosition jump straight to a target that is off screen and animate only when
 * the target is already visible, using CMLinearSmoothScroller for the animation.
 */
package com.bramerel.app.main.make

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CMLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    constructor(context: Context) : this(context, RecyclerView.VERTICAL, false)

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val firstVisibleItem = findFirstVisibleItemPosition()
        val lastVisibleItem = findLastVisibleItemPosition()
        // With no visible items, both finders return -1, so any non-negative position takes the
        // jump branch.
        if (position < firstVisibleItem || position > lastVisibleItem) {
            // Offset 0 aligns the target item with the start edge.
            scrollToPositionWithOffset(position, 0)
        } else {
            val linearSmoothScroller: RecyclerView.SmoothScroller = CMLinearSmoothScroller(recyclerView!!.context)
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }
}
