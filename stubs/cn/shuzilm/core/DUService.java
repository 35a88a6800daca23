/*
 * Stand-in for the Shumeng SDK's service (cn.shuzilm.core.DUService), whose binder
 * app.deviceid.DeviceIdApiImpl implements; a answers the helper the service works with. Nothing binds
 * it on this host (it is not in the manifest), so it serves no binder.
 */
package cn.shuzilm.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DUService extends Service {

    public static DUHelper a(DUService service) {
        return DUHelper.f();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
