/*
 * Thin wrappers that log one fixed action with no parameters under an event name chosen by the
 * caller. For example, logShow(COMIC_RESULT) sends event "comic_result" with action "show", and
 * logClose(COMIC_DONE_ALERT) sends "comic_done_alert" with "close".
 */
package app.stats2

import cm.lib.utils.UtilsLog

object ComicEventLog {

    // ── Event names ───────────────────────────────────────────────────────────────────────────
    const val COMIC_PAGE       = "comic_page"
    const val COMIC_RESULT     = "comic_result"
    const val COMIC_DONE_ALERT = "comic_done_alert"

    // ── Actions ───────────────────────────────────────────────────────────────────────────────
    private const val CLICK = "click"
    private const val CLOSE = "close"
    private const val MAIN  = "main"
    private const val SHOW  = "show"
    private const val SKIP  = "skip"

    // UtilsLog.log(eventName, action, param)
    fun logMain(key1: String) = UtilsLog.log(key1, MAIN, null)
    fun logClick(key1: String) = UtilsLog.log(key1, CLICK, null)
    fun logShow(key1: String) = UtilsLog.log(key1, SHOW, null)
    fun logSkip(key1: String) = UtilsLog.log(key1, SKIP, null)
    fun logClose(key1: String) = UtilsLog.log(key1, CLOSE, null)

}
