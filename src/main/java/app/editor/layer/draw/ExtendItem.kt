/*
 * Holds the display text, an index and an ObjEnum value for one extend entry.
 */
package app.editor.layer.draw

import com.bramerel.app.core.transform.ObjEnum

class ExtendItem(val text: String, val index: Int, val objEnum: ObjEnum)
