/*
 * Robolectric tests for the "tt" platform. request() loads one unit and points events at its
 * callbacks. The ad is shown in the container or as a TTInterstitialActivity page. idleUntilEvents
 * then waits for and compares the whole event list. shownAd reads the ad view one level inside the
 * container.
 */
package ad.display

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.test.TestApplication
import app.test.idleUntil
import app.test.loadAd
import cm.lib.utils.getMediationMgr
import cm.tt.cmmediationchina.R
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import cm.tt.cmmediationchina.view.TTInterstitialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TT platform's ad jobs, through the mediation as the app calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class TtAdAdapterTest {
    /**
     * Replaced by each request(), so the waits read the current ad's list.
     */
    private var events = mutableListOf<String>()
    /**
     * Resumed by setup(), with the container set as its content.
     */
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = screen.get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }

    @After
    fun leaveTheScreen() {
        screen.pause().stop().destroy()
    }

    /** Requests the key's one TT ad unit as the app does and waits for the answer. */
    private fun request(key: String, type: String, adId: String = "9001001"): IMediationMgr {
        // The unit id is "9001001" by default; a test passes an unknown one to get no fill.
        events = loadAd(key, "tt", type, adId).events
        return getMediationMgr()
    }

    private fun idleUntilEvents(vararg expected: String) {
        idleUntil { events.size >= expected.size }
        // Compares the full list once the count is reached, so extra or reordered events fail.
        assertEquals(expected.toList(), events)
    }

    /**
     * The container holds a wrapper whose first child is the ad. With nothing shown, getChildAt
     * returns null and the cast fails the test.
     */
    private fun shownAd(): View = ((container.getChildAt(0) as ViewGroup).getChildAt(0))

    @Test
    fun splashShowsInTheContainerUntilItsCountdownEnds() {
        assertTrue(request("tt_splash", "splash").showAdView("tt_splash", container))
        // Read right after showing, before any wait, so the splash text must be there at once.
        assertEquals("ad", (shownAd() as TextView).text)
        idleUntilEvents("loaded", "impression", "closed")
    }

    @Test
    fun nativeAdShowsInTheContainerAndReportsClicks() {
        assertTrue(request("tt_native", "native").showAdView("tt_native", container))
        // Loaded and impression come first, so the click is the third event.
        idleUntil { events.size == 2 }
        shownAd().performClick()
        idleUntilEvents("loaded", "impression", "clicked")
    }

    @Test
    fun nativeBannerIsBuiltInItsRefreshingContainer() {
        assertTrue(request("tt_native_banner", "native_banner").showAdView("tt_native_banner", container))
        // The banner view holds tv_title with the ad text, and the click goes to that title.
        val banner = shownAd() as ViewGroup
        assertEquals("ad", banner.findViewById<TextView>(R.id.tv_title).text)
        idleUntil { events.size == 2 }
        banner.findViewById<View>(R.id.tv_title).performClick()
        idleUntilEvents("loaded", "impression", "clicked")
    }

    @Test
    fun interstitialPageShowsTheAdAndClosesWithThePage() {
        // Robolectric does not launch the page, so the test builds it from the intent that
        // showAdPage started.
        assertTrue(request("tt_interstitial", "h_interstitial").showAdPage(activity, "tt_interstitial", "test"))
        val page = Robolectric.buildActivity(TTInterstitialActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Waiting for the impression before closing keeps closed as the third event.
        idleUntil { events.size == 2 }
        page.get().findViewById<View>(R.id.iv_close).performClick()
        page.pause().stop().destroy()
        idleUntilEvents("loaded", "impression", "closed")
    }

    @Test
    fun rewardedVideoPlaysThroughToTheReward() {
        assertTrue(request("tt_reward", "rewarded_video").showAdPage(activity, "tt_reward", "test"))
        idleUntilEvents("loaded", "impression", "complete", "reward", "closed")
    }

    @Test
    fun fullScreenVideoPlaysThroughAndCloses() {
        assertTrue(request("tt_full", "fullscreen_video").showAdPage(activity, "tt_full", "test"))
        // Here a complete event precedes closed, with no reward.
        idleUntilEvents("loaded", "impression", "complete", "closed")
    }

    @Test
    fun anUnknownAdUnitFailsWithNoFill() {
        request("tt_no_fill", "native", "unit_x")
        // The unknown unit reports one failure with code 20001.
        idleUntilEvents("failed 20001")
    }
}
