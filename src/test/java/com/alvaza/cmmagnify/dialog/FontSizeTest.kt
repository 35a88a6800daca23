/*
 * Opens SetFontSizeDialog in a bare activity and touches its picker at two x positions. Each touch
 * must store the matching FontLevel, move the seek bar and announce the level name on the Bus.
 * PermissionTexts then builds the policy text for one permission. Its agreement link must start
 * WebViewActivity with the user agreement URL.
 */
package com.alvaza.cmmagnify.dialog

import android.Manifest
import android.os.SystemClock
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ad.log.FontScaleUtils
import app.config3.MagnifyBuildConfig
import app.config3.PermissionTexts
import app.core.AppFactory
import app.test.TestApplication
import cm.lib.utils.Bus
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.main.setting.WebViewActivity
import com.model.base.utils.FontLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The font size dialog as the news page opens it, and the policy dialog's text.
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class FontSizeTest {

    /**
     * Sends only ACTION_DOWN at height 5, so the picker's reaction to a down event is what the
     * test relies on.
     */
    private fun tap(view: View, x: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5f, 0))
    }

    @Test
    fun theLevelPickedInTheDialogIsStoredAndAnnounced() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val dialog = SetFontSizeDialog(controller.get()).apply { show() }
        val picker = dialog.findViewById<View>(R.id.set_font_view)!!
        // Measured and laid out 300 px wide, so that x=20 lies near the left end and x=250 near
        // the right; the expected levels depend on this width.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        picker.layout(0, 0, 300, picker.measuredHeight)
        val announced = mutableListOf<Any>()
        // Registered before the taps so that both announcements are recorded in order.
        Bus.registerEventType(controller.get(), "event_change_font_size") { announced += it }

        // x=20 gives the small level and seek bar progress 0.
        tap(dialog.findViewById(R.id.lin_text)!!, 20f)
        assertEquals(FontLevel.FONT_LEVEL_SMALL, FontScaleUtils.getFontLevel())
        assertEquals(0, dialog.findViewById<SeekBar>(cm.lib.R.id.progress_bar)!!.progress)
        // x=250 gives the big level and progress 100.
        tap(dialog.findViewById(R.id.lin_text)!!, 250f)
        assertEquals(FontLevel.FONT_LEVEL_BIG, FontScaleUtils.getFontLevel())
        // The announced values are level names, small then big, with nothing sent between them.
        assertEquals(listOf<Any>("small", "big"), announced)
        assertEquals(100, dialog.findViewById<SeekBar>(cm.lib.R.id.progress_bar)!!.progress)

        // tv_btn closes the dialog, and the activity is then taken down through its whole
        // lifecycle.
        dialog.findViewById<View>(R.id.tv_btn)!!.performClick()
        assertTrue(!dialog.isShowing)
        controller.pause().stop().destroy()
    }

    @Test
    fun policyTextLinksOpenTheAgreement() {
        val app = RuntimeEnvironment.getApplication()
        // The factory's application is set before the policy content is built.
        AppFactory.getInstance().application = app
        // READ_PHONE_STATE is the only permission passed, and its line must appear in the text.
        val text = PermissionTexts.buildPolicyContent(listOf(Manifest.permission.READ_PHONE_STATE))
        assertTrue(text.toString().contains("· 电话/设备权限"))
        val start = text.indexOf("《用户协议》")
        // The span is looked up at the first character of the agreement title; single() fails if
        // zero or several spans are found there.
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(TextView(app))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        // The URL travels as the EXTRA_URL string extra.
        assertEquals(MagnifyBuildConfig.userAgreementUrl, intent.getStringExtra(WebViewActivity.EXTRA_URL))
    }
}
