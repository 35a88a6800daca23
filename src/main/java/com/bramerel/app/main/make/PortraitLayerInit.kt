/*
 * Sets a newly created layer item's portrait info, then makes that item the activity's current
 * layer item.
 */
package com.bramerel.app.main.make

import app.editor.layer.item.LayerItem

class PortraitLayerInit(
    private val info: com.bramerel.app.bean.PortraitInfo,
    private val activity: MakePictureActivity
) : (LayerItem) -> Unit {
    override fun invoke(item: LayerItem) {
        item.setPortraitInfo(info)
        activity.setCurrentLayerItem(item)
    }
}
