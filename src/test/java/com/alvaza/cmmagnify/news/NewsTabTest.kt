package com.alvaza.cmmagnify.news

import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import app.city.CityManager
import app.core2.AppFactory
import app.data.AreaRepository
import app.tab.TabManager
import app.test.closeApp
import app.test.idleUntil
import app.test.launchApp
import app.weather.module.core.weather.Weather
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.main.MainActivity
import com.alvaza.cmmagnify.middle.TabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

/**
 * The news tab of the main screen as the launcher starts the app, with the stub server's config.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start(Integer.getInteger("http.proxyPort"))
        }
    }

    @After
    fun close() = closeApp()

    /** The main screen, then the news tab as the tab bar selects it. */
    private fun newsTab(): NewsFragment {
        val main = launchApp(true, MainActivity::class.java)
        val position = TabManager.indexOfTab(TabType.bdnews)
        main.viewBinding.tabLayout.getChildAt(position).performClick()
        val page = (main.viewBinding.viewPager.adapter as FragmentPagerAdapter).getItem(position) as NewsFragment
        idleUntil { page.isResumed }
        return page
    }

    @Test
    fun theHeaderShowsTheDefaultCitysWeatherOverTheConfiguredChannels() {
        val cities = AppFactory.getInstance().createInstance(CityManager::class.java)
        val city = AreaRepository.getInstance().getArea(440106)!!
        AreaRepository.getInstance().addCity(city)
        cities.setDefaultCity(city)

        val news = newsTab()
        val tabs = news.viewBinding.tabLayout
        assertEquals(listOf("推荐", "热讯", "军事", "体育", "本地", "汽车", "生活", "健康", "母婴"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_text).text.toString() })
        val weather = AppFactory.getInstance().createInstance(Weather::class.java)
        idleUntil { weather.getAnswer(city.lng, city.lat) != null }
        val temperature = "${weather.getAnswer(city.lng, city.lat)!!.realTime.temperature.toInt()}°"
        idleUntil { news.viewBinding.tvTemperature.text.toString() == temperature }
        assertEquals(cities.getDistrictName(city), news.viewBinding.tvAddress.text.toString())
    }
}
