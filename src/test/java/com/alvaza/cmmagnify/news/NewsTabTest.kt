/*
 * Launches the app into the news tab with StubServer and checks the tab. The header shows the
 * channel names and the weather and place of the default city or of a located city. The search box
 * shows a hot word and opens the hot list, and the font dialog scales the address text. An opened
 * item logs its reading time. City and weather come from app.core2's factory, the hot word service
 * from app.core's.
 */
package com.alvaza.cmmagnify.news

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.city.CityManager
import app.core2.AppFactory
import app.data.AreaRepository
import app.decoration.NewsFeedFragment
import app.magnify.core.feed.NotifyService
import app.test.closeApp
import app.test.idleUntil
import app.test.launchApp
import app.test.openTab
import app.test.settle
import app.weather.module.core.weather.Weather
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.main.MainActivity
import com.alvaza.cmmagnify.middle.TabType
import com.alvaza.cmmagnify.search.HotListActivity
import com.baidu.mobads.sdk.api.AppActivity
import com.weather.app.bean.LocationBean
import com.model.base.utils.FontLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import server.StubServer
import java.time.Duration

/**
 * The news tab of the main screen as the launcher starts the app, with the stub server's config.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Integer.getInteger returns null when http.proxyPort is not set.
            StubServer.start(Integer.getInteger("http.proxyPort"))
        }
    }

    @After
    fun close() = closeApp()

    /**
     * Collects the text of every TextView with the given id, untrimmed, depth first.
     */
    private fun View.texts(id: Int): List<String> = when {
        this.id == id && this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts(id) }
        else -> emptyList()
    }

    /** The main screen, then the news tab as the tab bar selects it. */
    private fun newsTab() = launchApp(true, MainActivity::class.java).openTab(TabType.bdnews) as NewsFragment

    @Test
    fun theHeaderShowsTheDefaultCitysWeatherOverTheConfiguredChannels() {
        val cities = AppFactory.getInstance().createInstance(CityManager::class.java)
        // Area 440106 must exist; it is added and made the default city before the tab opens, so
        // the header starts with it.
        val city = AreaRepository.getInstance().getArea(440106)!!
        AreaRepository.getInstance().addCity(city)
        cities.setDefaultCity(city)

        val news = newsTab()
        val tabs = news.viewBinding.tabLayout
        // Nine channel names, read from each tab's custom tv_tab_text.
        assertEquals(listOf("推荐", "热讯", "军事", "体育", "本地", "汽车", "生活", "健康", "母婴"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_text).text.toString() })
        val weather = AppFactory.getInstance().createInstance(Weather::class.java)
        // getAnswer takes longitude before latitude.
        idleUntil { weather.getAnswer(city.lng, city.lat) != null }
        // toInt truncates toward zero: 23.7 shows as "23°" and -0.5 as "0°".
        val temperature = "${weather.getAnswer(city.lng, city.lat)!!.realTime.temperature.toInt()}°"
        idleUntil { news.viewBinding.tvTemperature.text.toString() == temperature }
        // The header's address must be the district name the city manager gives for this city.
        assertEquals(cities.getDistrictName(city), news.viewBinding.tvAddress.text.toString())
    }

    @Test
    fun theHeaderTakesTheCityLocatedAfterItAsked() {
        // The tab opens first, so the header must follow a location that arrives later.
        val news = newsTab()
        val place = AreaRepository.getInstance().getArea(440106)!!
        AppFactory.getInstance().createInstance(CityManager::class.java)
            .updateLocation(LocationBean("440106", place.address, "天河区", place.lat, place.lng))
        val weather = AppFactory.getInstance().createInstance(Weather::class.java)
        idleUntil { weather.getAnswer(place.lng, place.lat) != null }
        val temperature = "${weather.getAnswer(place.lng, place.lat)!!.realTime.temperature.toInt()}°"
        idleUntil { news.viewBinding.tvTemperature.text.toString() == temperature }
        assertEquals("天河区", news.viewBinding.tvAddress.text.toString())
    }

    @Test
    fun theSearchBoxHintsAHotWordAndOpensTheHotList() {
        val news = newsTab()
        // The hot word service comes from app.core's factory, not the one used for cities.
        val feed = app.core.AppFactory.getFactory().createInstance(NotifyService::class.java)
        settle { news.viewBinding.tvHint.text.isNotEmpty() }
        // The hint must be one of the words getHotWords(30) returns.
        assertTrue(news.viewBinding.tvHint.text.toString() in feed.getHotWords(30))

        news.viewBinding.ivSearch.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HotListActivity::class.java.name, opened.component!!.className)
        val hot = Robolectric.buildActivity(HotListActivity::class.java, opened).setup()
        settle { hot.get().window.decorView.texts(R.id.item_title).isNotEmpty() }
        hot.pause().stop().destroy()
    }

    @Test
    fun theFontSizeButtonAppliesThePickedSize() {
        val news = newsTab()
        news.viewBinding.tvFontSize.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<View>(R.id.set_font_view)
        // The picker is laid out 300 px wide so that x=20 and x=250 reach the small and big
        // levels.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        picker.layout(0, 0, 300, picker.measuredHeight)
        // The base size from resources, which the header's address is scaled from.
        val address = news.resources.getDimension(R.dimen.text_size_news_address)
        for ((x, level) in listOf(20f to FontLevel.FONT_LEVEL_SMALL, 250f to FontLevel.FONT_LEVEL_BIG)) {
            val t = SystemClock.uptimeMillis()
            dialog.findViewById<View>(R.id.lin_text).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5f, 0))
            // Expected size is the dimension times the level's levelValue: a 14 px dimension at
            // levelValue 1.2 gives 16.8 px.
            assertEquals(address * level.levelValue, news.viewBinding.tvAddress.textSize, 0.1f)
        }
        // The dialog is dismissed directly, without its confirm button.
        dialog.dismiss()
    }

    @Test
    fun anOpenedNewsItemReportsItsReadingTime() {
        val news = newsTab()
        // Queried again on each call, because the resumed feed is looked up afresh every time.
        fun feed() = news.childFragmentManager.fragments.filterIsInstance<NewsFeedFragment>().single { it.isResumed }
        settle { feed().adapter?.itemCount ?: 0 > 0 }
        val list = feed().requireView().findViewById<RecyclerView>(cm.lib.R.id.recycle_view)
        settle { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = Robolectric.buildActivity(AppActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        // Advancing the main looper by 3 seconds while the page is open makes the reading time at
        // least 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Destroying the page is what leads to the finish log read below.
        page.pause().stop().destroy()
        // The last finish entry is taken, in case an earlier one is present.
        val finish = ShadowLog.getLogsForTag("UtilsLog").map { it.msg }.last { it.startsWith("bdnews_detail/finish") }
        // The pattern fixes the key order and allows no spaces, and the channel id must be the
        // shown feed's.
        val read = Regex("""\{"channel_id":${feed().channelId},"readtime":(\d+)\}""").find(finish)!!.groupValues[1].toLong()
        // 3000 ms of idling plus setup time, capped at 4000.
        assertTrue(read in 3000..4000)
    }
}
