/*
 * Logs a failed location attempt under tag "location", with the failure reason as its only JSON
 * field.
 */
package lib.weather.app.stat;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

/**
 * Events of locating, under tag "location".
 */
public class LocationLog {

    public static void logFailed(String reason) {
        JSONObject json = new JSONObject();
        UtilsJson.JsonSerialization(json, "reason", reason);
        UtilsLog.log("location", "failed", json);
    }
}
