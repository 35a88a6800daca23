/*
 * Stand-in for the Shumeng device-id SDK's entry (cn.shuzilm.core), which no registry serves and
 * whose id service can't be had here: the device id it answers is one random id made on first
 * request and kept for the install, answered on a worker thread as the SDK does.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Main {

    private static final String PREFS = "cn_shuzilm_core";
    private static final String KEY_ID = "query_id";

    private static volatile String sApiKey;

    public interface Listener {
        void handler(String id);
    }

    public static void init(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    /**
     * Answers null before init.
     */
    public static void getQueryID(Context context, String channel, String message, int async, Listener listener) {
        Context app = context.getApplicationContext();
        new Thread(() -> listener.handler(sApiKey == null ? null : queryId(app)), "shuzilm-query").start();
    }

    private static synchronized String queryId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
