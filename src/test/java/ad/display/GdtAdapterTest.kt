/*
 * Robolectric tests for the "gdt" platform. request() loads one unit and points events at its
 * callback list. The ad is shown in the container or as a page, and clickAd finds the "ad" text
 * and clicks the nearest view that takes clicks. idleUntilEvents waits and then compares the full
 * list. Per-test state is the resumed activity with the container as its content.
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
import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class GdtAdapterTest {

    /** The activity in front, which banners and interstitials are built on, holding the ad container. */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * Reassigned by every request(), so the helpers always read the latest ad's list.
     */
    private var events = mutableListOf<String>()

    @After
    fun leaveTheActivity() {
        controller.pause().stop().destroy()
    }

    /** Requests the key's one GDT ad unit as the app does and waits for the answer. */
    private fun request(key: String, type: String, adId: String = "9001001"): IMediationMgr {
        // The unit id defaults to "9001001" unless a test passes another.
        events = loadAd(key, "gdt", type, adId).events
        return getMediationMgr()
    }

    /**
     * Searches depth-first, in child order, for the first TextView whose text is exactly "ad";
     * null when there is none.
     */
    private fun adText(view: View): TextView? = when {
        view is TextView && view.text == "ad" -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { adText(view.getChildAt(it)) }
        else -> null
    }

    /** Clicks the ad where it takes clicks: its text or the nearest view around it. */
    private fun clickAd(view: View) {
        // The !! fails the test when no ad text is shown. The loop then climbs parents: a text
        // without a listener inside a clickable frame makes the frame the view clicked.
        var clickable: View = adText(view)!!
        while (!clickable.hasOnClickListeners()) clickable = clickable.parent as View
        clickable.performClick()
    }

    private fun idleUntilEvents(vararg expected: String) {
        // Waits for at least the expected count, then compares the whole list, so extra or
        // reordered events fail.
        idleUntil { events.size >= expected.size }
        assertEquals(expected.toList(), events)
    }

    @Test
    fun splashShowsInTheContainerAndCloses() {
        request("gdt_splash", "splash").showAdView("gdt_splash", container)
        assertTrue(adText(container) != null)
        idleUntilEvents("loaded", "impression", "closed")
    }

    @Test
    fun viewAdsShowInTheContainerAndReportImpressionAndClick() {
        // Every view type gets its own key, and the type is the assertion message, so a failure
        // names it.
        for (type in listOf("banner", "native", "native2", "native_banner", "fox_wall", "fox_wall2", "custom_native")) {
            events.clear()
            val key = "gdt_view_$type"
            assertTrue(type, request(key, type).showAdView(key, container))
            // The click waits for loaded and impression, so "clicked" must come third.
            idleUntil { events.size >= 2 }
            clickAd(container)
            idleUntilEvents("loaded", "impression", "clicked")
        }
    }

    @Test
    fun interstitialOpensAPageThatShowsTheAd() {
        assertTrue(request("gdt_interstitial", "interstitial").showAdPage(activity, "gdt_interstitial", "test"))
        // The page's intent is read from the application's shadow and must name
        // NativeInterstitialAdActivity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NativeInterstitialAdActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(NativeInterstitialAdActivity::class.java, intent).setup()
        // Clicks the ad inside the page's window before closing, which puts clicked ahead of
        // closed.
        clickAd(page.get().window.decorView)
        page.get().findViewById<View>(R.id.iv_close).performClick()
        page.pause().stop().destroy()
        idleUntilEvents("loaded", "impression", "clicked", "closed")
    }

    @Test
    fun rewardedVideoRewardsBeforeItCloses() {
        assertTrue(request("gdt_reward", "rewarded_video").showAdPage(activity, "gdt_reward", "test"))
        // The reward must come after complete and before closed.
        idleUntilEvents("loaded", "impression", "complete", "reward", "closed")
    }

    @Test
    fun fullScreenVideoShowsAndCloses() {
        assertTrue(request("gdt_full", "fullscreen_video").showAdPage(activity, "gdt_full", "test"))
        // Unlike the rewarded video, no complete event is expected here.
        idleUntilEvents("loaded", "impression", "closed")
    }

    @Test
    fun anUnknownUnitGetsNoFill() {
        request("gdt_no_fill", "native_banner", "not_a_unit")
        // No wait is needed because request() has already waited for the answer: a single failure
        // with code 5004.
        assertEquals(listOf("failed 5004"), events)
    }
}
