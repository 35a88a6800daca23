/*
 * Checks the keep-alive foreground service. UtilsAlive.startForegroundService starts AliveService
 * only after the given delay, and the service then shows the notification it was handed.
 * updateNotification replaces the one shown under AliveService.NOTIFICATION_ID. Robolectric does
 * not run a started service itself, so the test takes the started intent and builds the service
 * from it.
 */
package cm.lib

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.test.TestApplication
import cm.lib.alive.AliveService
import cm.lib.utils.UtilsAlive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class KeepAliveTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun notification(text: String): Notification {
        // Created on every call; creating a channel with an id that already exists only updates
        // that channel.
        app.getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel("cm_daemon", "daemon", NotificationManager.IMPORTANCE_LOW))
        return NotificationCompat.Builder(app, "cm_daemon").setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentText(text).setOngoing(true).build()
    }

    @Test
    fun serviceShowsTheNotificationAndUpdatesIt() {
        val first = notification("12:00")
        UtilsAlive.startForegroundService(app, 2000L, first, true)
        // Nothing is started until the 2000 ms delay has passed on the looper clock.
        assertNull(shadowOf(app).peekNextStartedService())
        // Moving the clock exactly the 2000 ms delay brings the start due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

        val intent = shadowOf(app).nextStartedService
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1, which puts the
        // service in the foreground.
        val service = Robolectric.buildService(AliveService::class.java, intent).create().startCommand(0, 1).get()
        assertEquals("12:00", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))

        UtilsAlive.updateNotification(app, notification("12:30"))
        // The update is read from the notification manager, not the service, so it must be posted
        // under NOTIFICATION_ID.
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotification(AliveService.NOTIFICATION_ID)
        assertEquals("12:30", shown.extras.getString(Notification.EXTRA_TEXT))
    }
}
