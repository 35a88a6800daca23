/*
 * Saves the bitmap to cache through ImageSaver and emits the returned path to the LiveData.
 */
package com.bramerel.app.main.make

import android.graphics.Bitmap
import androidx.lifecycle.LiveDataScope
import app.album.picker.ImageSaver

suspend fun LiveDataScope<String?>.emitNoWatermarkImage(activity: MakePictureActivity, bitmapNoWM: Bitmap) {
    val savePath = ImageSaver.saveBitmapToCache(activity, bitmapNoWM)
    emit(savePath)
}
