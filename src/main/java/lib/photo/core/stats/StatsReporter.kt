/*
 * Logs the retention dialog's show, close and try events through UtilsLog under the event name
 * "detention". Each event carries the offered picture's id as "pic_id" in a fresh JSON object.
 */
package lib.photo.core.stats

import cm.lib.utils.UtilsLog
import com.bramerel.app.bean.HotPicBean
import org.json.JSONObject

/**
 * Logging of the photo home's retention dialog; each event carries the picture it offers.
 */
object StatsReporter {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val DETENTION = "detention"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val SHOW        = "show"
    private const val CLICK_CLOSE = "click_close"
    private const val CLICK_TRY   = "click_try"

    fun showDetention(bean: HotPicBean?) {
        UtilsLog.log(DETENTION, SHOW, picJson(bean))
    }

    fun clickClose(bean: HotPicBean?) {
        UtilsLog.log(DETENTION, CLICK_CLOSE, picJson(bean))
    }

    fun clickTry(bean: HotPicBean?) {
        UtilsLog.log(DETENTION, CLICK_TRY, picJson(bean))
    }

    private fun picJson(bean: HotPicBean?): JSONObject {
        val param = JSONObject()
        // The safe call and toString turn a null bean or null id into the text "null"; any id is
        // sent as a string, e.g. 42 becomes "42".
        param.put("pic_id", bean?.pic_id.toString())
        return param
    }
}
