/*
 * Starts AliveService from the main thread after a delay, and can replace the notification it
 * shows. Both use the service's notification id.
 */
package cm.lib.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cm.lib.alive.AliveService;

/**
 * Keeps the process alive with a foreground service that shows the app's ongoing notification.
 */
public class UtilsAlive {

    /**
     * Starts AliveService after delayMs; in the foreground, it shows the notification.
     */
    public static void startForegroundService(Context context, long delayMs, Notification notification, boolean foreground) {
        // The application context is held until the delayed start runs, so no activity is kept
        // alive by it.
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent intent = new Intent(app, AliveService.class)
                    .putExtra(AliveService.EXTRA_NOTIFICATION, notification)
                    .putExtra(AliveService.EXTRA_FOREGROUND, foreground);
            // From API 26, a foreground start must go through startForegroundService. Below that a
            // plain start is enough, and the service still calls startForeground when both the
            // flag and the notification are present.
            if (foreground && Build.VERSION.SDK_INT >= 26) {
                app.startForegroundService(intent);
            } else {
                app.startService(intent);
            }
        }, delayMs);
    }

    /**
     * Replaces the notification the service shows.
     */
    public static void updateNotification(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && notification != null) {
            // Posting under AliveService.NOTIFICATION_ID replaces the notification that
            // startForeground showed. A null notification or a null manager does nothing.
            manager.notify(AliveService.NOTIFICATION_ID, notification);
        }
    }
}
