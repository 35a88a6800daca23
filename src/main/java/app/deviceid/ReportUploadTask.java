/*
 * Same sequence as ReportUploadAltTask: set "type" and "apiKey" with i0, feed userKey to
 * DUHelper.P() and userValue to DUHelper.S(), then pass both as strings, this time to DUHelper.h.
 */
package app.deviceid;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

public final class ReportUploadTask implements Runnable {
    public final Context context;
    public final String userKey;
    public final String userValue;

    public ReportUploadTask(Context context, String str, String str2) {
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
            // This call runs last so it receives P() and S() after u and v have written into them.
            DUHelper.h(this.context, DUHelper.P().toString(), DUHelper.S().toString());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e2) {
            // Native-link failures are caught apart from Exception because UnsatisfiedLinkError is
            // an Error.
            e2.printStackTrace();
        }
    }
}
