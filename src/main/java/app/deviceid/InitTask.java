/*
 * Runnable that passes the context to DUHelper.d, records the package name under "f_pkg" with
 * DUHelper.i0, and then calls DUHelper.i with the app context and DUHelper.P() as text. Failures
 * are printed and dropped.
 */
package app.deviceid;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

public final class InitTask implements Runnable {
    public final Context appContext;
    public final Context context;
    public final String packageName;

    public InitTask(Context context, String str, Context context2) {
        this.context = context;
        this.packageName = str;
        this.appContext = context2;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            DUHelper.d(this.context);
            DUHelper.i0("f_pkg", this.packageName);
            DUHelper.i(this.appContext, DUHelper.P().toString(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e2) {
            e2.printStackTrace();
        }
    }
}
