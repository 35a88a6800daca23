/*
 * A contract only: callers get the tools grouped by layer type, or one tool by its id.
 */
package app.ad.config.base.tools

import android.content.Context
import app.edit.tools.item.Tool
import cm.lib.core.`in`.ICMMgr
import com.bramerel.app.core.transform.ObjEnum

/**
 * The editor's tool catalogue: the tools of each layer type and each tool by its id.
 */
interface EditToolMgr : ICMMgr {
    fun getToolsMapByObjType(): MutableMap<ObjEnum, MutableList<Tool>>

    /**
     * The result is nullable, so callers must handle a missing tool.
     */
    fun getToolById(id: Int): Tool?

    fun init(context: Context)

    fun registerExtraTools(context: Context)
}
