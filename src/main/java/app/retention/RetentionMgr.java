package app.retention;

import org.json.JSONObject;

import cm.lib.core.in.ICMMgr;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

/**
 * Reports retention events (e.g. 6: the splash permission step is done).
 */
public class RetentionMgr implements ICMMgr {

    public void reportEvent(int event) {
        JSONObject info = new JSONObject();
        UtilsJson.JsonSerialization(info, "event", event);
        UtilsLog.log("retention", "event", info);
    }
}
