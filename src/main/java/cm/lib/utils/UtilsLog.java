/*
 * Writes two kinds of Logcat lines. Event lines are formatted by log as key1/key2 plus the JSON
 * and go out at info level under the class's tag. Debug lines go out under the caller's tag and
 * level only while sLocalLogOn is set. aliveStart builds its JSON and passes it through aliveLog
 * to log under the key alive.
 */
package cm.lib.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * Event and debug logging to Logcat. Events (log, alive*) always go out; debug lines (logD to logE,
 * logJson) only while the local log is on.
 */
public class UtilsLog {

    private static final String TAG = "UtilsLog";
    /**
     * On from the start; UtilsLogic.setIsLocalLogOn switches it.
     */
    private static boolean sLocalLogOn = true;

    public static void setLocalLogOn(boolean on) {
        sLocalLogOn = on;
    }

    public static void log(String key1, String key2, JSONObject json) {
        // Example: log("alive", "start", {"from":"push"}) writes alive/start {"from":"push"}, and
        // a null json writes alive/start alone.
        Log.i(TAG, key1 + "/" + key2 + (json == null ? "" : " " + json));
    }

    public static void aliveStart(String from) {
        aliveStart(from, null);
    }

    public static void aliveStart(String from, String scene) {
        JSONObject json = new JSONObject();
        UtilsJson.JsonSerialization(json, "from", from);
        UtilsJson.JsonSerialization(json, "scene", scene);
        aliveLog("start", json);
    }

    public static void aliveLog(String key, JSONObject json) {
        log("alive", key, json);
    }

    /**
     * Events are written as they come; nothing is held back to send.
     */
    public static void send() {
    }

    public static void logD(String tag, String msg) {
        // String.valueOf makes a null message log as the word null instead of reaching Log as
        // null.
        if (sLocalLogOn) Log.d(tag, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        if (sLocalLogOn) Log.i(tag, String.valueOf(msg));
    }

    public static void logW(String tag, String msg) {
        if (sLocalLogOn) Log.w(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        if (sLocalLogOn) Log.e(tag, String.valueOf(msg));
    }

    public static void logJson(String json) {
        logD(TAG, json);
    }
}
