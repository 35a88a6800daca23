/*
 * Logs a picture unlock under the "picture" name with the group, the picture id and the entrance.
 */
package app.stats2

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import org.json.JSONObject

object PictureUnlockLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    private const val PICTURE   = "picture"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val UNLOCK    = "unlock"

    fun logUnlock(groupName: String?, picId: Long?, from: String) {
        val param = JSONObject()
        // Nullable values are stringified with Kotlin toString, so a null group or pic_id is
        // written as the text "null" rather than omitted.
        UtilsJson.JsonSerialization(param, "group_name", groupName.toString() )
        UtilsJson.JsonSerialization(param, "pic_id", picId.toString() )
        UtilsJson.JsonSerialization(param, "from", from)
        UtilsLog.log(PICTURE,UNLOCK, param)
    }

}
