/*
 * Logs under the "video" event name with any caller-supplied action and no parameters.
 */
package app.stats2

import cm.lib.utils.UtilsLog

object VideoLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val VIDEO     = "video"

    // UtilsLog.log(eventName, action, param)
    fun log(action: String) {
        UtilsLog.log(VIDEO, action, null)
    }


}
