package app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

/**
 * Decoding, cutting, turning and freeing of the photo module's bitmaps.
 */
object BitmapUtils {

    /** Whether the file decodes as an image (its size can be read). */
    @JvmStatic
    fun isImage(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth > 0 && options.outHeight > 0
    }

    @JvmStatic
    fun decodeBitmap(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        return BitmapFactory.decodeFile(path)
    }

    /** The part of the bitmap between left, top, right and bottom, kept inside the bitmap. */
    @JvmStatic
    fun clipBitmap(bitmap: Bitmap?, left: Int, top: Int, right: Int, bottom: Int): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) return null
        val l = left.coerceIn(0, bitmap.width - 1)
        val t = top.coerceIn(0, bitmap.height - 1)
        val r = right.coerceIn(l + 1, bitmap.width)
        val b = bottom.coerceIn(t + 1, bitmap.height)
        val clip = Bitmap.createBitmap(bitmap, l, t, r - l, b - t)
        // a clip of the whole bitmap is the bitmap itself: a copy outlives recycling the source
        return if (clip === bitmap) bitmap.copy(Bitmap.Config.ARGB_8888, true) else clip
    }

    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
}
