/*
 * Turns a text result into a new text layer. It decodes the text's rendered image, has the layer
 * view build an item labelled as text, binds the text to that item, and has the layer manager add
 * it.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import com.bramerel.app.core.transform.ObjEnum
import app.common.BitmapUtils
import app.editor.layer.TextItem

class TextAddCallback(
    private val activity: MakePictureActivity
) : (TextItem?) -> Unit {
    override fun invoke(data: TextItem?) {
        val path = data?.bitmapText
        // Null data or a missing rendered path means there is nothing to add.
        if (path != null) {
            val name = activity.layerManager.getTypeLabel(ObjEnum.OBJ_TEXT)
            val bitmap = BitmapUtils.decodeBitmap(path)
            // If decoding fails, no layer is created.
            if (bitmap != null) {
                val item = activity.findViewById<com.bramerel.app.main.make.view.MPLayerView>(R.id.layerView)
                    .createLayerItem(ObjEnum.OBJ_TEXT, name, bitmap)
                item.bindTextItem(data)
                activity.layerManager.addLayer(item)
            }
        }
    }
}
