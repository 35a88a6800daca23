/*
 * Stand-in for the Shumeng SDK's internal helper (cn.shuzilm.core.DUHelper, obfuscated member names
 * kept), which app.deviceid calls. The SDK does its work in its native library "du", which can't be
 * had on this host: here the lookups find no id (null, empty map, 0), the reports and stores keep
 * nothing, and only the shared state (context, lock, client, payload objects) is real.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.hardware.SensorEvent;
import android.telephony.PhoneStateListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.deviceid.DeviceIdListener;

public class DUHelper extends PhoneStateListener {

    /** The application context, set by d. */
    public static Context e;
    /** The SDK's state code. */
    public static int i;

    private static final Lock sLock = new ReentrantLock();
    private static final JSONObject sPayload = new JSONObject();
    private static final JSONObject sUserPayload = new JSONObject();
    private static AIClient sClient;
    private static DUHelper sInstance;

    public static synchronized DUHelper f() {
        if (sInstance == null) {
            sInstance = new DUHelper();
        }
        return sInstance;
    }

    public static Lock G() {
        return sLock;
    }

    public static void e(AIClient client) {
        sClient = client;
    }

    public static AIClient J() {
        return sClient;
    }

    public static void d(Context context) {
        e = context.getApplicationContext();
    }

    public static JSONObject P() {
        return sPayload;
    }

    public static JSONObject S() {
        return sUserPayload;
    }

    public static String M() {
        return "";
    }

    /** Records a field of the payload; answers how many fields it holds. */
    public static int i0(String key, String value) {
        synchronized (sPayload) {
            try {
                sPayload.put(key, value);
            } catch (Exception ignored) {
            }
            return sPayload.length();
        }
    }

    public static int j0(String key, String value) {
        return 0;
    }

    public static void i(Context context, String payload, String extra, String extra2) {
    }

    public static void u(DUHelper helper, Context context, JSONObject payload, String userKey) {
    }

    public static void v(DUHelper helper, JSONObject payload, String userValue) {
    }

    public static void h(Context context, String payload, String userPayload) {
    }

    public static void D(Context context, String payload, String userPayload) {
    }

    public static String k(DUHelper helper, Context context, String appId, String channel, String extra) {
        return null;
    }

    public static String j(DUHelper helper, Context context, String appId, String channel) {
        return null;
    }

    public static String F(DUHelper helper, Context context) {
        return null;
    }

    public static String g(Context context, int type) {
        return null;
    }

    public static String V(DUHelper helper, String key, String value) {
        return null;
    }

    public static Map e0(DUHelper helper, String key, String value, String extra, int mode, DeviceIdListener listener) {
        return new HashMap<>();
    }

    public static Map X(DUHelper helper, String key, String value, int mode, DeviceIdListener listener) {
        return new HashMap<>();
    }

    public static void c(DUHelper helper, DeviceIdListener listener) {
    }

    public static void Y(DUHelper helper, String key, String value) {
    }

    public static void h0(DUHelper helper, String key, String value) {
    }

    public static boolean z(DUHelper helper) {
        return false;
    }

    public static void t(DUHelper helper, Context context) {
    }

    public static void A(DUHelper helper, boolean registered) {
    }

    public static void l(Context context, SensorEvent event) {
    }
}
