/*
 * Applies a new portrait result to an existing layer item. It swaps in the portrait bitmap, stores
 * the portrait info on the item and redraws the layer view.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import app.editor.layer.item.LayerItem

class ItemRightTopClickHandler(
    private val it: LayerItem,
    private val activity: MakePictureActivity
) : Function1<com.bramerel.app.bean.PortraitInfo?, Unit> {

    override fun invoke(portraitInfo: com.bramerel.app.bean.PortraitInfo?) {
        // A null result leaves the item exactly as it was.
        if (portraitInfo != null) {
            val bitmap = portraitInfo.getPortrait()
            it.updateBitmap(bitmap, activity.findViewById<com.bramerel.app.main.make.view.MPLayerView>(R.id.layerView))
            it.setPortraitInfo(portraitInfo)
            // Invalidating makes the layer view redraw with the new bitmap.
            activity.findViewById<com.bramerel.app.main.make.view.MPLayerView>(R.id.layerView).invalidate()
        }
    }
}
