/*
 * Tests the video tab's channel feeds, the hot word list and font size changes, without launching
 * the whole app. setUp runs before each test and rebuilds what the application needs, so services
 * are not shared between applications. The video tab sits in a bare activity, shownFeed picks the
 * single resumed NewsFeedFragment, and settle holds each check until its condition is met. One
 * test covers loading, channel switching, paging, refreshing and opening an item. The others
 * follow a hot word to its results and a font change to the tabs and to a page opened from the
 * feed.
 */
package com.alvaza.cmmagnify.news

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.AppFactory
import app.decoration.NewsFeedFragment
import app.font.FontManager
import app.test.TestApplication
import app.test.settle
import cm.lib.core.im.CMFactory
import cm.lib.utils.Bus
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.search.HotListActivity
import com.alvaza.cmmagnify.search.RecommendChannelActivity
import com.alvaza.cmmagnify.video.VideoFragment
import com.baidu.mobads.sdk.api.AppActivity
import com.google.android.material.tabs.TabLayout
import com.model.base.utils.FontLevel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class NewsFeedTest {

    /**
     * Read on each access rather than stored in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * HApplication's part: the refresh layouts' header and footer, the app factory's application; the
     * services made for an earlier test's application are dropped.
     */
    @Before
    fun setUp() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        AppFactory.getFactory().application = app
        // getDeclaredField looks only in CMFactory, so renaming that private map fails here with
        // NoSuchFieldException. Filling each mObjects array with null makes the next
        // createInstance build a new object.
        val cache = CMFactory::class.java.getDeclaredField("mCMFactoryInterfaceMap").apply { isAccessible = true }
        (cache.get(AppFactory.getFactory()) as Map<*, *>).values.forEach { (it as CMFactory.CMFactoryImplementMap<*>).mObjects.fill(null) }
        // This runs after the cache is cleared, so the level is set on a fresh FontManager and
        // every test starts at the middle level.
        AppFactory.getFactory().createInstance(FontManager::class.java).setFontLevel(FontLevel.FONT_LEVEL_MID)
    }

    /**
     * Collects, depth first in child order, the trimmed text of every TextView with the given id.
     * With View.NO_ID it collects the TextViews that have no id.
     */
    private fun View.texts(id: Int): List<String> = when {
        this.id == id && this is TextView -> listOf(text.toString().trim())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts(id) }
        else -> emptyList()
    }

    /** The video tab as the main screen builds it (TabManager.createVideoFragment's channels). */
    private fun videoTab(): Pair<FragmentActivity, VideoFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VideoFragment.newInstance(intArrayOf(1022, 1064, 1080, 1060, 1059, 1035, 1063))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /**
     * single() throws when no feed or more than one feed is resumed, so it is called only inside
     * settle or after settling.
     */
    private fun VideoFragment.shownFeed(): NewsFeedFragment =
        childFragmentManager.fragments.filterIsInstance<NewsFeedFragment>().single { it.isResumed }

    private fun VideoFragment.tab(position: Int) = requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!

    @Test
    fun channelsLoadSwitchRefreshLoadMoreAndAnItemOpens() {
        val (activity, video) = videoTab()
        // the second channel opens first (观天下, 1064)
        settle { video.shownFeed().adapter?.itemCount ?: 0 > 0 }
        assertEquals(listOf("世界各地的丰收节", "极光季到来，北方小镇迎客"), video.shownFeed().adapter.items.map { it.title })
        // The selected tab's custom view takes the selection text color.
        assertEquals(app.getColor(R.color.color_news_select_text), (video.tab(1).customView as TextView).currentTextColor)

        video.tab(2).select()
        // Without the channel check, the wait could pass on the 1064 feed that was still showing.
        settle { video.shownFeed().channelId == 1080 && video.shownFeed().adapter?.itemCount ?: 0 > 0 }
        assertEquals(listOf("老城区改造完工，街道换新颜", "公园菊花展开幕，持续到下月底", "航拍家乡的秋天"),
            video.shownFeed().adapter.items.map { it.title })

        video.tab(0).select()
        settle { video.shownFeed().channelId == 1022 && video.shownFeed().adapter?.itemCount ?: 0 > 0 }
        val feed = video.shownFeed()
        // A page holds 10 items, and scrolling to position 7 loads the second page, making 20.
        assertEquals(10, feed.adapter.itemCount)
        val list = feed.requireView().findViewById<RecyclerView>(cm.lib.R.id.recycle_view)
        // Item 7 is near the end of the first page of 10, and the wait below expects the count to
        // reach 20.
        list.scrollToPosition(7)
        settle { feed.adapter.itemCount == 20 }
        // pulled down from the top: the first page again, and paging goes on from it
        list.scrollToPosition(0)
        // The refresh drops back to the first 10 items, and paging afterwards must reach 20 again.
        feed.refreshLayout.autoRefresh()
        settle { feed.adapter.itemCount == 10 }
        list.scrollToPosition(7)
        settle { feed.adapter.itemCount == 20 }

        list.scrollToPosition(0)
        settle { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // single() requires exactly one title view in the row.
        val title = row.texts(R.id.top_text_view).single()
        row.performClick()
        // The row click starts AppActivity, whose first text without an id must equal the row's
        // title.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AppActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(AppActivity::class.java, opened).setup()
        assertEquals(title, page.get().window.decorView.texts(View.NO_ID)[0])
        page.pause().stop().destroy()
        // The host is finished directly; it was not kept as a controller.
        activity.finish()
    }

    @Test
    fun hotWordsListAndAHotWordOpensItsResults() {
        val hot = Robolectric.buildActivity(HotListActivity::class.java).setup()
        val root = hot.get().window.decorView
        // The list is filled asynchronously, so the titles are awaited before they are compared.
        settle { root.texts(R.id.item_title).isNotEmpty() }
        // ranked by heat
        assertEquals(listOf("养老金", "降温", "反诈"), root.texts(R.id.item_title).take(3))
        val list = root.findViewById<RecyclerView>(cm.lib.R.id.recycle_view)
        // The first row opens RecommendChannelActivity with its word in the "hotWord" extra.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val search = shadowOf(hot.get()).nextStartedActivity
        assertEquals(RecommendChannelActivity::class.java.name, search.component!!.className)
        assertEquals("养老金", search.getStringExtra("hotWord"))
        hot.pause().stop().destroy()

        val results = Robolectric.buildActivity(RecommendChannelActivity::class.java, search).setup()
        val page = results.get()
        settle { page.adapter.itemCount > 0 }
        // The loading layout is hidden once results arrive, and a single result is expected.
        assertEquals(View.GONE, page.viewBinding.loadingLayout.visibility)
        assertEquals(listOf("养老金调整方案公布"), page.adapter.items.map { it.title })
        results.pause().stop().destroy()
    }

    @Test
    fun fontSizeChangeApplies() {
        val (activity, video) = videoTab()
        settle { video.shownFeed().adapter?.itemCount ?: 0 > 0 }
        val tabText = video.tab(0).customView as TextView
        // The size before the change, used to detect the growth.
        val before = tabText.textSize

        // The level is set on FontManager and announced on the Bus, and both are done before
        // waiting.
        AppFactory.getFactory().createInstance(FontManager::class.java).setFontLevel(FontLevel.FONT_LEVEL_BIG)
        Bus.postEvent("event_change_font_size", FontLevel.FONT_LEVEL_BIG.levelName)
        settle { tabText.textSize > before }

        // the pages opened from the feed's next load come in the big font too
        val feed = video.shownFeed()
        feed.refreshLayout.autoRefresh()
        // The wait needs the refresh to be over and items present, so that the next page opens
        // after the new load.
        settle { feed.refreshLayout.state == RefreshState.None && feed.adapter.itemCount > 0 }
        val list = feed.requireView().findViewById<RecyclerView>(cm.lib.R.id.recycle_view)
        settle { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = Robolectric.buildActivity(AppActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The title is the first child of the first child of the content view.
        val title = (page.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertEquals(feed.adapter.items[0].title, title.text.toString())
        // 24 sp in pixels: at a scaledDensity of 1.0 that is 24 px, with a 0.1 px tolerance.
        assertEquals(24f * app.resources.displayMetrics.scaledDensity, title.textSize, 0.1f)
        page.pause().stop().destroy()
        activity.finish()
    }
}
