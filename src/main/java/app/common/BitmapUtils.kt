package app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import android.view.View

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

    /** Decodes the file at most maxWidth x maxHeight, sampled down by powers of two. */
    @JvmStatic
    fun decodeBitmap(path: String?, maxWidth: Int, maxHeight: Int): Bitmap? {
        val size = getImageSize(path)
        if (size.width <= 0 || size.height <= 0) return null
        var sample = 1
        while (size.width / (sample * 2) >= maxWidth && size.height / (sample * 2) >= maxHeight) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** The picture's size read from the file's header; 0 x 0 when it is no picture. */
    @JvmStatic
    fun getImageSize(path: String?): Size {
        if (path.isNullOrEmpty()) return Size(0, 0)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return Size(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    /** Whether the bitmap can be drawn. */
    @JvmStatic
    fun checkBitmap(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0

    /**
     * A copy blurred by a box of the radius (three passes, close to a gaussian); the source is
     * recycled when recycleSource is set.
     */
    @JvmStatic
    fun blur(bitmap: Bitmap?, radius: Int, recycleSource: Boolean): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) return null
        val w = bitmap.width
        val h = bitmap.height
        var pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        if (radius > 0) repeat(3) { pixels = boxBlur(boxBlur(pixels, w, h, radius, true), w, h, radius, false) }
        if (recycleSource) bitmap.recycle()
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun boxBlur(src: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean): IntArray {
        val out = IntArray(src.size)
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (line in 0 until lines) {
            val at = { i: Int -> if (horizontal) line * w + i else i * w + line }
            var a = 0; var red = 0; var g = 0; var b = 0
            for (i in -r..r) {
                val c = src[at(i.coerceIn(0, len - 1))]
                a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
            }
            val n = 2 * r + 1
            for (i in 0 until len) {
                out[at(i)] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                val old = src[at((i - r).coerceIn(0, len - 1))]
                val new = src[at((i + r + 1).coerceIn(0, len - 1))]
                a += (new ushr 24) - (old ushr 24)
                red += ((new shr 16) and 0xFF) - ((old shr 16) and 0xFF)
                g += ((new shr 8) and 0xFF) - ((old shr 8) and 0xFF)
                b += (new and 0xFF) - (old and 0xFF)
            }
        }
        return out
    }

    /** The view as drawn at its laid-out size. */
    @JvmStatic
    fun createBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
