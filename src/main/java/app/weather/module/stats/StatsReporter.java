/*
 * Logs weather page events through UtilsLog under the tag "weather". Taps on the first and second
 * day carry no payload, and section views carry a JSON object.
 */
package app.weather.module.stats;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

import java.util.List;

/**
 * Events of a city's weather page, under tag "weather".
 */
public class StatsReporter {

    public static void reportFirstDay() {
        UtilsLog.log("weather", "first_day_click", null);
    }

    public static void reportSecondDay() {
        UtilsLog.log("weather", "second_day_click", null);
    }

    /**
     * The sections in view after a scroll, and whether the page slid up.
     */
    public static void report(List<String> sections, boolean slideUp) {
        JSONObject json = new JSONObject();
        // The sections are sent as one comma-joined string, e.g. [now, hourly] gives "now,hourly".
        UtilsJson.JsonSerialization(json, "sections", String.join(",", sections));
        UtilsJson.JsonSerialization(json, "slide_up", slideUp);
        UtilsLog.log("weather", "sections_show", json);
    }
}
