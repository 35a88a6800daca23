/*
 * Base for the entries of the editor's tool bar: subclasses supply the type, title and icon
 * resource, and may override selectability and the panel view; enabled is a mutable flag that
 * starts true.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View

/**
 * One tool of the editor's tool bar: its type id, title and icon, and the panel it opens.
 */
abstract class Tool {
    abstract val type: Int
    abstract val title: String
    abstract val iconRes: Int

    /** A tool that is not disabled by the current layer can be clicked. */
    var enabled: Boolean = true

    open fun isSelectable(): Boolean = true

    open fun createView(context: Context): View? = null

    open fun hasView(): Boolean = true
}
