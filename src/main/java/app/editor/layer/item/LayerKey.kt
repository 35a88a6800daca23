/*
 * Identifies an editor layer by name alone: equals and hashCode use only objName, so keys with
 * different ObjEnum values but equal names match. The isLocked and isVisible flags never affect
 * identity.
 */
package app.editor.layer.item

import com.bramerel.app.core.transform.ObjEnum

open class LayerKey(
    val objEnum: ObjEnum, val objName: String
) {

    companion object {
        val EMPTY: LayerKey = LayerKey(ObjEnum.OBJ_PERSON, "")
    }

    override fun hashCode(): Int {
        return objName.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is LayerKey) {
            other.objName == this.objName
        } else {
            false
        }
    }

    fun isEmpty(): Boolean {
        return this == EMPTY
    }

    var isLocked: Boolean = false
    var isVisible: Boolean = true
}
