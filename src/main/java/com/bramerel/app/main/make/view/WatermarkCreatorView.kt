/*
 * Renders text into one of three watermark layouts and hands a bitmap snapshot of it to callback.
 * Each setWatermark call replaces the previous layout, sets the text, and captures the bitmap on a
 * later main-thread pass.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.common.BitmapUtils.createBitmapFromView
import com.bramerel.app.R

class WatermarkCreatorView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defaultAttr: Int = 0
) : FrameLayout(context, attributeSet, defaultAttr) {

    var callback: ((Bitmap) -> Unit)? = null

    private fun deliverBitmap() {
        // getChildAt(0) is the root of the layout just inflated, since setWatermark removes every
        // other child first.
        callback?.invoke(createBitmapFromView(getChildAt(0)))
    }

    fun setWatermark(style: Int, content: String) {
        removeAllViews()
        // Style 0, 1 and 2 choose between the three watermark layouts.
        val layoutId = when (style) {
            0 -> R.layout.template_watermark_name0
            1 -> R.layout.template_watermark_nameh
            2 -> R.layout.template_watermark_namev
            else -> {
                0
            }
        }
        inflate(context, layoutId, this)
        findViewById<TextView>(R.id.textWatermark).text = content

        // Posting delays the capture until the inflated view has had a layout pass, so it has a
        // size when drawn to a bitmap.
        post {
            deliverBitmap()
        }
    }
}
