/*
 * Builds a new ARGB_8888 bitmap from a mask's pixels in one pass over them; the mask itself is
 * only read.
 */
package app.editor.layer.draw

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Turns a segmentation mask (grey: white where the person is) into the overlay shown over the
 * photo while the cut-out is made: the person's area tinted, the rest clear.
 */
object MaskRenderer {
    private const val TINT = 0x3D7BFF

    fun render(mask: Bitmap): Bitmap? {
        // A recycled or zero-sized mask yields null instead of a bitmap.
        if (mask.isRecycled || mask.width == 0 || mask.height == 0) return null
        val pixels = IntArray(mask.width * mask.height)
        mask.getPixels(pixels, 0, mask.width, 0, 0, mask.width, mask.height)
        for (i in pixels.indices) {
            // the mask's grey level is how surely the pixel belongs to the person
            val level = Color.red(pixels[i])
            // Alpha scales the grey level from 0..255 down to 0..0x99 by integer division, and
            // TINT has no alpha bits, so the OR fills only the colour: level 255 gives alpha 0x99,
            // 128 gives 76, and 0 leaves the pixel fully clear.
            pixels[i] = ((level * 0x99 / 0xFF) shl 24) or TINT
        }
        return Bitmap.createBitmap(pixels, mask.width, mask.height, Bitmap.Config.ARGB_8888)
    }
}
