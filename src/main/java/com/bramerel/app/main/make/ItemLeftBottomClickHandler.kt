/*
 * Applies an edited text result to an existing layer item. It decodes the text's rendered bitmap,
 * binds the text to the item, swaps in the new bitmap and redraws the layer view.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import app.common.BitmapUtils
import app.editor.layer.TextItem
import app.editor.layer.item.LayerItem

class ItemLeftBottomClickHandler(
    private val it: LayerItem,
    private val activity: MakePictureActivity
) : (TextItem?) -> Unit {
    override fun invoke(ti: TextItem?) {
        if (ti != null) {
            val bitmap = BitmapUtils.decodeBitmap(ti.bitmapText)
            // A null result or a failed decode leaves the item untouched, so its bound text and
            // bitmap still match.
            if (bitmap != null) {
                it.bindTextItem(ti)
                it.updateBitmap(bitmap, activity.findViewById(R.id.layerView))
                activity.findViewById<com.bramerel.app.main.make.view.MPLayerView>(R.id.layerView).invalidate()
            }
        }
    }
}
