/*
 * Opens the mine page through its route in a plain activity and checks its rows: agreement,
 * privacy, feedback, about, cache clearing, font size, banner ad and feedback submission. The
 * settings screen must host the same page. Every activity built through start is kept in
 * controllers and taken down after each test, so no activity carries over to the next test.
 */
package com.alvaza.cmmagnify.main.setting

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ad.log.FontScaleUtils
import app.config3.MagnifyBuildConfig
import app.test.TestApplication
import app.test.idleUntil
import app.test.useServedConfig
import cm.lib.utils.Bus
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.navigationActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.view.MyWebView
import com.cm.video.view.SettingItemView
import com.model.base.utils.FontLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The mine page as the "my" tab and the settings screen open it, and the screens its rows open. */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class MineTest {
    /**
     * Holds every controller that start builds, in creation order, for tearDown.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() = controllers.forEach { it.pause().stop().destroy() }

    /**
     * setup() creates, starts and resumes the activity; a null intent means a plain launch.
     */
    private fun <A : android.app.Activity> start(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /** The "my" tab: the fragment from its route in a plain activity. */
    private fun mineTab(): FragmentActivity {
        // ARouter must be initialized before build(); navigation() returns Any, hence the cast.
        ARouter.init(RuntimeEnvironment.getApplication())
        val host = start(FragmentActivity::class.java)
        val page = ARouter.getInstance().build("/mine/MineFragment").navigation() as Fragment
        // commitNow makes the page's views exist when this method returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return host
    }

    /** A tap on a row lands on the row's own clickable layout. */
    private fun tapRow(host: FragmentActivity, rowId: Int): Intent {
        host.findViewById<View>(rowId).findViewById<View>(R.id.rl_item).performClick()
        // nextStartedActivity removes the intent from the queue, so each tap returns its own
        // start.
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun rowsOpenAgreementPrivacyFeedbackAndAbout() {
        val host = mineTab()
        val agreement = tapRow(host, R.id.item_user)
        assertEquals(WebViewActivity::class.java.name, agreement.component!!.className)
        // The agreement intent is started to check that the URL reaches the web view and that the
        // title is set.
        val page = start(WebViewActivity::class.java, agreement)
        assertEquals(MagnifyBuildConfig.userAgreementUrl,
            shadowOf(page.findViewById<MyWebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("用户协议", page.findViewById<TextView>(R.id.title).text.toString())

        val privacy = tapRow(host, R.id.item_privacy)
        // The privacy intent is not started; only its EXTRA_URL is checked.
        assertEquals(MagnifyBuildConfig.privacyPolicyUrl, privacy.getStringExtra(WebViewActivity.EXTRA_URL))
        assertEquals(SuggestActivity::class.java.name, tapRow(host, R.id.item_suggest).component!!.className)

        // About is started from its row's intent and must show the build's version name.
        val about = start(AboutActivity::class.java, tapRow(host, R.id.item_about))
        assertEquals(MagnifyBuildConfig.versionName, about.findViewById<TextView>(R.id.tv_version).text.toString())
        // About's privacy link starts WebViewActivity with the privacy policy URL.
        about.findViewById<View>(R.id.tv_privacy_policy).performClick()
        assertEquals(MagnifyBuildConfig.privacyPolicyUrl,
            shadowOf(about).nextStartedActivity.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun clearCacheResetsTheShownSize() {
        // The stored time is set to 0 before the page opens, and a size other than 0MB is then
        // expected.
        UtilsMMkv.putLong("last_add_cache_time", 0L)
        val host = mineTab()
        val size = host.findViewById<View>(R.id.item_clear).findViewById<TextView>(R.id.tv_describe)
        assertNotEquals("0MB", size.text.toString())
        // A tap on the row sets both the shown text and the stored browser_cache float to 0.
        host.findViewById<View>(R.id.item_clear).findViewById<View>(R.id.rl_item).performClick()
        assertEquals("0MB", size.text.toString())
        assertEquals(0f, UtilsMMkv.getFloat("browser_cache"), 0f)
    }

    @Test
    fun rowsFollowTheFontSize() {
        val host = mineTab()
        val title = host.findViewById<SettingItemView>(R.id.item_user).itemTextView!!
        // px16 is 16 dp in pixels; at density 1.0 it is 16, so the big level expects 22.4 px.
        val px16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, host.resources.displayMetrics).toInt()
        FontScaleUtils.saveFontLevel(FontLevel.FONT_LEVEL_SMALL)
        Bus.postEvent("event_change_font_size", FontLevel.FONT_LEVEL_SMALL.levelName)
        // The small level scales by 1 and the big level by 1.4; the 0.5 px tolerance covers
        // rounding.
        assertEquals(px16 * 1f, title.textSize, 0.5f)
        FontScaleUtils.saveFontLevel(FontLevel.FONT_LEVEL_BIG)
        Bus.postEvent("event_change_font_size", FontLevel.FONT_LEVEL_BIG.levelName)
        assertEquals(px16 * 1.4f, title.textSize, 0.5f)
    }

    @Test
    fun bannerAdShowsUnderTheRows() {
        val host = mineTab()
        // The banner is requested with "main_create" after the page is already showing.
        useServedConfig().requestAdAsync("view_ad_banner", "main_create")
        // The test passes once the page's container holds any child view.
        idleUntil { host.findViewById<ViewGroup>(R.id.fl_container).childCount > 0 }
    }

    @Test
    fun settingsScreenHoldsTheMinePage() {
        ARouter.init(RuntimeEnvironment.getApplication())
        // Navigation starts the activity through the application, and its intent is taken from
        // there.
        navigationActivity("/app/SettingActivity")
        val setting = start(SettingActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The page must sit in fl_container, and the screen title must be set.
        assertTrue(setting.supportFragmentManager.findFragmentById(R.id.fl_container) is MineFragment)
        assertEquals("我的", setting.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun feedbackNeedsADescriptionAndIsLogged() {
        val suggest = start(SuggestActivity::class.java)
        // With no description, submit does not finish the activity.
        suggest.findViewById<View>(R.id.btn_submit).performClick()
        assertFalse(suggest.isFinishing)
        // The description is filled here, and a contact text on the next line.
        suggest.findViewById<TextView>(R.id.edt_describe).text = "字太小"
        suggest.findViewById<TextView>(R.id.edt_connect).text = "13800000000"
        suggest.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(suggest.isFinishing)
        // The submission is checked through the UtilsLog tag: a message starting "suggest/submit"
        // that contains the description.
        assertTrue(ShadowLog.getLogsForTag("UtilsLog").any { it.msg.startsWith("suggest/submit") && it.msg.contains("字太小") })
    }
}
