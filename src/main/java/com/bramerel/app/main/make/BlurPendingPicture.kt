/*
 * Decodes and blurs the pending picture; a null path passes null to blur.
 */
package com.bramerel.app.main.make

import android.graphics.Bitmap
import app.common.BitmapUtils

suspend fun blurPendingPicture(activity: MakePictureActivity): Bitmap? {
    return BitmapUtils.blur(activity.getPendingPicturePath()?.let { BitmapUtils.decodeBitmap(it) }, 20, false)
}
