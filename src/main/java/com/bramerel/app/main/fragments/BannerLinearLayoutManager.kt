/*
 * Provides the layout manager for a ViewPager2's inner RecyclerView, using the pager's
 * orientation. It lays out one extra page size per offscreenPageLimit on each side. Programmatic
 * smooth scrolls use a slower scroller that aligns the target to the start edge. Requests to bring
 * a child rectangle on screen never scroll.
 */
package com.bramerel.app.main.fragments

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class BannerLinearLayoutManager(
    val context: Context,
    val viewPager: ViewPager2
) : LinearLayoutManager(context) {

    init {
        super.setOrientation(viewPager.orientation)
    }

    /**
     * The pager's single child is its RecyclerView, measured along the scroll axis minus padding;
     * for example, a width of 1080 with 40 px padding on each side gives 1000.
     */
    private fun getChildPageSize(): Int {
        val view = viewPager.getChildAt(0) //只会存在一个孩子 所以 view = rv
        return if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            view.width - view.paddingLeft - view.paddingRight
        } else {
            view.height - view.paddingTop - view.paddingBottom
        }
    }


    //按 offscreenPageLimit 预留前后额外的布局空间，用于预加载相邻页面
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {

        val offscreenPageLimit: Int = viewPager.offscreenPageLimit
        return if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        } else {
            // With a limit of 2 and a page size of 1000, 2000 px is laid out beyond both the start
            // and end edges.
            val pageSize = getChildPageSize()
            extraLayoutSpace[1] = pageSize * offscreenPageLimit
            extraLayoutSpace[0] = extraLayoutSpace[1]
        }
    }


    //重写 smoothScrollToPosition源代码， 为了可以自定义滑动的速度...
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        super.smoothScrollToPosition(recyclerView, state, position)
        // Because it starts after super's scroller, startSmoothScroll stops that one, so this
        // scroller's speed and snap take effect.
        val smoothScroller = BannerLinearSmoothScroller(recyclerView!!.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    //重写 requestChildRectangleOnScreen只是为了为取消系统的滑动
    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        return false
    }

    class BannerLinearSmoothScroller constructor(context: Context) :
        LinearSmoothScroller(context) {
        private val MILLISECONDS_PER_INCH = 150f

        override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
            // The requested preference is ignored and -1 (SNAP_TO_START) is always passed, so the
            // target page lines up with the start edge.
            val dx: Int = super.calculateDxToMakeVisible(view, -1)
            return dx
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // The result is milliseconds per pixel: for example, 150 / 480 dpi gives 0.3125 ms per
            // pixel, and a larger constant slows the scroll.
            return MILLISECONDS_PER_INCH / displayMetrics!!.densityDpi // 这句话  就是加速或者减速的
        }
    }

}
