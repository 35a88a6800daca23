/*
 * Declares a portrait lookup whose default implementation does nothing and never invokes the
 * callback.
 */
package app.editor.picker

import com.bramerel.app.bean.PortraitInfo

interface PortraitLoader {
    fun loadPortrait(path: String, callback: (PortraitInfo?) -> Unit) = Unit
}
