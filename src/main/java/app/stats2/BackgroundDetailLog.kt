/*
 * Sends analytics for the background detail screen through UtilsLog.log, always under the
 * "background_detail" event name. The two picture methods build the same payload and differ only
 * in the action, "pic_click" or "pic_show". The screen-level show carries only its entrance.
 */
package app.stats2

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import com.bramerel.app.bean.HotPicBean
import org.json.JSONObject

object BackgroundDetailLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val BACKGROUND_DETAIL   = "background_detail"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val PIC_CLICK = "pic_click"
    private const val PIC_SHOW = "pic_show"
    private const val SHOW = "show"

    fun logPicClick(
        backgroundCategory: String?,
        hotPicBean: HotPicBean,
        picIndex: Int
    ) {
        // category_name is added only when a category is given, so a null category leaves the key
        // out instead of writing a placeholder value.
        val param = JSONObject()
        backgroundCategory?.let {
            UtilsJson.JsonSerialization(param, "category_name", it)
        }
        UtilsJson.JsonSerialization(param, "pic_id", hotPicBean.pic_id.toString())
        UtilsJson.JsonSerialization(param, "lock", hotPicBean.lock.toString())
        UtilsLog.log(BACKGROUND_DETAIL, PIC_CLICK, param)
    }


    fun logPicShow(
        backgroundCategory: String?,
        hotPicBean: HotPicBean,
        picIndex: Int
    ) {
        val param = JSONObject()
        backgroundCategory?.let {
            UtilsJson.JsonSerialization(param, "category_name", it)
        }
        // The fields match logPicClick one for one, with pic_id and lock stringified; only the
        // action differs.
        UtilsJson.JsonSerialization(param, "pic_id", hotPicBean.pic_id.toString())
        UtilsJson.JsonSerialization(param, "lock", hotPicBean.lock.toString())
        UtilsLog.log(BACKGROUND_DETAIL, PIC_SHOW, param)
    }

    fun logShow(
        from: String
    ) {
        val param = JSONObject()
        UtilsJson.JsonSerialization(param, "from", from)
        UtilsLog.log(BACKGROUND_DETAIL, SHOW, param)
    }

}
