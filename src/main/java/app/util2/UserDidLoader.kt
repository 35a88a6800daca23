/*
 * init hands the key to the device-id SDK and reports a start. loadUserDid then runs query, which
 * retries on an empty or null answer and reports each request and the final outcome through
 * ShumengStats.
 */
package app.util2

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.stats.ShumengStats
import cm.logic.utils.UtilsLogic
import cn.shuzilm.core.Main

/**
 * The user's device id (DID) from the Shumeng device-id service. A query that answers no id is asked
 * again, up to MAX_TRIES times; the callback then gets the id ("" when there is none) on the main
 * thread.
 */
object UserDidLoader {

    private const val API_KEY = "YOUR_SHUMENG_API_KEY"
    private const val MAX_TRIES = 3

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(context: Context) {
        Main.init(context.applicationContext, API_KEY)
        ShumengStats.reportStart()
    }

    @JvmStatic
    fun loadUserDid(context: Context, callback: (String) -> Unit) {
        query(context.applicationContext, 1, callback)
    }

    private fun query(context: Context, tries: Int, callback: (String) -> Unit) {
        ShumengStats.reportRequestId()
        Main.getQueryID(context, UtilsLogic.sChannel, "", 1) { answer ->
            val id = answer ?: ""
            ShumengStats.reportRequestComplete(id)
            // tries starts at 1, so there are at most three queries: three empty answers end with
            // reportEnd(false, 3, "") and the callback gets "".
            if (id.isEmpty() && tries < MAX_TRIES) {
                query(context, tries + 1, callback)
            } else {
                ShumengStats.reportEnd(id.isNotEmpty(), tries, id)
                // Posting to the main-looper handler runs the callback on the main thread,
                // whichever thread the answer arrived on.
                handler.post { callback(id) }
            }
        }
    }
}
