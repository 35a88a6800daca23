/*
 * Runs the framework's application for Robolectric tests and records what the framework calls back
 * into it. Two helpers wait on the main looper for asynchronous work. onCreate starts the local
 * stub server, on the port from the http.proxyPort system property, before the framework's own
 * onCreate, so the server is listening when start-up work begins. The photo module is initialised
 * afterwards. loadConfig records each load and its tab list; requestAd only counts calls.
 */
package app.test

import android.os.Looper
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.tool.CMApplication
import cm.logic.utils.CMInitConfig
import cm.logic.utils.UtilsMgr
import com.bramerel.app.PhotoInitializer
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * The framework's application as HApplication sets it up (its CMInitConfig), recording what the
 * framework hands back to it.
 */
class TestApplication : CMApplication() {
    val loadedConfigs = mutableListOf<Boolean>()
    var tabs = listOf<String>()
    var adRequests = 0

    override fun getInitConfig() = CMInitConfig(
        false, "api1.appservice.example", "YOUR_APP_SECRET", "VIVO", "campaign_1", "magnify_c1", false
    )

    override fun onCreate() {
        StubServer.start(Integer.getInteger("http.proxyPort"))
        super.onCreate()
        PhotoInitializer.init(this, "readingnews.appservice.example")
    }

    override fun loadConfig(isNet: Boolean) {
        loadedConfigs += isNet
        // The loaded config must hold config.tab_list; a missing key makes getJSONObject or
        // getJSONArray throw.
        val tabList = UtilsMgr.getLogicMgr(IConfigMgr::class.java).config!!.getJSONObject("config").getJSONArray("tab_list")
        tabs = List(tabList.length()) { tabList.getString(it) }
    }

    override fun requestAd() {
        adRequests++
    }
}

/**
 * Runs the main looper until the condition holds (work on pool threads posts back to it).
 */
fun idleUntil(condition: () -> Boolean) {
    // Ten seconds of wall-clock time, checked before each round; idle runs only what is due now,
    // and the sleep gives pool threads time to post back.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Runs the main looper with its clock moving on until the condition holds (for delayed posts and
 * animations as well as work posted back from pool threads).
 */
fun settle(condition: () -> Boolean) {
    // idleFor moves the looper clock 100 ms per round so delayed posts come due; the limit is
    // twenty seconds of wall-clock time.
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(10)
    }
}
