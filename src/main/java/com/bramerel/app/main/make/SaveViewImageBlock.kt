/*
 * Saves the bitmap to the camera directory through ImageSaver and emits the returned path.
 */
package com.bramerel.app.main.make

import android.graphics.Bitmap
import androidx.lifecycle.LiveDataScope
import app.album.picker.ImageSaver

suspend fun LiveDataScope<String?>.emitSavedImage(bitmap: Bitmap) {
    val savePath = ImageSaver.saveToCameraDir(bitmap)
    emit(savePath)
}
