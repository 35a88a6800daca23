/*
 * Logs library screen events under the "library" name from a companion object. toTypeName turns an
 * integer tab index into a type name. A show carries only that type. A click also carries the
 * category and the picked picture's pic_id and lock.
 */
package app.stats2

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import com.bramerel.app.bean.HotPicBean
import org.json.JSONObject

class LibraryLogHolder {

    companion object {

        private const val LIBRARY           = "library"

        private const val CUTOUT          = "cutout"
        private const val STICKER         = "sticker"
        private const val CHICKEN_SOUP    = "chicken_soup"

        private const val CLICK_action       = "click"
        private const val SHOW_action        = "show"

        // ── Helpers ────────────────────────────────────────────────────────────────────────────────

        private fun toTypeName(type: Int): String {
            // 0, 1 and 2 map to cutout, sticker and chicken_soup. Any other index, negative ones
            // included, logs the string "null".
            return when (type) {
                0   -> CUTOUT
                1   -> STICKER
                2   -> CHICKEN_SOUP
                else                        -> "null"
            }
        }

        // ── Log Actions ────────────────────────────────────────────────────────────────────────────────

        fun logClick(type: Int, categoryName: String?, hotPicBean: HotPicBean) {
            val param = JSONObject()
            UtilsJson.JsonSerialization(param, "type", toTypeName(type))
            // Kotlin's toString on a null String? gives "null", so a missing category is logged as
            // that text instead of leaving the key out.
            UtilsJson.JsonSerialization(param, "category_name", categoryName.toString() )
            UtilsJson.JsonSerialization(param, "pic_id", hotPicBean.pic_id.toString())
            UtilsJson.JsonSerialization(param, "lock", hotPicBean.lock.toString())
            UtilsLog.log(LIBRARY, CLICK_action, param)
        }

        fun logShow(type: Int) {
            val param = JSONObject()
            UtilsJson.JsonSerialization(param, "type", toTypeName(type))
            UtilsLog.log(LIBRARY, SHOW_action, param)
        }


    }

}
