/*
 * Runnable that records "type" as "0" and the DUHelper.M() value as "apiKey" via i0, passes
 * userKey into DUHelper.P() through u and userValue into DUHelper.S() through v, then sends both
 * as text to DUHelper.D. It matches ReportUploadTask except for that last call.
 */
package app.deviceid;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

public final class ReportUploadAltTask implements Runnable {
    public final Context context;
    public final String userKey;
    public final String userValue;

    public ReportUploadAltTask(Context context, String str, String str2) {
        this.context = context;
        this.userKey = str;
        this.userValue = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            DUHelper.i0("type", "0");
            DUHelper.i0("apiKey", DUHelper.M());
            DUHelper.u(DUHelper.f(), this.context, DUHelper.P(), this.userKey);
            DUHelper.v(DUHelper.f(), DUHelper.S(), this.userValue);
            // The two toString calls capture the values after u and v above have run, so these
            // steps must keep this order.
            DUHelper.D(this.context, DUHelper.P().toString(), DUHelper.S().toString());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e2) {
            e2.printStackTrace();
        }
    }
}
