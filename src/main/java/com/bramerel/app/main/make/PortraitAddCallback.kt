/*
 * Adds a new person layer from a portrait result. The activity builds the layer from the portrait
 * bitmap, then the nested callback attaches the portrait info and highlights the new item.
 */
package com.bramerel.app.main.make

import com.bramerel.app.core.transform.ObjEnum
import app.editor.layer.item.LayerItem

class PortraitAddCallback(
    private val activity: MakePictureActivity
) : (com.bramerel.app.bean.PortraitInfo?) -> Unit {
    override fun invoke(data: com.bramerel.app.bean.PortraitInfo?) {
        // Null means no portrait came back, so no layer is added.
        if (data != null) {
            activity.addLayerItemWithCallback(
                ObjEnum.OBJ_PERSON,
                data.getPortrait(),
                object : (LayerItem) -> Unit {
                    // Runs once the activity has built the item, and uses the data captured from
                    // the outer call.
                    override fun invoke(item: LayerItem) {
                        item.setPortraitInfo(data)
                        activity.highlightLayerItem(item)
                    }
                }
            )
        }
    }
}
