/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves and
 * whose push service can't be had: registering gives this install a device token (a random one made
 * on first registration and kept), answered on the main thread; no message ever arrives.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "tpush";
    private static final String KEY_TOKEN = "token";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = token(context.getApplicationContext());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
    }

    private static synchronized String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
