/*
 * Links the photo frame list to the frame preview view. Selecting a frame only previews it, and
 * confirming writes the rendered bitmap to the image manager. Both confirm and back restore the
 * normal toolbar.
 */
package com.bramerel.app.main.image

import com.bramerel.app.R
import com.bramerel.app.bean.PhotoFrameItem
import com.bramerel.app.main.image.frame.PhotoFrameListView
import com.bramerel.app.view.FrameImageView

internal class PhotoFrameCallback(private val activity: EditImageActivity) : PhotoFrameListView.PhotoFrameListener {

    override fun onFrameSelected(select: PhotoFrameItem) {
        // preview
        activity.findViewById<FrameImageView>(R.id.view_frame).setFrame(select)
    }

    override fun onFrameConfirm() {
        val bitmap = activity.findViewById<FrameImageView>(R.id.view_frame).resultBitmap
        // The preview's resultBitmap is read only here, so a frame that is previewed but not
        // confirmed never changes the main image.
        activity.getImageManager().setBitmap(bitmap, true)
        // restore
        activity.restoreToolbar()
    }

    override fun onBackClick() {
        activity.restoreToolbar()
    }
}
