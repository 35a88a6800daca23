/*
 * Logs the cutout screen. Clicks carry a type from the PREVIEW/BRUSH/ERASER/SAVE constants, while
 * the show event depends on pendingFrom being set first. Callers assign the entrance to
 * pendingFrom, then call logShow, which reports it once and clears it.
 */
package app.stats2

import cm.lib.utils.UtilsLog
import org.json.JSONObject

object CutoutLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val CUTOUT  = "cutout"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val SHOW     = "show"
    private const val CLICK    = "click"

    // ── Type enum ─────────────────────────────────────────────────────────────────────────────
    const val PREVIEW = "preview"
    const val BRUSH   = "brush"
    const val ERASER  = "eraser"
    const val SAVE    = "save"

    // ── show pending state ────────────────────────────────────────────────────────────────────
    var pendingFrom: String? = null



    /**
     * [type]     enum: preview / brush / eraser / save
     */
    fun logClick(
        type: String
    ) {
        val param = JSONObject()
        param.put("type", type)
        UtilsLog.log(CUTOUT, CLICK, param)
    }

    /**
     * Action: show
     */
    fun logShow() {
        // With no pending entrance nothing is sent, so a second logShow without a new assignment
        // is dropped rather than logged twice.
        if(pendingFrom == null) return
        val param = JSONObject()
        param.put("from", pendingFrom)
        UtilsLog.log(CUTOUT, SHOW, param)
        pendingFrom = null
    }

}
