/*
 * Logs the result screen under "picture_result". Open carries no payload. Save and show both send
 * the object returned by EditorStats.editorInfo(), so they report the same editor details.
 */
package app.stats2

import cm.lib.utils.UtilsLog

object PictureResultLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val PICTURE_RESULT   = "picture_result"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val OPEN               = "open"
    private const val SAVE               = "save"
    private const val SHOW               = "show"

    fun logOpen() {
        UtilsLog.log(PICTURE_RESULT, OPEN, null)
    }

    fun logSave() {
        UtilsLog.log(PICTURE_RESULT, SAVE, EditorStats.editorInfo())
    }

    fun logShow(from: String) {
        UtilsLog.log(PICTURE_RESULT, SHOW, EditorStats.editorInfo())
    }

}
