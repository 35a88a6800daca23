/*
 * Combines a manager with an observer list of SceneListener. Each call results in listener
 * notifications rather than a return value.
 */
package app.ad.config.base.scene

import android.graphics.Bitmap
import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

/**
 * Hands the editing scene's events between the sticker panel and the editor.
 */
interface SceneService : ICMMgr, ICMObserver<SceneListener> {
    /** Loads the net stickers; listeners get them through onStickerResult. */
    fun loadData()

    /**
     * Listeners receive the new state through onListAtTopChanged.
     */
    fun setListAtTop(atTop: Boolean)

    /** The sticker picked in the panel goes to the listeners through onSceneResult. */
    fun setStickerBitmap(bitmap: Bitmap)
}
