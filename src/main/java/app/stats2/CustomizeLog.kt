package app.stats2

import cm.lib.utils.UtilsLog
import org.json.JSONObject

/**
 * Logs the customize page; each function builds a fresh JSONObject, so no state is shared between
 * calls.
 */
object CustomizeLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val CUSTOMIZE     = "customize"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val SHOW            = "show"
    private const val CLICK           = "click"
    private const val UNLOCK_BUTTON   = "unlock_button"

    // ── click type enum ───────────────────────────────────────────────────────────────────────
    const val TEMPLATE   = "template"
    const val BACKGROUND = "background"

    /**
     * [type]               enum: template / background
     * [backgroundCategory] clicked item, logged as "object"
     */
    fun logClick(
        type: String,
        backgroundCategory: String?
    ) {
        // JSONObject.put with a null value removes the key, so a null backgroundCategory leaves
        // "object" out of the payload.
        val param = JSONObject()
        param.put("type", type)
         .put("object", backgroundCategory)
        UtilsLog.log(CUSTOMIZE, CLICK, param)
    }

    /**
     * [from]               entrance the page was opened from
     */
    fun logShow(
        from: String
    ) {
        // "from" is non-null here, so the key is always present in the show payload.
        val param = JSONObject()
        param.put("from", from)
        UtilsLog.log(CUSTOMIZE, SHOW, param)
    }

    /**
     * [type]               enum: template / background
     * [jsonName]           key under which [backgroundCategory] is logged
     * [backgroundCategory] unlock background button
     * [picId]              background material ID
     * [lock]               Whether it is paid or not
     */
    fun logUnlockButton(
        type: String,
        jsonName: String,
        backgroundCategory: String?,
        picId: Long?,
        lock: Int?
    ) {
        // jsonName lets callers choose the key for backgroundCategory; if it equals "type", the
        // later put overwrites the type value, and null picId or lock drops those keys.
        val param = JSONObject()
        param.put("type", type)
        .put(jsonName, backgroundCategory)
        .put("pic_id", picId)
        .put("lock", lock)
        UtilsLog.log(CUSTOMIZE, UNLOCK_BUTTON, param)
    }

}
