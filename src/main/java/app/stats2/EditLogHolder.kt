/*
 * Logs edit-screen events under the "edit" name from a companion object, so calls need no
 * instance. Clicks arrive either as a numeric tool code, which toTypeName translates, or as a
 * ready type string. Both produce the same "click" payload with a single "type" field. The show
 * event records the entrance.
 */
package app.stats2

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import org.json.JSONObject

class EditLogHolder {

    companion object {

        private const val EDIT           = "edit"

        private const val FILTER      = "filter"
        private const val BRUSH       = "brush"
        private const val STICKER    = "sticker"
        private const val CUT        = "cut"
        private const val TEXT       = "text"
        private const val SPIN       = "spin"
        private const val FINE_TUNE  = "fine_tune"
        private const val MOSAIC     = "mosaic"
        private const val FRAME      = "frame"
        private const val BLUR       = "blur"

        private const val SHOW_action        = "show"



        /**
         * Maps tool codes to type names. Codes without a branch, such as 0, 5 or 11, yield the
         * literal string "null" rather than a JSON null, so the event is still sent.
         */
        private fun toTypeName(code: Int): String {
            return when (code) {
                1 -> FILTER

                2 -> BRUSH

                3 -> STICKER

                4 -> CUT

                6 -> TEXT

                7 -> SPIN

                8 -> FINE_TUNE

                9 -> MOSAIC
                10 -> FRAME
                12 -> BLUR
                else                        -> "null"
            }
        }

        // ── Action ──────────────────────────────────────────────────────────────────────────────────

        private const val CLICK_action       = "click"




        // ── Log Actions ────────────────────────────────────────────────────────────────────────────────


        fun logClickByCode(typeCode: Int) {
            // Example: typeCode 9 becomes type "mosaic" and typeCode 12 becomes "blur".
            val param = JSONObject()
            UtilsJson.JsonSerialization(param, "type", toTypeName(typeCode))
            UtilsLog.log(EDIT, CLICK_action, param)
        }

        /**
         * Takes the name as given, with no check against the codes in toTypeName.
         */
        fun logClickByType(type: String) {
            val param = JSONObject()
            UtilsJson.JsonSerialization(param, "type", type)
            UtilsLog.log(EDIT, CLICK_action, param)
        }

        fun logShow(from: String) {
            val param = JSONObject()
            UtilsJson.JsonSerialization(param, "from", from)
            UtilsLog.log(EDIT, SHOW_action, param)
        }

    }

}
