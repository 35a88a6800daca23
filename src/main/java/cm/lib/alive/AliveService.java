/*
 * Keep-alive service that moves itself to the foreground only when its start intent carries both a
 * notification and the foreground flag. It asks the system to restart it after the process is
 * killed.
 */
package cm.lib.alive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The keep-alive service that UtilsAlive starts; it stays until the process dies.
 */
public class AliveService extends Service {

    public static final int NOTIFICATION_ID = 10001;
    public static final String EXTRA_NOTIFICATION = "extra_notification";
    public static final String EXTRA_FOREGROUND = "extra_foreground";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what START_STICKY delivers when the system restarts the service; such a
        // start has no notification and stays in the background.
        Notification notification = intent == null ? null : intent.getParcelableExtra(EXTRA_NOTIFICATION);
        if (notification != null && intent.getBooleanExtra(EXTRA_FOREGROUND, false)) {
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
