/*
 * Checks image sharing to two platforms by the intents the platforms' SDKs start. The first test
 * installs a fake WeChat package carrying the signature the SDK compares against, then shares two
 * card views. It then reads the started activity's target package, scene extra and image path. The
 * second test shares with platform 2 while no QQ package is installed and expects the listener's
 * failure callback. Each test first sets the application on AppFactory and destroys its activity
 * at the end.
 */
package app.share2

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.widget.LinearLayout
import android.widget.TextView
import app.core2.AppFactory
import app.test.TestApplication
import app.test.idleUntil
import app.test.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class ShareTest {

    /** WeChat on this device, signed as the SDK checks. */
    private fun installWeChat() {
        // The signature is read by reflection from the SDK's own private constant, so the fake
        // package matches whatever the SDK checks for.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
    }

    @Test
    fun theWeatherCardGoesToAWeChatChatAsAnImageFile() {
        val app = RuntimeEnvironment.getApplication()
        AppFactory.setApplication(app)
        installWeChat()
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = page.get()
        val today = TextView(activity).apply { text = "today" }
        val tomorrow = TextView(activity).apply { text = "tomorrow" }
        activity.setContentView(LinearLayout(activity).apply { addView(today); addView(tomorrow) })
        // Idling runs the posted layout pass, so the text views are laid out before they are
        // shared.
        shadowOf(activity.mainLooper).idle()

        val share = AppFactory.getInstance().createInstance(ShareManager::class.java)
        share.init()
        // shareImage returns before the intent is sent; the started activity appears only after
        // background work, hence the wait below.
        assertTrue(share.shareImage(activity, today, tomorrow, 0))
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        val request = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", request.component!!.packageName)
        // The extra keys are the SDK's own; scene 0 and a path to a file with content are what
        // this chat share carries.
        assertEquals(0, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
        assertTrue(File(request.getStringExtra("_wximageobject_imagePath")!!).length() > 0)
        // Destroying the activity keeps it from lingering into the next test.
        page.pause().stop().destroy()
    }

    @Test
    fun aShareToQQWithNoQQInstalledIsReportedAsFailed() {
        AppFactory.setApplication(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        val card = TextView(page.get()).apply { text = "today" }
        page.get().setContentView(card)
        shadowOf(page.get().mainLooper).idle()
        val failures = mutableListOf<Pair<Int, String>>()
        val share = AppFactory.getInstance().createInstance(ShareManager::class.java).apply { init() }
        // ShareListener is a class, so only onFailure is overridden and the other callbacks keep
        // their base behaviour.
        val listener = object : ShareManager.ShareListener() {
            override fun onFailure(platform: Int, msg: String) {
                failures += platform to msg
            }
        }
        share.addListener(listener)
        // The same view serves as both cards; shareImage still returns true, and the failure
        // arrives later through the listener.
        assertTrue(share.shareImage(page.get(), card, card, 2))
        // settle rather than idleUntil, so the looper clock moves and delayed posts come due.
        settle { failures.isNotEmpty() }
        assertEquals(listOf(2 to "QQ is not available"), failures)
        // Removed so the manager keeps no reference to this test's listener.
        share.removeListener(listener)
        page.pause().stop().destroy()
    }
}
