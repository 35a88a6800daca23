/*
 * Logs the "me" screen. A settings tap has no payload. Picture clicks and shows share one payload
 * built by buildItemJson.
 */
package app.stats2

import cm.lib.utils.UtilsLog
import com.bramerel.app.bean.HotPicBean
import org.json.JSONObject

object MeLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val ME     = "me"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val PIC_CLICK   = "pic_click"
    private const val PIC_SHOW    = "pic_show"
    private const val SETTING     = "setting"

    fun logSetting() {
        UtilsLog.log(ME, SETTING, null)
    }

    fun logPicClick(item: HotPicBean) {
        UtilsLog.log(ME, PIC_CLICK, buildItemJson(item))
    }

    fun logPicShow(item: HotPicBean) {
        UtilsLog.log(ME, PIC_SHOW, buildItemJson(item))
    }

    /**
     * Uses JSONObject.put directly, and put removes a key when its value is null instead of
     * storing it.
     */
    private fun buildItemJson(bean: HotPicBean): JSONObject {
        return JSONObject().apply {
            put("group_name", bean.group_name)
            put("pic_id", bean.pic_id)
            put("lock", bean.lock)
        }
    }

}
