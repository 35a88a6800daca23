/*
 * Shows UtilsPermission's policy dialog in a bare activity and answers it with one of its two
 * buttons. askAndAnswer is shared by both cases. Agreeing must store the agreement, drive the
 * IInitMgr listener through agree, sdk and complete, and lead to exactly one ad request. Refusing
 * must store nothing.
 */
package cm.logic

import android.text.SpannableString
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.test.TestApplication
import app.test.idleUntil
import cm.lib.utils.UtilsPermissions
import cm.logic.core.init.`in`.IInitMgr
import cm.logic.core.init.`in`.IInitMgrListener
import cm.logic.utils.UtilsPermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PolicyTest {

    /**
     * Returns every value the dialog's callback received, so listOf(true) proves the callback ran
     * exactly once with true.
     */
    private fun askAndAnswer(button: Int): List<Boolean> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        // The flag is static and outlives a test, so it is cleared before each showing; otherwise
        // an earlier test's value would carry over.
        UtilsPermission.isPermissionDialogShowing = false
        UtilsPermission.showPermissionDialog(activity, SpannableString("policy"), SpannableString("permission")) {
            answers += it
        }
        // The dialog is taken from the shadow's latest dialog, so it must be the last one shown.
        val dialog = ShadowDialog.getLatestDialog()
        // Only the first SpannableString is checked; the permission text is passed in but not
        // asserted.
        assertEquals("policy", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        dialog.findViewById<TextView>(button).performClick()
        // Either button must close the dialog before the answers are returned.
        assertFalse(dialog.isShowing)
        return answers
    }

    @Test
    fun agreeingRecordsItAndStartsTheApp() {
        val events = mutableListOf<String>()
        // The listener is added before the tap so that the agree event is not missed.
        CMLogicFactory.getInstance().createInstance(IInitMgr::class.java).addListener(object : IInitMgrListener {
            override fun onAgreePolicy() { events += "agree" }
            override fun onInitSdk() { events += "sdk" }
            override fun onInitComplete() { events += "complete" }
        })

        // R.id.tv_agree is the button tapped, and true is the only answer expected.
        assertEquals(listOf(true), askAndAnswer(R.id.tv_agree))
        assertTrue(UtilsPermissions.hasUserAgreePolicy())
        // sdk and complete come after the tap, so the test waits for all three events before
        // checking their order.
        idleUntil { events.size == 3 }
        assertEquals(listOf("agree", "sdk", "complete"), events)
        // Agreeing leads to exactly one ad request, as counted by the test application.
        assertEquals(1, (RuntimeEnvironment.getApplication() as TestApplication).adRequests)
    }

    @Test
    fun refusingRecordsNothing() {
        // A refusal still calls back once, with false.
        assertEquals(listOf(false), askAndAnswer(R.id.tv_refuse))
        assertFalse(UtilsPermissions.hasUserAgreePolicy())
    }
}
