/*
 * Logs picture-source events under the shared "picture" name. Ad shows and slides report a page
 * index directly. Show and click are driven by two separate pending fields that callers fill
 * before calling, and each field is consumed by its own method.
 */
package app.stats2

import cm.lib.utils.UtilsLog
import org.json.JSONObject

object PictureSourceLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val PICTURE   = "picture"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val AD_SHOW     = "ad_show"
    private const val SHOW     = "show"
    private const val CLICK    = "click"
    private const val SLIDE    = "slide"

    // ── Click type enum ─────────────────────────────────────────────────────────────────────────────
    const val CAMERA   = "camera"
    const val IMAGE    = "image"

    // ── show pending state ────────────────────────────────────────────────────────────────────
    var pendingShowFrom: String? = null

    /**
     * Independent of pendingShowFrom: logging a show neither reads nor clears the click entrance.
     */
    var pendingClickFrom: String? = null


    /**
     * Action: click
     */
    fun logClick(
        type: String
    ) {
        // The event is skipped entirely when no entrance is pending. After one click is logged the
        // field is cleared, so a later click needs a new assignment. For example, setting from
        // once and then clicking with type CAMERA twice logs a single event.
        if(pendingClickFrom == null) return
        val param = JSONObject()
        param.put("type", type)
        param.put("from", pendingClickFrom)
        UtilsLog.log(PICTURE, CLICK, param)
        pendingClickFrom = null
    }





    /**
     * Action: ad_show
     * [page] page(0,1,2...)
     */
    fun logAdShow(
        page: Int
    ) {
        val param = JSONObject()
        param.put("page", page)
        UtilsLog.log(PICTURE, AD_SHOW, param)
    }

    /**
     * Action: slide
     */
    fun logSlide(
        page: Int
    ) {
        val param = JSONObject()
        param.put("page", page)
        UtilsLog.log(PICTURE, SLIDE, param)
    }

    /**
     * Action: show
     */
    fun logShow(
    ) {

        if(pendingShowFrom == null) return
        val param = JSONObject()
        param.put("from", pendingShowFrom)
        UtilsLog.log(PICTURE, SHOW, param)
        pendingShowFrom = null
    }

}
