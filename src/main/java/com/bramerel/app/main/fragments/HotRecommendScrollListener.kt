/*
 * Accumulates the dx of every scroll callback into scrolledX and answers atStart by asking the
 * strip's RecyclerView whether it can still scroll left.
 */
package com.bramerel.app.main.fragments

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HotBannerBinding

/**
 * Follows the horizontal scroll of the photo home's function strip (the header of the picture
 * list): how far it is scrolled, and whether the strip still shows its first row.
 */
class HotRecommendScrollListener(private val bannerBinding: HotBannerBinding) :
    RecyclerView.OnScrollListener() {

    var scrolledX = 0
        private set

    val atStart: Boolean
        get() = !bannerBinding.recyclerView.canScrollHorizontally(-1)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrolledX += dx
    }
}
