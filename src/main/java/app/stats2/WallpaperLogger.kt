/*
 * Sends wallpaper-setting events to UtilsLog under the page key set_wall, one helper per event
 * name, with no extra data.
 */
package app.stats2

import cm.lib.utils.UtilsLog

class WallpaperLogger {

    companion object {
        const val page = "set_wall"

        fun logClick() = UtilsLog.log(page, "click", null)
        fun logClose() = UtilsLog.log(page, "close", null)
        fun logFail() = UtilsLog.log(page, "fail", null)
        fun logSuccess() = UtilsLog.log(page, "success", null)
        /**
         * The number becomes part of the event name, so logSelect(3) logs select_3.
         */
        fun logSelect(n: Int) = UtilsLog.log(page, "select_$n", null)
        fun logShow() = UtilsLog.log(page, "show", null)
    }
}
