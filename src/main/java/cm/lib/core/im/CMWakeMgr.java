/*
 * Packs the wake type and scene into a JSON object and passes it to UtilsLog.log under "wake" and
 * "type". A null value leaves its key out.
 */
package cm.lib.core.im;

import org.json.JSONObject;

import cm.lib.core.in.ICMWakeMgr;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

public class CMWakeMgr implements ICMWakeMgr {

    @Override
    public void setWakeType(String type, String scene) {
        JSONObject info = new JSONObject();
        UtilsJson.JsonSerialization(info, "type", type);
        UtilsJson.JsonSerialization(info, "scene", scene);
        UtilsLog.log("wake", "type", info);
    }
}
