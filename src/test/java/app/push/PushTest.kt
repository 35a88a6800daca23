/*
 * Checks that starting the application registers it with the push service exactly once. Idling the
 * main looper runs the posted start-up work. Of the log lines tagged TPush there must be one, a
 * fixed message followed by a 32-character lowercase hex token.
 */
package app.push

import android.os.Looper
import app.test.TestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PushTest {

    @Test
    fun theStartedAppIsRegisteredWithThePushService() {
        shadowOf(Looper.getMainLooper()).idle()

        val registrations = ShadowLog.getLogsForTag("TPush").map { it.msg }
        assertEquals(1, registrations.size)
        assertTrue(registrations[0], registrations[0].matches(Regex("注册成功，设备token为：[0-9a-f]{32}")))
    }
}
