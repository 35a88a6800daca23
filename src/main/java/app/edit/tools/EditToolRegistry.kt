/*
 * Builds the editor's tool set, keeps every tool in an id-keyed map, and groups shared tool
 * instances into per-object-type lists that callers read through the FilterService overrides.
 * attach runs init only while the id map is empty, so a registry instance builds its tools once.
 * The same Tool object sits in several type lists and in the id map, so any view a tool caches is
 * shared wherever that tool appears. registerExtraTools puts fresh background and album instances
 * into the id map only, overwriting the ones from init, while the type lists keep the older
 * instances.
 */
package app.edit.tools

import android.app.Activity
import android.content.Context
import com.bramerel.app.R
import com.bramerel.app.core.transform.ObjEnum
import app.common.loadString
import app.edit.tools.item.AdjustTool
import app.edit.tools.item.AlbumTool
import app.edit.tools.item.BackgroundTool
import app.edit.tools.item.BokehTool
import app.edit.tools.item.EditTool
import app.edit.tools.item.StickerTool
import app.edit.tools.item.TemplateTool
import app.edit.tools.item.Tool
import app.edit.tools.item.WatermarkTool

/**
 * 编辑工具注册器
 *
 * 负责注册所有编辑工具，并按对象类型分组管理。
 */
class EditToolRegistry : FilterService {

    /**
     * 按对象类型分组的工具映射
     * Key: 对象类型（人像、图片、文字等）
     * Value: 该类型可用的工具列表
     */
    val toolsByObjType = mutableMapOf<ObjEnum, MutableList<Tool>>()

    /**
     * 工具ID映射
     * Key: 工具类型ID
     * Value: 工具实例
     */
    val toolsById = mutableMapOf<Int, Tool>()

    /**
     * Returns the live map, not a copy, so a caller's changes alter what every later caller sees.
     */
    override fun getToolsMapByObjType() = toolsByObjType

    /**
     * Null for any id never registered, such as 5 or 12, and for every id before init has run.
     */
    override fun  getToolById(id:Int) = toolsById[id]

    /** The tools are made once, for the first page that shows them. */
    override fun attach(activity: Activity) {
        // If registerExtraTools ran first, the map is no longer empty and init is skipped, which
        // leaves the object-type lists empty.
        if (toolsById.isEmpty()) init(activity)
    }

    /**
     * Looks up the already registered instance rather than building one, so repeated calls return
     * the same tool and the same cached view.
     */
    override fun createTool(id: Int): Tool? = toolsById[id]

    /**
     * Neither map is cleared first, so a second call replaces every entry with new instances.
     */
    override fun init(context: Context) {

        // ========== 创建工具实例 ==========

        // 0. 模板选择工具 - 提供预设模板
        val templateTool = TemplateTool()
        toolsById[templateTool.type] = templateTool

        // 1. 背景工具 - 替换或编辑背景
        val backgroundTool = BackgroundTool()
        toolsById[backgroundTool.type] =backgroundTool

        // 7. 水印工具 - 添加水印效果
        val watermarkTool = WatermarkTool()
        toolsById[watermarkTool.type] =watermarkTool

        // 8. 精细调整工具
        val adjustTool = AdjustTool()
        toolsById[adjustTool.type] =adjustTool

        // 9. 复制工具 - 复制图层/对象
        val copyTool = EditTool(9, loadString(R.string.text_copy), R.drawable.cutout_edit_icon_copy)
        // A plain EditTool whose createView gives null; type 9 is in layerTypes, so the tool does
        // not stay selected after a tap.
        toolsById[copyTool.type] =copyTool

        // 11. 光束虚化工具 - 模拟景深效果
        val bokehTool = BokehTool()
        toolsById[bokehTool.type] =bokehTool

        // 13. 向上移动图层
        val layerUpTool = EditTool(13, loadString(R.string.text_layer_up), R.drawable.cutout_edit_icon_bring_up)
        toolsById[layerUpTool.type] =layerUpTool

        // 14. 向下移动图层
        val layerDownTool = EditTool(14, loadString(R.string.text_layer_down), R.drawable.cutout_edit_icon_bring_down)
        toolsById[layerDownTool.type] =layerDownTool

        // 15贴纸工具
        val stickerTool = StickerTool()
        toolsById[stickerTool.type] =stickerTool

        // ========== 根据对象类型配置工具列表 ==========

        // 全局工具（所有类型都可用）
        val allTools = mutableListOf(
            templateTool,    // 模板选择
            backgroundTool,  // 背景编辑
            watermarkTool
        )
        // 背景对象工具：模板 + 背景 + 水印 + 精细调整 + 虚化
        val backgroundTools = mutableListOf(
            templateTool,
            backgroundTool,
            watermarkTool,
            adjustTool,
            bokehTool
        )
        // 人像对象工具：完整编辑功能集
        val personTools = mutableListOf(
            templateTool,
            backgroundTool,
            watermarkTool,
            adjustTool,      // 精细调整
            copyTool,        // 复制人像图层
            bokehTool,   // 光束虚化
            layerUpTool,     // 图层上移
            layerDownTool    // 图层下移
        )

        // 图片对象工具：与人像对象相同
        val imageTools = mutableListOf(
            templateTool,
            backgroundTool,
            watermarkTool,
            adjustTool,
            copyTool,
            bokehTool,
            layerUpTool,
            layerDownTool
        )

        // 文字对象工具：与图片对象相同
        val textTools = mutableListOf(
            templateTool,
            backgroundTool,
            watermarkTool,
            adjustTool,
            copyTool,
            bokehTool,
            layerUpTool,
            layerDownTool
        )

        // Holds the same tools as the image and text lists but not the sticker tool itself, which
        // can be reached only by id.
        val stickerTools = mutableListOf(
            templateTool,
            backgroundTool,
            watermarkTool,
            adjustTool,
            copyTool,
            bokehTool,
            layerUpTool,
            layerDownTool
        )

        // ========== 注册到对象类型映射 ==========

        // 全局工具注册
        toolsByObjType[ObjEnum.OBJ_ALL] =allTools.toMutableList()
        // 背景工具注册
        toolsByObjType[ObjEnum.OBJ_BACKGROUND] = backgroundTools.toMutableList()

        // 人像对象工具注册
        toolsByObjType[ObjEnum.OBJ_PERSON] = personTools.toMutableList()

        // 图片对象工具注册
        toolsByObjType[ObjEnum.OBJ_IMAGE] = imageTools.toMutableList()

        // Each type gets its own copy from toMutableList, so editing one type's list leaves the
        // others alone, though the tools inside are shared.
        toolsByObjType[ObjEnum.OBJ_STICKER] = stickerTools.toMutableList()

        // 文字对象工具注册
        toolsByObjType[ObjEnum.OBJ_TEXT] = textTools.toMutableList()

        // Added by id only; no object-type list holds the album tool.
        val albumTool = AlbumTool()
        toolsById[albumTool.type] =albumTool
    }

    /**
     * 注册额外的工具：背景工具和相册工具
     */
    override fun registerExtraTools(context: Context) {
        val backgroundTool = BackgroundTool()
        toolsById[backgroundTool.type] =backgroundTool

        val albumTool = AlbumTool()
        toolsById[albumTool.type] =albumTool
    }

}
