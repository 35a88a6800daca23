/*
 * Stand-in for the analytics SDK's permission reporter (analytics.event.report), which can't be
 * had: the event goes to the app's own event log (UtilsLog) instead of an analytics service.
 */
package analytics.event.report;

import org.json.JSONObject;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

public class PermissionEventReporter {

    public static void report(String action, String imei, String from) {
        JSONObject info = new JSONObject();
        UtilsJson.JsonSerialization(info, "imei", imei);
        UtilsJson.JsonSerialization(info, "from", from);
        UtilsLog.log("permission", action, info);
    }
}
