/*
 * Stateless helpers for the photo module's bitmaps. Header-only reads with inJustDecodeBounds
 * measure a picture without allocating its pixels, and the size-limited decoders pick a
 * power-of-two inSampleSize from that. The pixel helpers scan or rewrite ARGB ints:
 * findContentBounds walks the rows for non-zero alpha, and blur runs three
 * horizontal-then-vertical box blur rounds through two int arrays before writing back. Null,
 * recycled or empty bitmaps and missing paths mostly give null, false or 0 instead of an
 * exception.
 */
package app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import android.util.Size

/**
 * Decoding, cutting, turning and freeing of the photo module's bitmaps.
 */
object BitmapUtils {

    /** Whether the file decodes as an image (its size can be read). */
    @JvmStatic
    fun isImage(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        // Bounds-only decode: only outWidth and outHeight are filled, and a file that is not an
        // image leaves them non-positive.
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
        // For example, a 100 x 50 bitmap with left -10, top 20, right 500 and bottom 20 clips to l
        // 0, t 20, r 100, b 21, a 100 x 1 strip. The result is never smaller than 1 x 1.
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
        // Multiples of 360, including 0 and -360, return the same object. Other angles return a
        // new filtered bitmap and leave the source as it is.
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun recycleBitmap(bitmap: Bitmap?) {
        // Null and already recycled bitmaps are skipped.
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /** Decodes the file at most maxWidth x maxHeight, sampled down by powers of two. */
    @JvmStatic
    fun decodeBitmap(path: String?, maxWidth: Int, maxHeight: Int): Bitmap? {
        // For example, a 4000 x 3000 file with a 1080 x 1920 limit tries sample 1, then 2, then 4.
        // At 4 the rounded-up 1000 x 750 fits, so it decodes at about that size.
        val size = getImageSize(path)
        if (size.width <= 0 || size.height <= 0) return null
        var sample = 1
        val maxW = maxWidth.coerceAtLeast(1)
        // Limits below 1 become 1, which keeps the doubling loop finite.
        val maxH = maxHeight.coerceAtLeast(1)
        while ((size.width + sample - 1) / sample > maxW || (size.height + sample - 1) / sample > maxH) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** The picture's size read from the file's header; 0 x 0 when it is no picture. */
    @JvmStatic
    fun getImageSize(path: String?): Size {
        if (path.isNullOrEmpty()) return Size(0, 0)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // A failed header read leaves -1 dimensions, and maxOf turns them into 0.
        return Size(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    /** Whether the bitmap can be drawn. */
    @JvmStatic
    fun checkBitmap(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0

    /** The power of two to shrink the picture by so that it is not much larger than width x height. */
    @JvmStatic
    fun calculateInSampleSize(path: String?, width: Int, height: Int): Int {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        // Doubles while half the current size still covers the target in both directions, so the
        // decode never falls below width x height. For example, 4000 x 3000 with a 1080 x 1920
        // target stays at 1, since 1500 is under 1920. Non-positive targets or an unreadable file
        // give 1.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2
        }
        return sample
    }

    @JvmStatic
    fun decodeSampledBitmap(path: String?, sampleSize: Int): Bitmap? {
        if (path.isNullOrEmpty()) return null
        // Sample sizes below 1 are raised to 1, which is a full-size decode.
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize.coerceAtLeast(1) }
        return BitmapFactory.decodeFile(path, options)
    }

    /** The picture shrunk by powers of two to about width x height. */
    @JvmStatic
    fun decodeScaledBitmap(path: String?, width: Int, height: Int): Bitmap? =
        decodeSampledBitmap(path, calculateInSampleSize(path, width, height))

    /** Width, height and type of the picture file, or null when it is not one. */
    @JvmStatic
    fun getImageInfo(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // A zero or negative width means the header could not be read.
        if (options.outWidth <= 0) return null
        return "${options.outWidth}x${options.outHeight} ${options.outMimeType}"
    }

    /** Degrees the picture file's EXIF orientation turns it: 0, 90, 180 or 270. */
    @JvmStatic
    fun readOrientation(path: String?): Int {
        if (path.isNullOrEmpty()) return 0
        return try {
            // A missing tag reads as normal and becomes 0, as do the mirrored and transposed
            // orientations. Any read error also yields 0.
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }

    /** Null, recycled or empty bitmaps are invalid. */
    @JvmStatic
    fun isInvalid(bitmap: Bitmap?): Boolean = bitmap == null || bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0

    /** Whether every pixel is fully transparent. */
    @JvmStatic
    fun isBlank(bitmap: Bitmap?): Boolean = findContentBounds(bitmap) == null

    /** left, top, right and bottom of the pixels that are not fully transparent, or null if none is. */
    @JvmStatic
    fun findContentBounds(bitmap: Bitmap?): IntArray? {
        if (isInvalid(bitmap)) return null
        val b = bitmap!!
        // One row is fetched at a time, so memory holds one row of ints rather than the whole
        // picture.
        val row = IntArray(b.width)
        var left = b.width
        var top = b.height
        var right = -1
        var bottom = -1
        for (y in 0 until b.height) {
            b.getPixels(row, 0, b.width, 0, y, b.width, 1)
            for (x in row.indices) {
                // The top byte is alpha, and ushr keeps it non-negative, so any alpha above zero
                // counts as content.
                if (row[x] ushr 24 != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    // Rows run top to bottom, so the latest row with content is the bottom one.
                    bottom = y
                }
            }
        }
        // right and bottom are exclusive: a single visible pixel at (3, 5) gives 3, 5, 4, 6. With
        // no visible pixel, right stays -1 and the result is null.
        return if (right < 0) null else intArrayOf(left, top, right + 1, bottom + 1)
    }

    /** Writes the bitmap as a PNG file; whether it was written. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, file: File): Boolean {
        if (isInvalid(bitmap)) return false
        return try {
            file.parentFile?.mkdirs()
            // use closes the stream even when compress throws. The result is compress's own
            // success flag, and PNG ignores the quality value.
            FileOutputStream(file).use { bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Draws the watermark into the picture's lower right corner, scaled to size pixels wide at
     * most, marginX and marginY from the edges; with center, in the middle instead.
     */
    @JvmStatic
    fun drawWatermark(watermark: Bitmap?, picture: Bitmap?, size: Int, marginX: Int, marginY: Int, center: Boolean) {
        // Canvas can only draw into a mutable bitmap, so an immutable picture is left untouched
        // and no error is reported.
        if (isInvalid(watermark) || isInvalid(picture) || !picture!!.isMutable) return
        // The watermark is never enlarged, never wider than size and never wider than a third of
        // the picture. For example, a 600-wide mark with size 300 on a 1200-wide picture scales by
        // min(1, 0.5, 0.67) = 0.5.
        val scale = minOf(1f, size.toFloat() / watermark!!.width, picture.width / 3f / watermark.width)
        val w = watermark.width * scale
        val h = watermark.height * scale
        // Margins apply only to the corner placement, and center ignores them.
        val left = if (center) (picture.width - w) / 2f else picture.width - w - marginX
        val top = if (center) (picture.height - h) / 2f else picture.height - h - marginY
        // A null source rect draws the whole watermark, and the filter flag smooths the scaling.
        Canvas(picture).drawBitmap(watermark, null, RectF(left, top, left + w, top + h), Paint(Paint.FILTER_BITMAP_FLAG))
    }

    /**
     * The picture blurred by radius pixels (three box blurs in a row, which come near a Gaussian
     * one); with canReuseInBitmap a mutable source is blurred in place.
     */
    @JvmStatic
    fun blur(source: Bitmap?, radius: Int, canReuseInBitmap: Boolean): Bitmap? {
        if (isInvalid(source)) return null
        // A source that may not be reused, or is immutable, is copied into a mutable ARGB_8888
        // bitmap. The caller's bitmap changes only when canReuseInBitmap is set and the source is
        // mutable.
        val bitmap = if (canReuseInBitmap && source!!.isMutable) source else source!!.copy(Bitmap.Config.ARGB_8888, true)
        // A radius below 1 returns without blurring, and the result may still be a copy.
        if (radius < 1) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val buffer = IntArray(w * h)
        // Each round blurs the rows from pixels into buffer, then the columns back into pixels.
        // After three rounds the result sits in pixels.
        repeat(3) {
            boxBlur(pixels, buffer, w, h, radius, true)
            boxBlur(buffer, pixels, w, h, radius, false)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** One box blur along rows (horizontal) or columns, from src into dst. */
    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        for (line in 0 until lines) {
            var a = 0; var r = 0; var g = 0; var b = 0
            // Clamps positions past either end to the edge pixel, so the borders repeat instead of
            // reading outside the line.
            fun index(i: Int): Int {
                val c = i.coerceIn(0, length - 1)
                return if (horizontal) line * w + c else c * w + line
            }
            // Seeds the window for position 0 with the 2 * radius + 1 samples from -radius to
            // radius.
            for (i in -radius..radius) {
                val p = src[index(i)]
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            val n = radius * 2 + 1
            for (i in 0 until length) {
                // Writes the truncated channel averages, then slides the window one step: it adds
                // the sample entering on the right and subtracts the one leaving on the left. With
                // radius 1 the first output averages p0, p0 and p1.
                dst[index(i)] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
                val add = src[index(i + radius + 1)]
                val remove = src[index(i - radius)]
                a += (add ushr 24) - (remove ushr 24)
                r += ((add shr 16) and 0xFF) - ((remove shr 16) and 0xFF)
                g += ((add shr 8) and 0xFF) - ((remove shr 8) and 0xFF)
                b += (add and 0xFF) - (remove and 0xFF)
            }
        }
    }

    /** The view drawn into a bitmap of its size, as it shows now. */
    @JvmStatic
    fun createBitmapFromView(view: View): Bitmap {
        // Sizes are raised to at least 1, so an unmeasured view gives a 1 x 1 bitmap instead of a
        // createBitmap error. draw renders the view's current state without a new layout pass.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
