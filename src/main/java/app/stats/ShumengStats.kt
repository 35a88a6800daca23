/*
 * Sends analytics events under the tag "shumeng" through AdEventLogger. The start and request_id
 * events carry no data. The request_complete and end events attach a JSON object with the id, and
 * end also adds the outcome and a count.
 */
package app.stats

import app.ad.log.AdEventLogger
import cm.lib.utils.UtilsJson
import org.json.JSONObject

object ShumengStats : AdEventLogger() {

    override fun getTag(): String {
        return "shumeng"
    }

    fun reportRequestComplete(id: String) {
        val json = JSONObject()
        UtilsJson.JsonSerialization(json, "shumeng_id", id)
        log("request_complete", json)
    }

    fun reportStart() {
        logEvent("start")
    }

    fun reportEnd(success: Boolean, pv: Int, id: String) {
        val json = JSONObject()
        // Success is encoded as 1 and failure as 0.
        UtilsJson.JsonSerialization(json, "result", if (success) 1 else 0)
        UtilsJson.JsonSerialization(json, "times", pv)
        UtilsJson.JsonSerialization(json, "shumeng_id", id)

        log("end", json)
    }

    fun reportRequestId() {
        logEvent("request_id")
    }
}
