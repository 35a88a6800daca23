/*
 * Makes the given bitmap the bokeh source and caches it as "bokeh.png" in the cache directory.
 */
package com.bramerel.app.main.image

import android.graphics.Bitmap
import app.common.BitmapUtils
import java.io.File

internal fun EditImageActivity.saveResultBitmap(it: Bitmap) {
    peekBokehControl().originBitmap = it
    // 保存磨砂图
    val file = File(cacheDir, "bokeh.png")
    // If the write fails, the earlier path is kept.
    if (BitmapUtils.saveBitmap(it, file)) {
        bokehImagePath = file.absolutePath
    }
}
