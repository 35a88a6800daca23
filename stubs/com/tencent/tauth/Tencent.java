/*
 * Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves and whose sharing goes through
 * the QQ app, which can't be had: whether QQ is installed is asked of the system; a share to QQ or
 * Qzone ends with an error, since there is no QQ to take it; like the SDK's answers, it comes on the
 * main thread after the call has returned.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int ERROR_NO_QQ = -6;
    /** How long after the call the answer comes (the SDK answers once its share page has closed). */
    private static final long SHARE_PAGE_MS = 500;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerNoQQ(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerNoQQ(listener);
    }

    private static void answerNoQQ(IUiListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onError(new UiError(ERROR_NO_QQ, "QQ is not available", null)), SHARE_PAGE_MS);
    }
}
