/*
 * Same guarded setup and manufacturer lookup as ManufacturerQueryCallbackTask, but the outcome
 * goes to a DeviceIdListener. Under the DUHelper.G() lock it creates or initializes DUHelper.J()
 * as needed, then reports "NA_F" when the a flag stays false, "NA" when nothing is found, or the
 * DUHelper.g value.
 */
package app.deviceid;

import android.content.Context;
import android.os.Build;

import cn.shuzilm.core.AIClient;
import cn.shuzilm.core.DUHelper;

public final class ManufacturerQueryTask implements Runnable {
    public final Context context;
    public final DeviceIdListener listener;

    public ManufacturerQueryTask(Context context, DeviceIdListener deviceIdListener) {
        this.context = context;
        this.listener = deviceIdListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            try {
                // A blocking lock, so this task waits for ClientInitTask or other holders to
                // finish instead of racing their setup.
                DUHelper.G().lock();
                if (DUHelper.J() == null) {
                    DUHelper.e(new AIClient(this.context));
                    DUHelper.J().i();
                }
                // A single retry of i(); the result is read again on the next check before
                // choosing the "NA_F" branch.
                if (!DUHelper.J().a) {
                    DUHelper.J().i();
                }
                if (!DUHelper.J().a) {
                    this.listener.onResult("NA_F");
                } else {
                    String upperCase = Build.MANUFACTURER.toUpperCase();
                    // Lookup runs only when w accepts the manufacturer; otherwise result stays
                    // null and becomes "NA" below.
                    String result = DUHelper.J().w(upperCase) ? DUHelper.g(this.context, DUHelper.J().o(upperCase)) : null;
                    if (result == null) {
                        result = "NA";
                    }
                    this.listener.onResult(result);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } finally {
            // Released in finally, which also covers listener failures caught as Throwable above.
            DUHelper.G().unlock();
        }
    }
}
