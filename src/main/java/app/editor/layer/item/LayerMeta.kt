/*
 * Holds a layer's type, size and alpha, but equality and hash use only objType. Because objType is
 * mutable, changing it alters the hash of an instance already in a hash collection.
 */
package app.editor.layer.item

import com.bramerel.app.core.transform.ObjEnum

class LayerMeta constructor(
    var objType: ObjEnum, var width: Int, var height: Int, var alpha: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other !is LayerMeta) {
            false
        } else {
            other.objType == this.objType
        }
    }

    override fun hashCode(): Int {
        return objType.hashCode()
    }
}
