/*
 * Logs the material-upload page's show and success actions under one event name, with no extra
 * data.
 */
package app.stats2

import cm.lib.utils.UtilsLog

/**
 * Material-upload page logging.
 */
object UploadStatsTracker {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val UPLOAD_MATERIAL = "upload_material"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val SHOW = "show"
    /**
     * Private, so callers can pick an action only through the two methods below.
     */
    private const val SUCCESS = "success"

    fun trackPageOpen() {
        UtilsLog.log(UPLOAD_MATERIAL, SHOW, null)
    }

    fun trackUploadSuccess() {
        UtilsLog.log(UPLOAD_MATERIAL, SUCCESS, null)
    }
}
