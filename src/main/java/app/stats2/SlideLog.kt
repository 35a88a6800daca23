/*
 * Logs the slide screen under the "slide" event name. Picture clicks and shows build the same
 * three-field payload and differ only in the action name. Show records the entrance string.
 */
package app.stats2

import cm.lib.utils.UtilsLog
import org.json.JSONObject

object SlideLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val SLIDE     = "slide"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val PIC_SHOW     = "pic_show"
    private const val SHOW     = "show"
    private const val PIC_CLICK     = "pic_click"


    /**
     * Action: pic_click
     */
    fun logPicClick(
        groupName: String?,
        picId: Long?,
        lock: Int?,
        index: Int,
        number: Int
    ) {
        val param = JSONObject()

        // JSONObject.put removes a key when handed null, so a null groupName, picId or lock leaves
        // that field out of the payload.
        param.put("group_name", groupName)
            .put("pic_id", picId)
            .put("lock", lock)

        UtilsLog.log(SLIDE, PIC_CLICK, param)
    }

    /**
     * Action: pic_show
     */
    fun logPicShow(
        groupName: String?,
        picId: Long?,
        lock: Int?,
        index: Int,
        number: Int
    ) {
        val param = JSONObject()

        param.put("group_name", groupName)
            .put("pic_id", picId)
            .put("lock", lock)

        UtilsLog.log(SLIDE, PIC_SHOW, param)
    }

    /**
     * Action: show
     *
     * Entrance ID 1: "main"，2: "comic"，3: “group_photo”
     */
    fun logShow(
        from: String,
    ) {
        // from is written as given. For example, logShow("comic") sends {"from":"comic"} with
        // action "show".
        val param = JSONObject()
        param.put("from", from)
        UtilsLog.log(SLIDE, SHOW, param)
    }

}
