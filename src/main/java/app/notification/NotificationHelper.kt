/*
 * Builds the silent, ongoing status-bar notification with a custom layout that shows the date and
 * time, and routes taps back through SplashActivity. Each clickable view gets a PendingIntent that
 * carries a shortcut code under FUNCTION_SHORTCUT_KEY. When the activity starts, dispatchShortcut
 * reads that code and calls the matching ShortcutCallback method.
 */
package app.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.AppFactory
import app.util2.DateFormatter
import cm.lib.utils.parseToString
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.SplashActivity
import kotlin.jvm.JvmStatic

/**
 * 通知栏
 */
object NotificationHelper {
    private val app: Application = AppFactory.getApplication()
    private const val CHANNEL_ID = "cm_daemon"


    @JvmStatic
    fun createNotification(): Notification {
        val notificationManager = NotificationManagerCompat.from(app)

        // Android 8.0通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(
                CHANNEL_ID
            ) == null
        ) {
            // Low importance with lights, vibration and sound turned off keeps this persistent
            // notification quiet.
            val channel = NotificationChannel(
                CHANNEL_ID,
                R.string.noti_title.parseToString(),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
        // The text is filled in when the notification is built, so the date and time change only
        // if createNotification is called again.
        val remoteViews =
            RemoteViews(app.packageName, R.layout.notification_bar3)
        remoteViews.setTextViewText(cm.lib.R.id.tv_data, DateFormatter.getChineseDate())
        remoteViews.setTextViewText(
            R.id.tv_data2, DateFormatter.currentTime
        )
        remoteViews.setOnClickPendingIntent(
            R.id.ongoing_noti3, createPendingIntent(R.id.ongoing_noti3)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.noti_mag_icon, createPendingIntent(R.id.noti_mag_icon)
        )
        val builder = NotificationCompat.Builder(app, CHANNEL_ID)
        builder.setCustomContentView(remoteViews)
        builder.setSmallIcon(cm.lib.R.mipmap.ic_launcher)
        // An ongoing notification cannot be swiped away by the user.
        builder.setOngoing(true)
        return builder.build()
    }

    // Maps a clicked view to the shortcut code passed to SplashActivity
    private fun createPendingIntent(viewId: Int): PendingIntent {
        // Any view not listed here falls back to DEFAULT_SHORTCUT.
        val behavior = when (viewId) {
            R.id.tv_weather -> WEATHER_SHORTCUT
            R.id.tv_video -> VIDEO_SHORTCUT
            R.id.ongoing_noti3 -> TASK_SHORTCUT
            R.id.noti_mag_icon -> MAG_ICON_SHORTCUT
            else -> DEFAULT_SHORTCUT
        }
        val intent = Intent(app, SplashActivity::class.java)
        intent.putExtra(FUNCTION_SHORTCUT_KEY, behavior)
        // The view id serves as the request code, which keeps each view's PendingIntent separate.
        // With one shared code, FLAG_UPDATE_CURRENT would overwrite the extra of the earlier
        // intent, and both views would send the same shortcut.
        return PendingIntent.getActivity(app, viewId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private const val REQUEST_CODE = 101


    const val FUNCTION_SHORTCUT_KEY = "function_shortcut"

    private const val WEATHER_SHORTCUT = 10
    private const val DEFAULT_SHORTCUT = 11
    private const val SHORTCUT_12 = 12
    private const val VIDEO_SHORTCUT = 13
    private const val TASK_SHORTCUT = 14
    private const val MAG_ICON_SHORTCUT = 15

    fun dispatchShortcut(intent: Intent, callBack: ShortcutCallback) {
        // A missing extra gives -1. That value, and any code without a branch below, triggers no
        // callback.
        val shortcut = intent.getIntExtra(FUNCTION_SHORTCUT_KEY, -1)
        when (shortcut) {
            WEATHER_SHORTCUT -> {
                callBack.onWeatherClicked()
            }
            VIDEO_SHORTCUT -> {
                callBack.onVideoClicked()
            }
            DEFAULT_SHORTCUT -> {
                callBack.onDefaultClicked()
            }
        }
    }

    /**
     * The caller of dispatchShortcut implements this to react to the decoded shortcut.
     */
    interface ShortcutCallback {
        fun onWeatherClicked()
        fun onVideoClicked()
        fun onDefaultClicked()
    }
}
