/*
 * Runnable that, while holding the lock from DUHelper.G(), makes sure DUHelper.J() exists and has
 * been set up, then asks it about the device manufacturer. It reports one string to a
 * ResultCallback: "NA_F" when the a flag stays false, "NA" when no value is produced, otherwise
 * the DUHelper.g result.
 */
package app.deviceid;

import android.content.Context;
import android.os.Build;

import cn.shuzilm.core.AIClient;
import cn.shuzilm.core.DUHelper;

public final class ManufacturerQueryCallbackTask implements Runnable {
    public final Context context;
    public final ResultCallback listener;

    public ManufacturerQueryCallbackTask(Context context, ResultCallback resultCallback) {
        this.context = context;
        this.listener = resultCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            try {
                // lock() blocks until the lock is free, unlike the tryLock in ClientInitTask, so
                // this task waits for setup running elsewhere and never skips its callback.
                DUHelper.G().lock();
                if (DUHelper.J() == null) {
                    DUHelper.e(new AIClient(this.context));
                    DUHelper.J().i();
                }
                // If the flag is still false after setup, i() is retried once; a second false
                // reading leads to "NA_F".
                if (!DUHelper.J().a) {
                    DUHelper.J().i();
                }
                if (!DUHelper.J().a) {
                    this.listener.onResult("NA_F");
                } else {
                    // Uppercasing means, for example, that "Xiaomi" and "XIAOMI" both become
                    // "XIAOMI" before the w and o lookups.
                    String upperCase = Build.MANUFACTURER.toUpperCase();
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
            // Unlock runs even when a Throwable was caught and printed above, so the lock is never
            // left held.
            DUHelper.G().unlock();
        }
    }
}
