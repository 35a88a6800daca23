/*
 * Puts the given fields into one JSON object and logs it as an event under tag "city"; the drawer
 * opening is logged with null instead of an object.
 */
package lib.weather.app.stat;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

/**
 * Events of the city list, under tag "city".
 */
public class CityLog {

    /**
     * type: "fast" (a hot city tapped) or "step" (found by search or in the child cities).
     */
    public static void logAddCity(String type, String count, String name) {
        // count and name arrive as strings and go into the JSON as given.
        JSONObject json = new JSONObject();
        UtilsJson.JsonSerialization(json, "type", type);
        UtilsJson.JsonSerialization(json, "count", count);
        UtilsJson.JsonSerialization(json, "name", name);
        UtilsLog.log("city", "add", json);
    }

    /**
     * Same fields as an add, without the type.
     */
    public static void logRemoveCity(String count, String name) {
        JSONObject json = new JSONObject();
        UtilsJson.JsonSerialization(json, "count", count);
        UtilsJson.JsonSerialization(json, "name", name);
        UtilsLog.log("city", "remove", json);
    }

    public static void logDrawerOpen() {
        UtilsLog.log("city", "drawer_open", null);
    }
}
