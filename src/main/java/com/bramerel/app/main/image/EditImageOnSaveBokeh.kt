/*
 * Completes a bokeh edit. It draws an optional clip onto a copy of the result, caches that copy
 * off the main thread, and then makes it the main image.
 */
package com.bramerel.app.main.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.widget.ImageView
import app.common.hide
import com.bramerel.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EditImageActivity.onSaveBokeh(it: Bitmap, clip: Bitmap?) {
    showLoading()
    restoreToolbar()
    // The copy is a mutable ARGB_8888 bitmap, so the Canvas can draw into it without changing the
    // input.
    val bmp = Bitmap.createBitmap(it).copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(bmp)
    // 添加clip
    if (clip != null) {
        // The identity matrix draws the clip unscaled at the top-left corner.
        canvas.drawBitmap(clip, Matrix(), null)
    }
    // Only the file write runs on the IO dispatcher. The view changes below resume on the caller's
    // context.
    withContext(Dispatchers.IO) {
        saveResultBitmap(bmp)
    }
    findViewById<ImageView>(R.id.view_bokeh).hide()
    getImageManager().setBitmap(bmp, true)
    hideLoading()
    // 释放图片
    peekBokehControl().bokenBmp = null
}
