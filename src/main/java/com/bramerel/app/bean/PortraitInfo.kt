/*
 * Serializable crop rectangle plus two file paths; getPortrait decodes the image at pathClip and
 * returns the part inside the rectangle.
 */
package com.bramerel.app.bean

import android.graphics.Bitmap
import app.common.BitmapUtils
import java.io.Serializable

data class PortraitInfo(val left: Int, val top: Int, val right: Int,
                        val bottom: Int, val pathClip: String, val pathOrigin:String)
    : Serializable {
    fun getPortrait(): Bitmap? {
        val bitmap = BitmapUtils.decodeBitmap(pathClip)
        val b = BitmapUtils.clipBitmap(bitmap,
            left,top, right, bottom)
        // The full decoded bitmap is recycled only after clipping has read it.
        BitmapUtils.recycleBitmap(bitmap)
        return b
    }
}
