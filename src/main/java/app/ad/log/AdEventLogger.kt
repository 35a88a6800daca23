package app.ad.log

import android.os.Bundle
import cm.lib.utils.UtilsLog
import org.json.JSONObject

abstract class AdEventLogger  {
    // Tag under which the events of this logger are written
    abstract fun getTag(): String
    fun log(key2: String, json: JSONObject? = null) {
        // An empty key writes nothing, so callers need not check before logging.
        if (key2.isEmpty()) return
        UtilsLog.log(getTag(), key2, json)
    }

    /**
     * The same event as log; Java callers use the one-argument form for an event without data.
     */
    @JvmOverloads
    fun logWithDefault(key2: String, json: JSONObject? = null) = log(key2, json)

    fun logEvent(key2: String) = log(key2)

    fun bundleToJson(bundle: Bundle): JSONObject {
        return JSONObject().apply {
            bundle.keySet()?.forEach {
                // Null bundle values are stored as an empty string, so every key in the bundle
                // appears in the JSON.
                put(it, bundle.get(it)?.toString() ?: "")
            }
        }
    }

    fun wrapContent(id: String, from: String = ""): JSONObject {
        return JSONObject().apply {
            // A failing put is swallowed, so the caller still gets an object, perhaps without
            // these keys.
            try {
                put(SHOW_ID_KEY, id)
                if (from.isNotEmpty()) {
                    put(FROM_KEY, from)
                }
            } catch (_: Exception) {
            }
        }
    }

    companion object {
        const val SHOW_ID_KEY = "show_id"
        const val FROM_KEY = "from"
    }
}
