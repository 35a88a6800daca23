/*
 * Applies a chosen template. It decodes the selected image, sets it as the background layer, and
 * gives the layer view the material path, the background bitmap and the foreground list.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import com.bramerel.app.bean.MaterialEntity
import app.common.BitmapUtils

class TemplateApplyAction(
    private val selectedPath: String,
    private val activity: MakePictureActivity,
    private val result: MaterialEntity,
    private val me: MaterialEntity
) : (() -> Unit) {
    override fun invoke() {
        // The decoded bitmap may be null, and it is passed on as is to both the activity and the
        // view.
        val bmp = BitmapUtils.decodeBitmap(selectedPath)
        activity.setBackgroundLayer(bmp)
        activity.findViewById<com.bramerel.app.main.make.view.MPLayerView>(R.id.layerView).materialPath = result.path
        activity.findViewById<com.bramerel.app.main.make.view.MPLayerView>(R.id.layerView).backgroundBitmap = bmp
        // The foreground becomes a new mutable list copy, or null when the material has no data or
        // no foreground.
        activity.findViewById<com.bramerel.app.main.make.view.MPLayerView>(R.id.layerView).foreground = me.data?.foreground?.toMutableList()
        // Posting delays the toolbar refresh until after the new view state has been set.
        activity.findViewById<com.bramerel.app.main.make.view.MPLayerView>(R.id.layerView).post {
            activity.refreshBottomToolbar()
        }
    }
}
