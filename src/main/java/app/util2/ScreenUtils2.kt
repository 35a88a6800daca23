/*
 * Turns the application's screen width from pixels into dp.
 */
package app.util2

import cm.lib.SolroVexFactory

object ScreenUtils2 {
    /** The screen's width in dp. */
    @JvmStatic
    fun getScreenWidthDp(): Int {
        val metrics = SolroVexFactory.getApplication().resources.displayMetrics
        // The result is truncated: 1080 px at density 2.75 is 392.7 dp, returned as 392.
        return (metrics.widthPixels / metrics.density).toInt()
    }
}
