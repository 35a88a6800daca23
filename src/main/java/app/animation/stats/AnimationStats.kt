/*
 * Reports animation show and finish events to UtilsLog under the "animation" category, each with a
 * JSON param that holds a readable type name. Both report methods first map the integer type
 * through typeName and send nothing when it has no name.
 */
package app.animation.stats

import android.text.TextUtils
import cm.lib.utils.UtilsLog
import org.json.JSONException
import org.json.JSONObject

class AnimationStats {
    companion object {
        const val CATEGORY = "animation"

        /**
         * Codes outside the listed ones, such as 3 or 12, give an empty string, which both report
         * methods treat as "do not log".
         */
        private fun typeName(type: Int): String {
            return when(type) {
                0 -> "Clear"
                1 -> "boost"
                2 -> "Cool"
                11 -> "Acceleration"
                13 -> "Velocity"
                14 -> "Rubbing"
                else -> ""
            }
        }
        fun reportShow(type: Int) {
            val name = typeName(type)
            if (TextUtils.isEmpty(name)) return
            val param = JSONObject()
            try {
                param.put("type", name)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            UtilsLog.log(CATEGORY, "show", param)
        }
        fun reportFinish(type: Int) {
            val name = typeName(type)
            if (TextUtils.isEmpty(name)) return
            val param = JSONObject()
            try {
                param.put("type", name)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            UtilsLog.log(CATEGORY, "finish", param)
        }
    }

}
