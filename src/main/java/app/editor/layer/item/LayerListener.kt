/*
 * Callbacks for layer additions, removals and visibility changes. onMaterialChanged has an empty
 * default, so implementers may leave it out.
 */
package app.editor.layer.item

import com.bramerel.app.bean.MaterialEntity

interface LayerListener {
    fun onLayerAdded(item: LayerItem)
    fun onLayerRemoved(item: LayerItem)
    fun onVisibilityChanged(visible: Boolean, locked: Boolean)
    fun onMaterialChanged(me: MaterialEntity?, value: Any?) {}
}
