/*
 * Extends EditToolMgr for editor pages: attach binds it to the hosting Activity, and createTool
 * returns the Tool for an id, or null.
 */
package app.edit.tools

import android.app.Activity
import app.ad.config.base.tools.EditToolMgr
import app.edit.tools.item.Tool

/**
 * The editors' tool catalogue as the composition and group-photo pages use it: tied to the page
 * that shows the tools' panels, and a tool handed out by its id.
 */
interface FilterService : EditToolMgr {
    fun attach(activity: Activity)

    fun createTool(id: Int): Tool?
}
