/*
 * Builds one JSON record per ad show attempt and writes it through UtilsLog under tag should2 with
 * event show. reportShow records key, result and reason; reportShowDetail adds platform, type and
 * an error detail.
 */
package ad.report;

import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.tt.cmmediationchina.CMMediationFactory;

import org.json.JSONObject;

/**
 * 广告展示上报
 */
public class AdShowReporter {
    public static void reportShow(String key, boolean result, String error) {
        JSONObject root = new JSONObject();
        UtilsJson.JsonSerialization(root, "key", key);
        UtilsJson.JsonSerialization(root, "result", result);
        UtilsJson.JsonSerialization(root, "reason", error);

        String id = UtilsEnv.getPhoneID(CMMediationFactory.getApplication());
        // qid joins the device phone ID, taken from the mediation application, to the current
        // epoch milliseconds with a hyphen, so ID abc at 1234 ms gives abc-1234.
        UtilsJson.JsonSerialization(root, "qid", id + "-" + System.currentTimeMillis());
        UtilsLog.log("should2", "show", root);
    }

    public static void reportShowDetail(String key, boolean result, String error, String platform, String type, String errorDetail) {
        JSONObject root = new JSONObject();
        UtilsJson.JsonSerialization(root, "key", key);
        UtilsJson.JsonSerialization(root, "result", result);
        UtilsJson.JsonSerialization(root, "reason", error);
        UtilsJson.JsonSerialization(root, "platform", platform);
        UtilsJson.JsonSerialization(root, "type", type);
        UtilsJson.JsonSerialization(root, "error", errorDetail);

        // Same qid scheme as reportShow.
        String id = UtilsEnv.getPhoneID(CMMediationFactory.getApplication());
        UtilsJson.JsonSerialization(root, "qid", id + "-" + System.currentTimeMillis());
        UtilsLog.log("should2", "show", root);
    }
}
