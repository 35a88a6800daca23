package com.bramerel.app.main.make

import android.view.View
import kotlinx.coroutines.withContext
import q.b.i1

suspend fun refreshPreviewWithBlur(activity: MakePictureActivity) {
    // Decoding and blurring run on the i1.a() context; the preview view is updated only after it
    // returns.
    val blurBitmap = withContext(i1.a()) { blurPendingPicture(activity) }
    activity.getLockResultViewStatic().setPreviewBitmap(blurBitmap)
    activity.getLockResultViewStatic().setVisibility(View.VISIBLE)
    activity.getLockResultViewStatic().refresh()
}
