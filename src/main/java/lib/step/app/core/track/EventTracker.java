/*
 * Logs pedometer notification shows and clicks through UtilsLog under the event "notification",
 * with the notification type in a JSON "type" parameter.
 */
package lib.step.app.core.track;

import org.json.JSONException;
import org.json.JSONObject;

import cm.lib.utils.UtilsLog;

/**
 * The pedometer's notification events, written to the app's event log.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void notificationShow(String type) {
        log("show", type);
    }

    public static void notificationClick(String type) {
        log("click", type);
    }

    private static void log(String action, String type) {
        JSONObject json = new JSONObject();
        // put is declared to throw JSONException, which doesn't arise for this fixed key and a
        // string value; a null type removes the key and logs an empty object.
        try {
            json.put("type", type);
        } catch (JSONException ignored) {
        }
        UtilsLog.log("notification", action, json);
    }
}
