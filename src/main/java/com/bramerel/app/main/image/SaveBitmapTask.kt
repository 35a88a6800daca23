package com.bramerel.app.main.image

import android.graphics.Bitmap
import app.album.picker.ImageSaver
import app.common.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveBitmapTask(
    private val bitmapFromView: Bitmap,
    private val defaultWatermarkLocalPath: String,
    private val activity: EditImageActivity,
    private val showAd: Boolean
) {

    suspend fun saveInBackground() {
        withContext(Dispatchers.IO) {
            // A recycled bitmap cannot be copied or saved, so the task ends without setting any
            // result path.
            if (bitmapFromView.isRecycled) return@withContext

            // The watermark goes onto a copy; the original bitmap is cached unchanged below
            val mutableBitmap = bitmapFromView.copy(Bitmap.Config.ARGB_8888, true)
            val waterBitmap = BitmapUtils.decodeScaledBitmap(defaultWatermarkLocalPath, 300, 300)
            BitmapUtils.drawWatermark(waterBitmap, mutableBitmap, 300, 0, 0, false)

            val result = ImageSaver.saveToCameraDir(mutableBitmap)
            ImageSaver.scanMediaFile(result)
            activity.resultPath = result

            // The cache copy is written from the original bitmap, so it never carries the
            // watermark drawn above.
            val savePath = ImageSaver.saveBitmapToCacheFormat(activity, bitmapFromView)
            activity.savePath = savePath

            // This block runs on the IO dispatcher, so the view change is posted to the
            // main thread.
            activity.runOnUiThread {
                activity.enterResult(showAd)
            }
        }
    }
}
