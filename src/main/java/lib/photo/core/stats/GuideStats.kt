/*
 * Logs the guide dialog's show, close and try events through UtilsLog under the event name
 * "guide". Each event carries a JSON object holding the guide step as "type".
 */
package lib.photo.core.stats

import cm.lib.utils.UtilsLog
import org.json.JSONObject

/**
 * Logging of the photo home's guide dialog; each event carries the guide step shown.
 */
object GuideStats {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val GUIDE = "guide"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val SHOW        = "show"
    private const val CLICK_CLOSE = "click_close"
    private const val CLICK_TRY   = "click_try"

    fun show(type: Int) {
        UtilsLog.log(GUIDE, SHOW, typeJson(type))
    }

    fun clickClose(type: Int) {
        UtilsLog.log(GUIDE, CLICK_CLOSE, typeJson(type))
    }

    fun clickTry(type: Int) {
        UtilsLog.log(GUIDE, CLICK_TRY, typeJson(type))
    }

    /**
     * A fresh object per event, so no parameters carry over between logs; e.g. clickTry(2) logs
     * guide, click_try with {"type":2}.
     */
    private fun typeJson(type: Int): JSONObject {
        val param = JSONObject()
        param.put("type", type)
        return param
    }
}
