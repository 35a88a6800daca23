package com.bramerel.app.main.make

import android.view.View
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun refreshPreviewWithBlur(activity: MakePictureActivity) {
    // Decoding and blurring run on the Default dispatcher; the preview view is updated only after it
    // returns.
    val blurBitmap = withContext(Dispatchers.Default) { blurPendingPicture(activity) }
    activity.getLockResultViewStatic().setPreviewBitmap(blurBitmap)
    activity.getLockResultViewStatic().setVisibility(View.VISIBLE)
    activity.getLockResultViewStatic().showLockAnimation()
}
