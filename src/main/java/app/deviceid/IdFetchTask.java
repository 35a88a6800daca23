/*
 * Runnable that asks DUHelper.j for a string using the stored context, tag and token, falls back
 * to DUHelper.F(helper, context) when that is null, and hands the result to the callback.
 * Exceptions are printed rather than rethrown, so the caller gets no result in that case.
 */
package app.deviceid;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

public class IdFetchTask implements Runnable {
    public final Context context;
    public final ResultCallback callback;
    public final DUHelper helper;
    public final String tag;
    public final String token;

    public IdFetchTask(DUHelper helper, Context context, String str, String str2, ResultCallback resultCallback) {
        this.helper = helper;
        this.context = context;
        this.tag = str;
        this.token = str2;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String result = DUHelper.j(DUHelper.f(), this.context, this.tag, this.token);
            // The DUHelper.j lookup runs even without a callback, but the fallback and delivery
            // are skipped when callback is null.
            if (this.callback != null) {
                if (result == null) {
                    // The fallback's return value goes to onResult as is, with no further null
                    // check.
                    result = DUHelper.F(this.helper, this.context);
                }
                this.callback.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
