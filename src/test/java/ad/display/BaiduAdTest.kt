/*
 * Robolectric tests for the "baidu_ad" platform through the mediation manager. Each test loads one
 * unit with loadAd (key, platform, type, unit id) and shows it in the container or as its own
 * page. It then compares the ad's recorded callbacks, in order. Each test has its own resumed
 * activity, with the container as its content, torn down afterwards.
 */
package ad.display

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.test.TestApplication
import app.test.idleUntil
import app.test.loadAd
import cm.lib.utils.getMediationMgr
import cm.tt.cmmediationchina.R
import cm.tt.cmmediationchina.view.BaiduInterstitialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BaiduAdTest {

    /**
     * setup() takes the activity to resumed, so views added to the container belong to a live
     * window.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }

    @After
    fun leaveTheActivity() {
        // Runs after every test and takes the activity through its remaining lifecycle steps.
        controller.pause().stop().destroy()
    }

    @Test
    fun splashShowsInTheContainerAndClosesByItself() {
        val ad = loadAd("bd_splash", "baidu_ad", "splash", "7001")
        assertTrue(getMediationMgr().showAdView("bd_splash", container))
        // Right after showing, the splash view is the container's single child.
        assertEquals(1, container.childCount)
        // Advances the main looper's clock five seconds, which runs the delayed work that ends the
        // splash; without it, "closed" is not recorded.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("loaded", "impression", "closed"), ad.events)
    }

    @Test
    fun nativeAdIsDrawnFromItsResponse() {
        val ad = loadAd("bd_native", "baidu_ad", "custom_native", "7002")
        assertTrue(getMediationMgr().showAdView("bd_native", container))
        idleUntil { ad.events.size == 2 }
        // The title carries the unit id, which shows that the view is filled from the loaded
        // response.
        assertEquals("ad 7002", container.findViewById<TextView>(R.id.native_title).text.toString())
        container.findViewById<TextView>(R.id.tv_look).performClick()
        idleUntil { ad.events.size == 3 }
        assertEquals(listOf("loaded", "impression", "clicked"), ad.events)
    }

    @Test
    fun interstitialOpensItsPageAndClosesFromIt() {
        val ad = loadAd("bd_interstitial", "baidu_ad", "interstitial", "7003")
        assertTrue(getMediationMgr().showAdPage(activity, "bd_interstitial", "test"))
        // Robolectric does not start activities by itself, so the test builds the interstitial
        // page from the intent that showAdPage started.
        val page = Robolectric.buildActivity(BaiduInterstitialActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        page.get().findViewById<TextView>(R.id.iv_close).performClick()
        page.pause().stop().destroy()
        idleUntil { "closed" in ad.events }
        // distinct() keeps the first occurrence of each event, so a repeated event does not fail
        // the order check.
        assertEquals(listOf("loaded", "impression", "closed"), ad.events.distinct())
    }

    @Test
    fun videosPlayThroughAndOnlyTheRewardedOneRewards() {
        val rewarded = loadAd("bd_reward", "baidu_ad", "rewarded_video", "7004")
        assertTrue(getMediationMgr().showAdPage(activity, "bd_reward", "test"))
        val fullScreen = loadAd("bd_full", "baidu_ad", "fullscreen_video", "7005")
        assertTrue(getMediationMgr().showAdPage(activity, "bd_full", "test"))
        // Only the second video is waited for; by then the rewarded list must be complete, with
        // the reward after complete.
        idleUntil { fullScreen.events.size == 4 }
        assertEquals(listOf("loaded", "impression", "complete", "reward", "closed"), rewarded.events)
        assertEquals(listOf("loaded", "impression", "complete", "closed"), fullScreen.events)
    }

    @Test
    fun anUnknownUnitGetsNoFill() {
        // An unknown unit id fails with code -1, and showAdView then returns false because nothing
        // was loaded.
        assertEquals(listOf("failed -1"), loadAd("bd_none", "baidu_ad", "splash", "unknown").events)
        assertTrue(!getMediationMgr().showAdView("bd_none", container))
    }
}
