package app.notification2

import android.app.NotificationManager
import android.content.Context
import app.stats.daily.StepCountManager
import app.test.TestApplication
import app.test.idleUntil
import com.draratia.app.core.AppHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class NotificationMgrTest {

    @Test
    fun todaysStepsArePostedInTheOngoingNotification() {
        AppHolder.getInstance().createInstance(StepCountManager::class.java).addSteps(1234)
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        AppHolder.getInstance().createInstance(NotificationMgr::class.java).init()
        idleUntil { notifications.getNotification(NotificationMgr.ID_ONGOING) != null }
        val ongoing = notifications.getNotification(NotificationMgr.ID_ONGOING)
        assertTrue(ongoing.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
        val bar = ongoing.contentView.apply(RuntimeEnvironment.getApplication(), null)
        assertTrue(bar.findViewById<android.widget.TextView>(com.draratia.app.R.id.remain_steps).text.startsWith("1234/6000"))
    }
}
