/*
 * Starts the app through launchApp with the policy either agreed or refused, then checks what the
 * user sees. StubServer is started once for the class on the port from the http.proxyPort system
 * property, and closeApp runs after every test. The cases cover the configured tab pages, the
 * splash ad, the page ad on tab switches, the exit ad on a double back press, the notification tap
 * and the joke tab's font size dialog.
 */
package com.alvaza.cmmagnify

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentPagerAdapter
import app.notification.NotificationHelper
import app.test.AdEvents
import app.test.closeApp
import app.test.idleUntil
import app.test.launchApp
import app.test.openTab
import app.test.useServedConfig
import cm.lib.utils.UtilsPermissions
import cm.lib.utils.getMediationMgr
import com.alvaza.cmmagnify.dialog.SetFontSizeDialog
import com.alvaza.cmmagnify.main.MainActivity
import com.alvaza.cmmagnify.middle.TabType
import com.alvaza.joke.ui.JokeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer

/**
 * The app as the launcher starts it (HApplication from the manifest, SplashActivity, MainActivity),
 * with the tabs of the stub server's config.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Integer.getInteger returns null when the property is not set, so the build must
            // supply the port.
            StubServer.start(Integer.getInteger("http.proxyPort"))
        }
    }

    @After
    fun close() = closeApp()

    /**
     * Clicks each tab in order, waits for that position's page to resume and checks that the pager
     * moved there. It returns the page class names in tab order.
     */
    private fun MainActivity.tabPages(): List<String> = (0 until viewBinding.tabLayout.childCount).map { position ->
        viewBinding.tabLayout.getChildAt(position).performClick()
        // The page is taken from the adapter by position, the same index as the clicked tab.
        val page = (viewBinding.viewPager.adapter as FragmentPagerAdapter).getItem(position)
        idleUntil { page.isResumed }
        assertEquals(position, viewBinding.viewPager.currentItem)
        page.javaClass.simpleName
    }

    @Test
    fun agreeingThePolicyLeadsToTheMainScreenWithTheConfiguredTabs() {
        val main = launchApp(true, MainActivity::class.java)
        assertTrue(UtilsPermissions.hasUserAgreePolicy())
        // Ten pages, in the order of the served config's tab list.
        assertEquals(
            listOf("GarletroMainFragment", "HotRecommendFragment", "NewsFragment", "VideoFragment",
                "SportsFragment", "StepFragment", "DrinkFragment", "JokeFragment", "BrateNixMainFragment", "MineFragment"),
            main.tabPages()
        )
    }

    @Test
    fun theSplashAdShowsThenClosesToTheMainScreen() {
        // useServedConfig returns the ad manager that the requests and the listener below go to.
        val ads = useServedConfig()
        val splashAd = AdEvents("splash_ad").also { ads.addListener(it) }
        // asked for at the application's start, as HApplication does
        ads.requestAdAsync("splash_ad", "application")
        // The splash ad must be loaded before the launch that is expected to show it.
        idleUntil { ads.isAdLoaded("splash_ad") }
        launchApp(true, MainActivity::class.java)
        // Loaded events are filtered out, so only impression followed by closed is compared.
        assertEquals(listOf("impression", "closed"), splashAd.events.filter { it != "loaded" })
    }

    @Test
    fun aTabSwitchShowsThePageAdAsOftenAsTheConfigSays() {
        val pageAd = AdEvents("page_ad_menuchange").also { getMediationMgr().addListener(it) }
        val main = launchApp(true, MainActivity::class.java)
        idleUntil { getMediationMgr().isAdLoaded("page_ad_menuchange") }
        // the config's ad_menu share of the switches shows it
        for (switch in 0 until 100) {
            if ("impression" in pageAd.events) break
            // switch % 2 alternates between children 6 and 7, so every click is a real tab change:
            // switch 0 picks 6, switch 1 picks 7. The loop stops at the first impression or after
            // 100 clicks.
            main.viewBinding.tabLayout.getChildAt(6 + switch % 2).performClick()
            // The main looper is idled so each click's effects run before the events are checked
            // again.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The page ad must report impression, complete and closed in that order.
        assertEquals(listOf("impression", "complete", "closed"), pageAd.events.filter { it != "loaded" })
    }

    @Test
    fun refusingThePolicyStillOpensTheMainScreen() {
        launchApp(false, MainActivity::class.java)
        // The main screen is still reached, while the agreement stays unrecorded.
        assertFalse(UtilsPermissions.hasUserAgreePolicy())
    }

    @Test
    fun backTwiceExitsWithTheExitAd() {
        val main = launchApp(true, MainActivity::class.java)
        // The exit ad must be loaded before the back presses for the second press to start it.
        idleUntil { getMediationMgr().isAdLoaded("page_ad_exit") }
        main.onBackPressed()
        // The first press only shows the exit tip toast; the activity keeps running.
        assertEquals(main.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // The second press finishes the activity and starts an activity whose class name contains
        // "Interstitial".
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.contains("Interstitial"))
    }

    @Test
    fun theNotificationsTapReopensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // The notification's RemoteViews are applied into a FrameLayout so that real views exist
        // to click.
        val bar = NotificationHelper.createNotification().contentView.apply(app, FrameLayout(app))
        bar.findViewById<View>(R.id.ongoing_noti3).performClick()
        // The tap on ongoing_noti3 starts SplashActivity.
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        // The tap intent's extras are copied into the MainActivity launch, and 14 is the
        // function_shortcut it carries.
        val main = launchApp(true, MainActivity::class.java) { putExtras(tap) }
        assertEquals(14, main.intent.getIntExtra("function_shortcut", -1))
    }

    @Test
    fun theJokeTabsFontSizeButtonOpensTheFontSizeDialog() {
        // openTab returns the fragment of the joke tab, which is cast to JokeFragment.
        val jokes = launchApp(true, MainActivity::class.java).openTab(TabType.joke) as JokeFragment
        jokes.viewBinding.tvFontSize.performClick()
        assertTrue((ShadowDialog.getLatestDialog() as SetFontSizeDialog).isShowing)
    }
}
