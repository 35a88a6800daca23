/*
 * Exercises the weather module under Robolectric against each test's own application. setUp
 * empties the service objects that AppFactory cached for earlier applications and starts
 * WeatherSdk again. It also removes every saved city and clears the default preferences, so each
 * test begins with no cities. Tests add cities through AreaRepository, build screens with
 * Robolectric, and use settle to wait until the asynchronous weather, news or city lookups appear
 * in the views. Started intents are taken from the shadow application and built into the next
 * screen. The texts and find helpers walk view trees depth first, so rows can be matched by their
 * visible text.
 */
package com.weather.app

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.city.CityManager
import app.core2.AppFactory
import app.data.AreaRepository
import app.test.TestApplication
import app.test.layOut
import app.test.settle
import app.test.useServedConfig
import app.weather.WeatherSdk
import cm.lib.core.im.CMFactory
import cm.lib.utils.Bus
import app.weather.module.core.weather.Weather
import com.alvaza.tianqi.weather.WeatherAppWidget
import com.baidu.mobads.sdk.api.AppActivity
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.weather.app.bean.AlertBean
import com.weather.app.bean.Area
import com.weather.app.bean.DailyBean
import com.weather.app.bean.HourlyBean
import com.weather.app.bean.MinutelyBean
import com.weather.app.bean.RealTimeBean
import com.weather.app.main.city.CityManagerAddActivity
import com.weather.app.main.location.LocationActivity
import com.weather.app.main.share.DataGenerateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import app.core.AppFactory as MagnifyFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class WeatherTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks the factory again for CityManager; after setUp emptied the cache,
     * this yields an object tied to this test's application.
     */
    private val cities get() = AppFactory.getInstance().createInstance(CityManager::class.java)

    /**
     * HApplication's start of the weather module, on this test's application: the weather services
     * made for an earlier test's application are dropped first.
     */
    @Before
    fun setUp() {
        // The factory's private map of implementations is read by reflection.
        val cache = CMFactory::class.java.getDeclaredField("mCMFactoryInterfaceMap").apply { isAccessible = true }
        (cache.get(AppFactory.getInstance()) as Map<*, *>).values.forEach { (it as CMFactory.CMFactoryImplementMap<*>).mObjects.fill(null) }
        // Drops listeners that earlier tests registered for this event, so they are not called for
        // this test's fetches.
        Bus.unRegisterEvent("event_fetch_weather_info")
        WeatherSdk.init(app, "http://api1.appservice.example/api/v7/weather/cy/com.alvaza.tianqi.weather")
        // The magnify module's factory gets this application too, since it is a separate factory
        // from AppFactory.
        MagnifyFactory.getInstance().application = app
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        // getCities is read before the loop, and every city is removed so the tests start with
        // none.
        AreaRepository.getInstance().getCities().forEach { AreaRepository.getInstance().removeCity(it) }
        // commit writes synchronously, so the cleared preferences are in place before the test
        // runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
    }

    /**
     * Collects the text of every TextView below this view, depth first in child order, including
     * empty strings, which callers filter out where needed.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * The !! makes the test fail if no TextView shows exactly this text.
     */
    private fun View.withText(text: String): View = find { it is TextView && it.text.toString() == text }!!

    /**
     * A preorder search that returns this view or the first match among its children in order, or
     * null if nothing matches.
     */
    private fun View.find(test: (View) -> Boolean): View? = if (test(this)) this else
        (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(test) } }

    /**
     * The !! makes the test fail if area code 110000 is missing from the repository.
     */
    private fun beijing() = AreaRepository.getInstance().getArea(110000)!!

    /** The weather home with one city, until its page shows the weather. */
    private fun openHome(area: Area) = run {
        AreaRepository.getInstance().addCity(area)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A missing view or empty text counts as not ready, so settle keeps waiting until the
        // temperature is filled in.
        settle { home.get().findViewById<TextView?>(R.id.tv_temperature)?.text?.isNotEmpty() == true }
        home
    }

    @Test
    fun theCityPageShowsTheWeatherOfItsPlace() {
        val home = openHome(beijing())
        val page = home.get().findViewById<View>(R.id.coordinator)
        // Fetches the answer for the same place directly, and the page's texts are compared
        // against it.
        val answer = AppFactory.getInstance().createInstance(Weather::class.java).getAnswer(116.4074, 39.9042)!!
        val realTime = answer.realTime

        // The temperature is rounded to the nearest degree: 23.5 would show as 24°.
        assertEquals("${Math.round(realTime.temperature)}°", page.findViewById<TextView>(R.id.tv_temperature).text)
        assertTrue(page.findViewById<TextView>(R.id.tv_sky).text.isNotEmpty())
        assertEquals("空气", page.findViewById<TextView>(R.id.tv_quality).text.substring(0, 2))
        // The quality text must end with the China AQI cut down to an integer by toInt, so 57.9 is
        // shown as 57.
        assertTrue(page.findViewById<TextView>(R.id.tv_quality).text.endsWith(" ${realTime.air_quality.aqi.chn.toInt()}"))
        assertEquals("北京市气象台发布大风蓝色预警", page.findViewById<TextView>(R.id.tv_alert).text)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_alert2).visibility)
        // The two-hour rain text is stored under the city code plus "-loc_max_probability". It
        // must be either the no-rain string or a text starting with the rain-chance prefix.
        val rain = PreferenceManager.getDefaultSharedPreferences(app).getString("110000-loc_max_probability", null)!!
        assertTrue(rain == app.getString(R.string.home_2hour_no_rain) || rain.startsWith("未来两小时降水概率"))
        // The page must show 24 hourly entries and 15 daily rows.
        assertEquals(24, page.findViewById<RecyclerView>(R.id.recycler_one_day).adapter!!.itemCount)
        assertEquals(15, page.findViewById<android.view.ViewGroup>(R.id.ll_days).childCount)
        // the city keeps the weather seen there
        assertEquals(realTime.skycon, AreaRepository.getInstance().getCity(110000).weather)
        home.pause().stop().destroy()
    }

    @Test
    fun theNewsChannelsTheConfigNamesAreListedUnderTheWeatherAndOpenTheirNews() {
        // The news channels come from a served config, which must be in place before the home
        // screen is built.
        useServedConfig()
        val home = openHome(beijing())
        val news = home.get().findViewById<RecyclerView>(R.id.recycle_view)
        // layOut runs on every try, so the news list gets laid out and its rows appear.
        settle { home.get().layOut(); news.childCount > 0 }
        // Empty tab labels are dropped before comparing, so only the nine channel names are
        // checked, in order.
        assertEquals(listOf("推荐", "热讯", "军事", "体育", "本地", "汽车", "生活", "健康", "母婴"),
            home.get().findViewById<TabLayout>(R.id.tab_layout).texts().filter { it.isNotEmpty() })
        assertTrue(news.texts().all { it.isNotEmpty() })
        // a row opens its landing page
        val row = news.getChildAt(0)
        row.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AppActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(AppActivity::class.java, opened).setup()
        // The landing page's first text must match the first text of the clicked row.
        assertEquals(row.texts().first(), page.get().window.decorView.texts().first())
        page.pause().stop().destroy()
        // turning the phone builds the page again, with its channels
        home.configurationChange(Configuration(app.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }).visible()
        // The rebuilt news list may not exist yet; a missing list counts as zero rows.
        settle { home.get().layOut(); home.get().findViewById<RecyclerView>(R.id.recycle_view)?.childCount ?: 0 > 0 }
        assertEquals(9, home.get().findViewById<TabLayout>(R.id.tab_layout).texts().count { it.isNotEmpty() })
        home.pause().stop().destroy()
    }

    @Test
    fun aCityIsAddedBySearchAndByHotCityMadeDefaultAndRemoved() {
        AreaRepository.getInstance().addCity(beijing())
        val search = Robolectric.buildActivity(CityManagerAddActivity::class.java).setup()
        search.get().findViewById<EditText>(R.id.et_search).setText("杭州")
        val results = search.get().findViewById<View>(R.id.fl_list).findViewById<RecyclerView>(R.id.recycler_view)
        settle { results.childCount > 0 }
        // Searching the city name gives two results: the city itself, then one of its districts.
        assertEquals(listOf("浙江省,杭州市", "浙江省,杭州市,西湖区"), results.texts())
        results.getChildAt(0).performClick()
        // Picking a result finishes the search screen and saves the city under code 330100.
        settle { search.get().isFinishing && 330100L in AreaRepository.getInstance().getCityCodes() }
        search.pause().stop().destroy()

        val hot = Robolectric.buildActivity(CityManagerAddActivity::class.java).setup()
        // Hot cities load asynchronously, so the test waits until the 310000 city's label is
        // shown.
        settle { hot.get().window.decorView.find { it is TextView && it.text == "上海市" } != null }
        (hot.get().window.decorView.withText("上海市").parent as View).performClick()
        settle { hot.get().isFinishing && 310000L in AreaRepository.getInstance().getCityCodes() }
        hot.pause().stop().destroy()

        // The drawer must list all three saved cities before the set-default and delete buttons in
        // their rows are used.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val drawer = home.get().findViewById<View>(R.id.fl_drawer_child)
        settle { drawer.texts().containsAll(listOf("北京市", "杭州市", "上海市")) }
        val hangzhou = drawer.withText("杭州市").parent as View
        hangzhou.findViewById<View>(R.id.tv_set_default).performClick()
        // Setting the default changes CityManager at once, so no waiting is needed.
        assertEquals(330100L, cities.defaultCity.code)
        (drawer.withText("上海市").parent as View).findViewById<View>(R.id.tv_delete).performClick()
        // Deleting is asynchronous: it is done once the city is gone from the repository and the
        // pager is down to the two remaining pages.
        settle { 310000L !in AreaRepository.getInstance().getCityCodes() && home.get().pagerAdapter.count == 2 }
        assertTrue("上海市" !in drawer.texts())
        home.pause().stop().destroy()
    }

    @Test
    fun locateMeMakesTheNearestPlaceTheLocationCity() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is turned on, and the fine location permission is granted, so the locate screen can
        // ask for a fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val add = Robolectric.buildActivity(CityManagerAddActivity::class.java).setup()
        // The re-locate button appears after the add screen has loaded.
        settle { add.get().findViewById<View?>(R.id.tv_loc_re) != null }
        add.get().findViewById<View>(R.id.tv_loc_re).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LocationActivity::class.java.name, started.component!!.className)
        val locate = Robolectric.buildActivity(LocationActivity::class.java, started).setup()

        // The fix lies inside area 310104, which the locate screen then saves as the location
        // city.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.19; longitude = 121.44 })
        settle { locate.get().isFinishing && AreaRepository.getInstance().locationCity != null }
        assertEquals(310104L, AreaRepository.getInstance().locationCity.code)
        // The first entry of allCities is expected to be the located district.
        assertEquals("徐汇区", cities.getDistrictName(cities.allCities[0]))
        locate.pause().stop().destroy()
        add.pause().stop().destroy()
    }

    @Test
    fun theWidgetShowsTheDefaultCitysWeatherAndOpensTheWeatherHome() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(WeatherAppWidget::class.java, R.layout.weather_app_widget)
        // The area is given a fixed temperature and sky before being saved, so the widget needs no
        // network.
        val area = AreaRepository.getInstance().getArea(440106)!!.apply { temperature = 26.6f; weather = "LIGHT_RAIN" }
        AreaRepository.getInstance().addCity(area)
        cities.setDefaultCity(area)

        val view = widgets.getViewFor(id)
        assertEquals("天河区", view.findViewById<TextView>(R.id.tv_address).text)
        // 26.6 is rounded to 27, and the LIGHT_RAIN sky becomes its label after the degree sign.
        assertEquals("27°小雨", view.findViewById<TextView>(R.id.tv_desc).text)
        view.findViewById<View>(R.id.ll_widget_root).performClick()
        val tap = shadowOf(app).nextStartedActivity
        // The tap's intent carries skip_to_loc set to true and resolves to the weather
        // MainActivity.
        assertTrue(tap.getBooleanExtra("skip_to_loc", false))
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
    }

    @Test
    fun theWeatherCardGoesToWeChat() {
        // The signature the SDK checks is read by reflection, so the installed package below
        // matches it.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        // Installs com.tencent.mm with that signature, so the share code finds it installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        val home = openHome(beijing())
        home.get().findViewById<View>(R.id.iv_share).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DataGenerateActivity::class.java.name, started.component!!.className)
        val card = Robolectric.buildActivity(DataGenerateActivity::class.java, started).setup()
        // The card shows at least one temperature text ending in a degree sign.
        assertTrue(card.get().findViewById<View>(R.id.ll_today).texts().any { it.endsWith("°") })

        card.get().findViewById<View>(R.id.tv_share_wechat).performClick()
        // The share is asynchronous; peek leaves the intent in place so the next line can take it.
        settle { shadowOf(app).peekNextStartedActivity()?.component?.packageName == "com.tencent.mm" }
        val request = shadowOf(app).nextStartedActivity
        // Scene 0 is the value the intent carries for this share.
        assertEquals(0, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
        // The image path must point to a file that was actually written, so a length of zero
        // fails.
        assertTrue(File(request.getStringExtra("_wximageobject_imagePath")!!).length() > 0)
        card.pause().stop().destroy()
        home.pause().stop().destroy()
    }

    @Test
    fun aServerErrorReachesTheListener() {
        val errors = mutableListOf<Pair<Int, String>>()
        val weather = AppFactory.getInstance().createInstance(Weather::class.java)
        val listener = object : Weather.Listener {
            // Only the error callback matters here; every other callback ignores its arguments.
            override fun onWeatherLoaded(lng: Double, lat: Double, hourlyBean: HourlyBean?, dailyBean: DailyBean?, alertBean: AlertBean?, minutelyBean: MinutelyBean?, realTimeBean: RealTimeBean?, time: Long, position: Int) = Unit
            override fun onRealTimeLoaded(lng: Double, lat: Double, realTimeBean: RealTimeBean?) = Unit
            override fun onMinutelyLoaded(lng: Double, lat: Double, minutelyBean: MinutelyBean?) = Unit
            override fun onHourlyLoaded(lng: Double, lat: Double, hourlyBean: HourlyBean?) = Unit
            override fun onDailyLoaded(lng: Double, lat: Double, dailyBean: DailyBean?) = Unit
            override fun onWeatherError(code: Int, errMsg: String?) {
                // The !! makes the test fail if an error comes with no message.
                errors += code to errMsg!!
            }
        }
        weather.addListener(listener)
        // A latitude of 99 lies outside the ±90 range, so no place matches and the service reports
        // an error.
        weather.requestWeather(Area().apply { lng = 116.4; lat = 99.0 })
        settle { errors.isNotEmpty() }
        assertEquals(0 to "no such place: 116.4,99.0", errors[0])
        // The listener is removed so later tests using the same Weather object do not reach it.
        weather.removeListener(listener)
    }
}
