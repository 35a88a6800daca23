/*
 * Shows video channels as tabs over a view pager, with one page for each channel id passed in the
 * arguments. Once the view is ready, initView2 reads the ids, records the first one as the
 * selected channel and builds the tabs. The tab listener keeps the tab text colours, the
 * channel-click reports and the page-time observer's page id in step with the selected tab. A
 * status-bar view is shown only while the app bar is fully collapsed.
 */
package com.alvaza.cmmagnify.video

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import app.main.core.databinding.VideoBinding
import app.stats.BdVideoReport
import app.decoration.ChannelPagerAdapter
import app.util2.CategoryNames
import app.util2.TypePage
import app.ad.log.FontScaleUtils
import cm.lib.utils.getResColor
import cm.lib.utils.gone
import cm.lib.utils.visible
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.utils.PageTimeRecordObserver
import com.alvaza.cmmagnify.utils.PageType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.model.base.base.BaseFragment

class VideoFragment : BaseFragment<VideoBinding>() {

    /**
     * Holds a channel id, not a tab position. It is 0 until initView2 reads the arguments.
     */
    private var selectedChannel = 0
    private lateinit var mChannelArr: IntArray
    private val mTabListener: TabSelectedListener by lazy {
        TabSelectedListener(this)
    }
    /**
     * Built while the fragment is constructed, when selectedChannel is still 0. initView2 and
     * onTabSelected later force the real channel id into it.
     */
    val pageTimeObserver = PageTimeRecordObserver(selectedChannel, TypePage.Video)

    companion object {
        const val ARG_PARAM1 = "param1"

        @JvmStatic
        fun newInstance(param1: IntArray) =
            VideoFragment().apply {
                arguments = Bundle().apply {
                    putIntArray(ARG_PARAM1, param1)
                }
            }
    }

    private fun setupTabs() {
        viewBinding.viewPager.adapter =
            ChannelPagerAdapter(childFragmentManager, mChannelArr, PageType.VIDEO)
        // With 10 offscreen pages, every channel page in a list of up to 11 stays alive while the
        // user swipes between them.
        viewBinding.viewPager.offscreenPageLimit = 10
        // Passing false for auto-refresh keeps the tabs built here and their custom views from
        // being rebuilt whenever the adapter changes.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager, false)
        var i = 0
        val count = mChannelArr.size
        while (i < count) {
            viewBinding.tabLayout.getTabAt(i)?.apply tab@{
                // The tag stores the channel id, which the listener casts back to Int when it
                // reports channel clicks.
                tag = mChannelArr[i]
                setCustomView(R.layout.item_tab_layout)
                customView?.findViewById<TextView>(R.id.tv_tab_text)?.apply {
                    text = CategoryNames.getNameById(mChannelArr[i])
                    // Only the first tab starts with the selected colour. Later selection changes
                    // repaint the tabs through the listener.
                    updateTabTextColor(this@tab, i == 0)
                }
            }
            i++
        }
        viewBinding.tabLayout.addOnTabSelectedListener(mTabListener)
        viewBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            onOffsetChanged(appBarLayout, i)
        })
        // The listener is attached before this call, so moving to page 1 runs onTabSelected and
        // updates the colours, the selected channel and the observer.
        viewBinding.viewPager.setCurrentItem(1)
        lifecycle.addObserver(pageTimeObserver)
    }

    private fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        val abs = Math.abs(i)
        // The offset is negative while the bar scrolls. For example, with a range of 300, an
        // offset of -300 counts as fully collapsed and shows the view, while -299 hides it.
        if (appBarLayout != null && abs == appBarLayout.totalScrollRange) {
            viewBinding.ivStatusBar.visible()
        } else {
            viewBinding.ivStatusBar.gone()
        }
    }

    private fun updateTabTextColor(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.customView?.findViewById<TextView>(R.id.tv_tab_text)?.apply {
            if (selected) {
                setTextColor(getResColor(R.color.color_news_select_text))
            } else {
                setTextColor(getResColor(R.color.color_news_unselect_text))
            }
        }
    }

    private fun updateTabTextSize() {
        var i = 0
        val count = mChannelArr.size
        while (i < count) {
            viewBinding.tabLayout.getTabAt(i)?.apply {
                customView?.findViewById<TextView>(R.id.tv_tab_text)?.apply {
                    FontScaleUtils.setTextSizeFromRes(this, R.dimen.text_size_news_tab)
                }
            }
            i++
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) = VideoBinding.inflate(inflater)

    override fun onResume() {
        super.onResume()
        BdVideoReport.INSTANCE.reportShow()
    }

    override fun onFontSizeChanged() {
        updateTabTextSize()
    }

    override fun initView2() {
        arguments?.let {
            // The `!!` makes a fragment created without newInstance's int array fail here.
            mChannelArr = it.getIntArray(ARG_PARAM1)!!
            // An empty array leaves the selected channel at 0.
            selectedChannel = if (mChannelArr.isEmpty()) 0 else mChannelArr[0]
            pageTimeObserver.setPageIdForce(selectedChannel)
        }
        setupTabs()
        updateTabTextSize()
    }

    private class TabSelectedListener(private val fragment: VideoFragment) :
        TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            fragment.updateTabTextColor(tab, true)
            BdVideoReport.reportChannelClick(tab?.tag as Int)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Maps the tab position to a channel id. A null tab falls back to the first channel.
            fragment.selectedChannel = fragment.mChannelArr[tab?.position ?: 0]
            fragment.updateTabTextColor(tab, true)
            BdVideoReport.reportChannelClick(tab?.tag as Int)
            fragment.pageTimeObserver.setPageIdForce(fragment.selectedChannel)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            fragment.updateTabTextColor(tab, false)
        }
    }
}
