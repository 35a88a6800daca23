/*
 * Holds one shared instance whose template and tap count editorInfo reads fresh on each call;
 * reportDiyClick logs that snapshot under customize and diy_click.
 */
package app.stats2

import cm.lib.utils.UtilsLog
import com.bramerel.app.bean.HotPicBean
import org.json.JSONObject

/**
 * The composition editor's template in use and the template taps since; the result page logs
 * them with its events.
 */
class EditorStats private constructor() {
    private var pic: HotPicBean? = null
    /**
     * Only grows: trackPic swaps the template without resetting the count.
     */
    private var clicks = 0

    fun trackPic(bean: HotPicBean?) {
        pic = bean
    }

    fun trackClick() {
        clicks++
    }

    companion object {
        private const val CUSTOMIZE = "customize"
        private const val DIY_CLICK = "diy_click"

        /**
         * The private constructor makes this the only tracker.
         */
        val instance = EditorStats()

        @JvmStatic
        fun reportDiyClick() {
            // Example: with no template and two taps, this logs {"click":2}.
            UtilsLog.log(CUSTOMIZE, DIY_CLICK, editorInfo())
        }

        /** JSONObject.put with a null value leaves the key out: no template, no pic_id. */
        @JvmStatic
        fun editorInfo(): JSONObject = JSONObject()
            .put("pic_id", instance.pic?.pic_id)
            .put("group_id", instance.pic?.group_id)
            .put("click", instance.clicks)
    }
}
