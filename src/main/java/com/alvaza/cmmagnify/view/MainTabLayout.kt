/*
 * Keeps a list of tab views and the index of the selected one. Taps and pager page changes both go
 * through selectTab, which marks just that index selected; only a tap reports to the listener,
 * passing the index held before the tap.
 */
package com.alvaza.cmmagnify.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * The main screen's bottom tab strip: tabs side by side, the one of the pager's page selected; a
 * tap on a tab is handed to the click listener with the previous and the tapped position.
 */
open class MainTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val tabs = mutableListOf<MainTabView>()
    private var selected = -1
    private var onTabClick: ((previous: Int, position: Int) -> Unit)? = null

    fun addTab(tab: MainTabView) {
        // The index is fixed when the tab is added, so tabs must be added in display order to
        // match the pager's pages.
        val position = tabs.size
        tabs.add(tab)
        addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        tab.setOnClickListener {
            // Read before selectTab overwrites it; -1 when nothing was selected yet.
            val previous = selected
            selectTab(position)
            onTabClick?.invoke(previous, position)
        }
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
    }

    fun selectTab(position: Int) {
        selected = position
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
    }

    fun setOnTabClickListener(listener: (previous: Int, position: Int) -> Unit) {
        onTabClick = listener
    }
}
