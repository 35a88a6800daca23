/*
 * Every callback has an empty default body, so an implementer overrides only the events it
 * handles.
 */
package app.ad.config.base.scene

import android.graphics.Bitmap
import com.bramerel.app.bean.NetStickerBean

/**
 * Events of the editing scene: a sticker picked in the sticker panel, the panel's list scrolled to
 * its top or away from it, and the loaded net stickers.
 */
interface SceneListener {
    fun onSceneResult(bitmap: Bitmap?) {}
    fun onSceneAdResult(isAdOpen: Boolean) {}
    fun onSceneRefresh() {}
    fun onAdClosed() {}
    /**
     * changed is false when nothing was fetched, yet data still arrives non-null.
     */
    fun onStickerResult(changed: Boolean, data: NetStickerBean?) {}
    fun onListAtTopChanged(atTop: Boolean) {}
}
