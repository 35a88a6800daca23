/*
 * Builds a small JSON object for each event and writes it through UtilsLog under the scene tag.
 */
package app.ad.config.base.scene

import android.app.Activity
import android.graphics.Bitmap
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import org.json.JSONObject

/**
 * Logs the editing scene's results in an editor: a sticker picked, the scene's ad opened or not.
 */
object SceneHelper {

    /**
     * Logs only whether a bitmap arrived, never the bitmap itself, together with the activity's
     * simple class name.
     */
    fun onSceneResult(activity: Activity, bitmap: Bitmap?) {
        UtilsLog.log("scene", "result", JSONObject().apply {
            UtilsJson.JsonSerialization(this, "page", activity.javaClass.simpleName)
            UtilsJson.JsonSerialization(this, "sticker", bitmap != null)
        })
    }

    /**
     * Uses the same page field as onSceneResult, with the flag stored under open.
     */
    fun onSceneAdResult(activity: Activity, isAdOpen: Boolean) {
        UtilsLog.log("scene", "ad_result", JSONObject().apply {
            UtilsJson.JsonSerialization(this, "page", activity.javaClass.simpleName)
            UtilsJson.JsonSerialization(this, "open", isAdOpen)
        })
    }
}
