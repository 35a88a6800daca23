/*
 * Looks up the tool list for a layer type in the given map and returns null for types that have no
 * entry.
 */
package com.bramerel.app.main.make

import com.bramerel.app.core.transform.ObjEnum
import app.edit.tools.item.Tool

class TransformItemsProvider(
    private val mapRef: Map<ObjEnum, MutableList<Tool>>
) : (ObjEnum) -> MutableList<Tool>? {
    override fun invoke(type: ObjEnum): MutableList<Tool>? {
        return mapRef[type]
    }
}
