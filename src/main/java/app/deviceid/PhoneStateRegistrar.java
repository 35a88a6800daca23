/*
 * Runnable that loads "du" and, if DUHelper.z reports false and the device runs API 19 or later,
 * registers DUHelper.f() with TelephonyManager for signal-strength updates. It then calls
 * DUHelper.t, and finally DUHelper.A(f(), true) on every path that reaches it.
 */
package app.deviceid;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.shuzilm.core.DUHelper;

public final class PhoneStateRegistrar implements Runnable {
    public final Context context;

    public PhoneStateRegistrar(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            System.loadLibrary("du");
            if (!DUHelper.z(DUHelper.f()) && Build.VERSION.SDK_INT >= 19) {
                // A Looper is prepared only when this thread lacks one; the next check confirms
                // one exists before listen is called.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                if (Looper.myLooper() != null) {
                    // 256 = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    ((TelephonyManager) DUHelper.e.getSystemService("phone")).listen(DUHelper.f(), 256);
                    DUHelper.t(DUHelper.f(), this.context);
                }
            }
            // This runs whether or not registration happened; it is skipped only when something
            // above throws.
            DUHelper.A(DUHelper.f(), true);
        } catch (Throwable th) {
            // Throwable is caught so a load failure or telephony error is printed instead of
            // killing the thread.
            th.printStackTrace();
        }
    }
}
