/*
 * Logs the puzzle screen under the "puzzle" name. Show has no payload. Clicks send a single "type"
 * field, documented as one of the public constants such as LAYOUT or MIRROR.
 */
package app.stats2

import cm.lib.utils.UtilsLog
import org.json.JSONObject

object PuzzleLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val PUZZLE     = "puzzle"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val SHOW    = "show"
    private const val CLICK   = "click"

    // ── Type enum ─────────────────────────────────────────────────────────────────────────────
    const val EDIT        = "edit"
    const val LAYOUT      = "layout"
    const val BACKGROUP   = "backgroup"
    const val SPIN        = "spin"
    const val MIRROR      = "mirror"
    const val FLIP        = "flip"
    const val FRAME       = "frame"
    const val REPLACE     = "replace"



    /**
     * [type]         enum: edit / layout / backgroup / spin / mirror / flip / frame / replace
     */
    fun logClick(
        type: String
    ) {
        // The type is not checked, so strings outside the listed constants are sent unchanged. For
        // example, logClick(FLIP) sends {"type":"flip"} with action "click".
        val param = JSONObject()
        param.put("type", type)
        UtilsLog.log(PUZZLE, CLICK, param)
    }

    /**
     * Action: show
     */
    fun logShow() {
        UtilsLog.log(PUZZLE, SHOW, null)
    }

}
