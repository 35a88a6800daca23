/*
 * Stand-in for the Pangle (TT) ad SDK, which can't be had: the calls the app's TT adapter makes.
 * No ad service is reached; loads answer through the adapter's listeners.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdManager sAdManager;

    /** Succeeds on the main thread, as the SDK's callback does. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        // The config and context are ignored and fail is never called, whereas the SDK can fail to
        // initialize.
        sAdManager = new TTAdManager();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }

    public static boolean isInitSuccess() {
        return sAdManager != null;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
