/*
 * Keeps the picture being edited as source and rebuilds a colour-filtered copy from it on every
 * slider change, sending each copy to the editor as a preview. Apply stores the last copy; give-up
 * sends the untouched source back. resetAdjust must run first, as preview does nothing while
 * source is null.
 */
package com.bramerel.app.main.image.adjust

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bramerel.app.R
import com.bramerel.app.main.image.EditPanel

/**
 * The adjust panel: brightness, saturation and contrast of the picture, previewed while they
 * change; applying keeps the adjusted picture as a new edit step.
 */
class AdjustView(context: Context) : EditPanel(context, context.getString(R.string.adjust)) {

    private var source: Bitmap? = null
    private var adjusted: Bitmap? = null
    /**
     * Built during property initialisation, after EditPanel has created content, so the three rows
     * land in content in this order.
     */
    private val brightness = slider(R.id.brightnessSeekBar, R.string.adjust_brightness)
    private val saturation = slider(R.id.saturationSeekBar, R.string.adjust_saturation)
    private val contrast = slider(R.id.contrastSeekBar, R.string.adjust_contrast)

    private fun slider(id: Int, name: Int): SeekBar {
        val row = LinearLayout(context)
        row.addView(TextView(context).apply {
            setText(name)
            setTextColor(Color.WHITE)
        })
        val seekBar = SeekBar(context).apply {
            this.id = id
            max = 100
            // 50 is neutral for every slider: saturation 1, no brightness shift, contrast 1.
            progress = 50
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Also fires when code sets the progress, as resetAdjust does, if the value
                // actually changes.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = preview()

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }
        row.addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        content.addView(row)
        return seekBar
    }

    /** Starts again from the picture being edited now, with every slider in the middle. */
    fun resetAdjust() {
        source = editMgr.mainImage
        adjusted = null
        for (seekBar in listOf(brightness, saturation, contrast)) seekBar.progress = 50
    }

    private fun preview() {
        val bitmap = source ?: return
        if (bitmap.isRecycled) return
        val matrix = ColorMatrix()
        // saturation 0..2, brightness -100..100 added to each channel, contrast 0.5..1.5 about 128
        matrix.setSaturation(saturation.progress / 50f)
        // With contrast 80, c is 1.3; brightness 70 then gives 40 + 128 × (−0.3) = 1.6, so
        // mid-grey 128 becomes 128 × 1.3 + 1.6 ≈ 168.
        val c = 0.5f + contrast.progress / 100f
        val b = (brightness.progress - 50) * 2f + 128f * (1 - c)
        // Applied after saturation; this 4×5 matrix scales R, G and B by c, adds b, and leaves
        // alpha unchanged.
        matrix.postConcat(ColorMatrix(floatArrayOf(c, 0f, 0f, 0f, b, 0f, c, 0f, 0f, b, 0f, 0f, c, 0f, b, 0f, 0f, 0f, 1f, 0f)))
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(bitmap, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
        adjusted = result
        editMgr.notifyPreviewUpdated(result)
    }

    override fun onGiveUp() {
        // Puts the untouched source back in the preview; nothing is saved.
        source?.let { editMgr.notifyPreviewUpdated(it) }
        close()
    }

    override fun onApply() {
        // With no slider change since the reset, adjusted is null and the picture stays as it was.
        adjusted?.let { editMgr.setBitmap(it, true) }
        close()
    }
}
