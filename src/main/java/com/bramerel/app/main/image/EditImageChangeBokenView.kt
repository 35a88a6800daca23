/*
 * Sets the source image for the bokeh control when a menu type is opened.
 */
package com.bramerel.app.main.image

import app.common.BitmapUtils
import java.io.File

internal fun EditImageActivity.changeBokenViewBlock(selectType: Int) {
    // The first open, or a menu type different from the last one, resets the source from the
    // current main image and caches a copy. Reopening the same type reuses the cached path.
    if (lastMenuType == null || lastMenuType != selectType) {
        // need reset
        getImageManager().mainImage?.let { bitmap ->
            val oldFile = File(cacheDir, "bokenOrigin.png")
            // The path changes only when the write succeeds.
            if (BitmapUtils.saveBitmap(bitmap, oldFile)) {
                bokehImagePath = oldFile.absolutePath
            }
            peekBokehControl().originBitmap = bitmap
        }
    } else {
        peekBokehControl().originPath = bokehImagePath
    }
}
