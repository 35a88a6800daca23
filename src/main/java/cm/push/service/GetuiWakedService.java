/*
 * A start-only service. START_NOT_STICKY keeps the system from recreating it after the process is
 * killed, and onBind returns null, so no client can bind to it.
 */
package cm.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the Getui-Wus push service starts to wake the app (registered with WusManager); the
 * process being up is all it is for.
 */
public class GetuiWakedService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
