/*
 * Resolves a frame's drawable from its id, for example id 12 gives frame_12, and caches the
 * decoded bitmap on the item.
 */
package com.bramerel.app.bean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

open class PhotoFrameItem(val id: Long, val path: String, var groupId: Long) {
    var bitmap: Bitmap? = null
    var scale: Float = 0.9f

    fun getFrameBitmap(context: Context): Bitmap? {
        // Decoding happens only while the cache is empty, and later calls return the cached bitmap
        // even if the context differs.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.resources, getFrameResId(context))
        }
        return bitmap
    }

    fun getFrameResId(context: Context): Int {
        // getIdentifier returns 0 when no drawable with this name exists in the package.
        return context.resources.getIdentifier(
            "frame_$id", "drawable", context.packageName
        )
    }
}
