/*
 * Robolectric tests for the "ks" platform. Each test loads one unit with loadAd and shows it in
 * the container or as a page. It then drives clicks, closes and the clock, and compares the ad's
 * recorded events in order. Each test has its own resumed activity with the container as its
 * content, torn down after the test.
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
import cm.tt.cmmediationchina.view.KsInterstitialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class KsAdTest {

    /**
     * setup() makes the activity resumed, so the container is part of a live window.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }

    @After
    fun leaveTheActivity() {
        controller.pause().stop().destroy()
    }

    @Test
    fun splashShowsInTheContainerAndEndsByItself() {
        val ad = loadAd("ks_splash", "ks", "splash", "8001")
        assertTrue(getMediationMgr().showAdView("ks_splash", container))
        // Waits for loaded and impression before moving the clock, so the five seconds run against
        // a shown splash, whose own end reports closed.
        idleUntil { ad.events.size == 2 }
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("loaded", "impression", "closed"), ad.events)
    }

    @Test
    fun nativeAdIsDrawnFromItsTemplateAndClosesFromIt() {
        val ad = loadAd("ks_native", "ks", "custom_native", "8002")
        assertTrue(getMediationMgr().showAdView("ks_native", container))
        idleUntil { ad.events.size == 2 }
        // The native view is built from its template, with the ad text in tv_content.
        assertEquals("ad", container.findViewById<TextView>(R.id.tv_content).text.toString())
        container.findViewById<TextView>(R.id.iv_ad_close).performClick()
        idleUntil { ad.events.size == 3 }
        assertEquals(listOf("loaded", "impression", "closed"), ad.events)
        // Closing also removes the ad view, so tv_content is no longer found in the container.
        assertNull(container.findViewById(R.id.tv_content))
    }

    @Test
    fun interstitialOpensTheKuaishouPageAndClosesFromIt() {
        val ad = loadAd("ks_interstitial", "ks", "interstitial", "8003")
        assertTrue(getMediationMgr().showAdPage(activity, "ks_interstitial", "test"))
        // The started intent must name KsInterstitialActivity; Robolectric does not launch it, so
        // the test builds the page itself.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(KsInterstitialActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(KsInterstitialActivity::class.java, intent).setup()
        // Clicking the content and then close yields clicked and then closed, four events in all.
        page.get().findViewById<TextView>(R.id.tv_content).performClick()
        page.get().findViewById<TextView>(R.id.iv_close).performClick()
        page.pause().stop().destroy()
        idleUntil { ad.events.size == 4 }
        assertEquals(listOf("loaded", "impression", "clicked", "closed"), ad.events)
    }

    @Test
    fun videosPlayThroughAndOnlyTheRewardedOneRewards() {
        val rewarded = loadAd("ks_reward", "ks", "rewarded_video", "8004")
        assertTrue(getMediationMgr().showAdPage(activity, "ks_reward", "test"))
        val fullScreen = loadAd("ks_full", "ks", "fullscreen_video", "8005")
        assertTrue(getMediationMgr().showAdPage(activity, "ks_full", "test"))
        // Only the full-screen video is waited for; by then the rewarded one must be finished,
        // with its reward after complete.
        idleUntil { fullScreen.events.size == 4 }
        assertEquals(listOf("loaded", "impression", "complete", "reward", "closed"), rewarded.events)
        assertEquals(listOf("loaded", "impression", "complete", "closed"), fullScreen.events)
    }

    @Test
    fun anUnknownUnitGetsNoFill() {
        // An unknown unit gives a single failure with code 40003, and nothing can be shown.
        assertEquals(listOf("failed 40003"), loadAd("ks_none", "ks", "splash", "unknown").events)
        assertFalse(getMediationMgr().showAdView("ks_none", container))
    }
}
