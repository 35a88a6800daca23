/*
 * Keeps the editor's layer list and an undo/redo history for layer additions, layer removals and
 * material switches. The public calls addLayer, removeLayer, undo and redo go through pushLayer
 * and detachLayer, which update the per-type counters and the layers list, push records onto
 * undoStack and clear redoStack when recording, and report to the listener. A material switch has
 * two phases: applyMaterial only leaves a MaterialChangeRecord in pendingItem, which commitPending
 * moves onto the undo stack and cancelPending rolls back. pathHistory holds applied material
 * paths, and a material record reads its previous path from the last entry at the time of use.
 * Layer changes, material undo and redo, and commitPending call notifyStateChanged, which tells
 * the listener whether undo and redo are available.
 */
package app.editor.layer.item

import app.common.loadString
import app.common.showToast
import app.edit.tools.MaterialInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bramerel.app.R
import com.bramerel.app.bean.MaterialEntity
import com.bramerel.app.core.transform.ObjEnum
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class LayerHistory {
    /**
     * Action codes returned by HistoryItem.getAction; undo and redo choose their branch by these
     * values.
     */
    companion object {
        // 操作类型
        const val ACTION_ADD_LAYER = 0
        const val ACTION_REMOVE_LAYER = 1
        const val ACTION_MATERIAL = 2
    }

    // 侦听器
    var listener: LayerListener? = null



    // 图层缓存
    val layers = mutableListOf<LayerItem>()

    // 挂起记录
    private var pendingItem: HistoryItem? = null

    // 每种图层的计数
    private val counters = mutableMapOf<ObjEnum, LayerMeta>()

    // 撤销队列
    private val undoStack = mutableListOf<HistoryItem>()

    // 反撤销队列
    private val redoStack = mutableListOf<HistoryItem>()

    // 素材缓存
    private val materialCache = mutableMapOf<String, MaterialEntity>()

    // 素材编辑历史
    private val pathHistory = mutableListOf<String>()

    // 添加图层
    private fun pushLayer(layerItem: LayerItem?, record: Boolean) {

        // A null item is ignored without touching the counters or notifying. alpha counts layers
        // of this type now shown and height counts every layer of this type ever added, so adding
        // two images and removing one leaves alpha 1 and height 2; getTypeLabel numbers its labels
        // from height.
        if (null == layerItem) return

        // 增加图层统计计数
        val counter = obtainCounter(layerItem.objEnum)

        // 增加当前图层个数
        counter.alpha++

        // 增加历史图层个数
        counter.height++

        // 图层添加到列表
        layers.add(layerItem)

        // 保存图层到撤销缓存
        if (record) {

            // A new recorded addition makes the old redo records obsolete, so redoStack is
            // cleared.
            undoStack.add(LayerAddRecord(layerItem))

            // 清理掉redo的数据，因为添加了新数据
            redoStack.clear()
        }

        // 刷新撤销/反撤销状态
        notifyStateChanged()

        // OBJ_ALL 类型的图层不回调出去
        if (layerItem.objEnum == ObjEnum.OBJ_ALL) return

        // 其它图层回调出去
        listener?.onLayerAdded(layerItem)
    }

    // 素材切换
    fun applyMaterial(path: String?, record: Boolean, listenerData: Any? = null) {

        // A path is read from disk only on first use and is cached only when loading succeeds, so
        // a failed load is tried again on the next call. Each successful call, recorded or not,
        // notifies the listener and replaces pendingItem with a record for this path; when loading
        // fails nothing changes.
        if (null == path) return

        // 尝试从缓存中读取素材信息
        var materialEntity: MaterialEntity? = materialCache[path]

        // 素材可能还没有读取过，那么读取
        if (materialEntity == null) loadMaterial(path).also { materialEntity = it }
            ?.let { materialCache.put(path, it) }

        // 素材必须不为null时才走下步
        materialEntity?.let {

            // 历史队列
            if (record) pathHistory.add(path)

            // 回调
            listener?.onMaterialChanged(it, listenerData)

            // 构造历史记录并且挂起，等待提交或放弃
            pendingItem = MaterialChangeRecord(path)
        }
    }

    // 撤销素材切换
    private fun undoMaterial(record: HistoryItem) {

        // 从撤销队列中删除
        undoStack.remove(record)

        // 如果素材历史队列还有数据那么弹出
        if (pathHistory.isNotEmpty()) pathHistory.removeAt(pathHistory.lastIndex)

        // 放到反撤销队列中
        redoStack.add(record)

        // 读取上个素材路径加载
        applyMaterial(record.getPreviousPath(), false)

        // 刷新撤销/反撤销状态
        notifyStateChanged()
    }

    // 分离图层
    private fun detachLayer(layerItem: LayerItem?, record: Boolean) {
        // Unlike pushLayer, only the current count goes down, so the numbers in getTypeLabel keep
        // growing. onRemoved runs before the item leaves layers, and OBJ_ALL layers are reported
        // to the listener here as well.
        if (null == layerItem) return

        // 对应类型计数器要减1
        val counter = obtainCounter(layerItem.objEnum)

        // 计数器减1，删除图层不减少历史个数
        counter.alpha--

        // 通知图层已被移除
         layerItem.onRemoved()

        // 把图层从正在显示的队列删除
        layers.remove(layerItem)

        // 操作历史队列
        if (record) {

            // 记录到撤销队列
            undoStack.add(LayerRemoveRecord(layerItem))

            // 清空反撤销队列
            redoStack.clear()
        }

        // 刷新撤销/反撤销状态
        notifyStateChanged()

        // 通知侦听器图层已删除
        listener?.onLayerRemoved(layerItem)
    }

    /**
     * One undoable step: undo and redo branch on getAction, layer steps use getLayerItem, and
     * material steps use getPath and getPreviousPath.
     */
    interface HistoryItem {
        fun getPath(): String?
        fun getPreviousPath(): String?
        fun getLayerItem(): LayerItem?
        fun getMaterial(): MaterialInfo?
        fun getAction(): Int
        /**
         * undo reverts a material step only when this is 0, and every implementation here returns
         * 0.
         */
        fun getCount(): Int
        /**
         * cancelPending calls this and then clears pendingItem. The clear must come after, because
         * the applyMaterial call inside a material cancel sets a new pending record.
         */
        fun cancel()
    }

    // 记录图层添加，方便撤销和反撤销
    class LayerAddRecord(private val layAlphaItem: LayerItem) : HistoryItem {
        override fun getPath(): String? {
            return null
        }

        override fun getPreviousPath(): String? {
            return null
        }

        override fun getLayerItem(): LayerItem {
            return layAlphaItem
        }

        override fun getMaterial(): MaterialInfo? {
            return null
        }

        override fun getAction(): Int {
            return ACTION_ADD_LAYER
        }

        override fun getCount(): Int {
            return 0
        }

        /**
         * Only MaterialChangeRecord is ever stored in pendingItem, so a layer record has nothing
         * to roll back.
         */
        override fun cancel() {

        }

    }

    // 记录图层删除，方便撤销和反撤销
    class LayerRemoveRecord(private val layAlphaItem: LayerItem) : HistoryItem {
        override fun getPath(): String? {
            return null
        }

        override fun getPreviousPath(): String? {
            return null
        }

        override fun getLayerItem(): LayerItem {
            return layAlphaItem
        }

        override fun getMaterial(): MaterialInfo? {
            return null
        }

        override fun getAction(): Int {
            return ACTION_REMOVE_LAYER
        }

        override fun getCount(): Int {
            return 0
        }

        override fun cancel() {

        }
    }

    // 素材切换记录
    inner class MaterialChangeRecord(private val path: String) : HistoryItem {
        /**
         * An inner class so it can read the owner's pathHistory; path is the material this step
         * applied.
         */
        override fun getPath(): String? {
            return path
        }

        override fun getPreviousPath(): String? {
            // Read when called, not when the record was made. undoMaterial pops the undone path
            // first, so with history [A, B] the undo pops B and this returns A. With an empty
            // history it returns null, and applyMaterial then does nothing.
            return if (pathHistory.isNotEmpty()) pathHistory[pathHistory.lastIndex] else null
        }

        override fun getLayerItem(): LayerItem? {
            return null
        }

        override fun getMaterial(): MaterialInfo? {
            return null
        }

        override fun getAction(): Int {
            return ACTION_MATERIAL
        }

        override fun getCount(): Int {
            return 0
        }

        override fun cancel() {
            // Applies the previous material again without adding it to pathHistory.
            applyMaterial(getPreviousPath(), false)
        }

    }

    // 添加图层，OBJ_ALL 类型的图层不记录到撤销队列
    fun addLayer(mpLayerItem: LayerItem) {
        // OBJ_ALL layers are counted and listed, but they leave no undo record and pushLayer does
        // not report them to the listener.
        pushLayer(
            mpLayerItem,
            mpLayerItem.objEnum != ObjEnum.OBJ_ALL
        )
    }

    // 删除图层，并记录到撤销队列
    fun removeLayer(mpLayerItem: LayerItem) {
        detachLayer(mpLayerItem, true)
    }

    // 撤销
    fun undo() {

        // An empty stack does nothing, not even a state notification. Each layer branch puts the
        // record on redoStack before the layer call, so the notification sent by pushLayer or
        // detachLayer already reports redo as available.
        if (undoStack.isNotEmpty()) {

            // 取回操作
            val action = undoStack.removeAt(undoStack.lastIndex)

            // 图层操作
            val layerItem = action.getLayerItem()

            // 视动作提供支持
            when (action.getAction()) {

                // 素材切换的撤销，只在计数为0时处理
                ACTION_MATERIAL -> if (action.getCount() == 0) undoMaterial(action)

                // 添加图层的撤销，删除该图层
                // 添加到redo队列是因为，反撤销的时候要用到
                ACTION_ADD_LAYER -> action.run {

                    // 放入反撤销队列
                    redoStack.add(action)

                    // 不保存撤销类型，因为撤销的撤销就变成了反撤销了
                    detachLayer(layerItem, false)
                }

                // 删除图层的撤销，需要把图层加回来
                ACTION_REMOVE_LAYER -> action.run {

                    // 放入反撤销队列
                    redoStack.add(action)

                    // 不保存撤销类型，因为撤销的撤销就变成了反撤销了
                    pushLayer(layerItem, false)
                }
            }
        }
    }

    // 放弃
    fun cancelPending() {

        // 有悬挂的记录信息吗？没有就不用搞了
        if (null == pendingItem) return

        // 有的话，让素材恢复回之前的素材
        pendingItem!!.cancel()

        // 清除挂起记录
        pendingItem = null
    }

    // 反撤销
    fun redo() {
        // Mirrors undo: the record goes back onto undoStack before it is replayed with record
        // false, so the replay does not clear the rest of redoStack.
        if (redoStack.isNotEmpty()) {

            // 取回操作
            val action = redoStack.removeAt(redoStack.lastIndex)

            // 图层操作
            val layerItem = action.getLayerItem()

            // 执行相应的操作
            when (action.getAction()) {

                // 素材切换的反撤销，重新加载该记录的素材
                ACTION_MATERIAL -> redoMaterial(action)

                // 添加图层的反撤销，重新将被删除的图层加回去
                ACTION_ADD_LAYER -> action.run {

                    // 放回撤销队列
                    undoStack.add(action)

                    // 不保存撤销类型
                    pushLayer(layerItem, false)
                }

                // 删除图层的反撤销，重新删除图层
                ACTION_REMOVE_LAYER -> action.run {

                    // 放回撤销队列
                    undoStack.add(action)

                    // 不保存撤销类型
                    detachLayer(layerItem, false)
                }
            }


        }
    }

    // 反撤销
    private fun redoMaterial(record: HistoryItem) {
        redoStack.remove(record)
        // Moving the record back onto undoStack lets a later undo revert this material again.
        undoStack.add(record)

        val path = record.getPath()

        // Applied with record true, so the path goes back onto pathHistory for a later undo to
        // pop, and pendingItem gets a new record for it.
        if (null != path) applyMaterial(path, true)

        // 刷新撤销/反撤销状态
        notifyStateChanged()
    }

    // 取图层类型的显示名称，历史计数不为0时带上计数
    fun getTypeLabel(objEnum: ObjEnum): String {

        // 取每种类型图层的计数
        val label = obtainCounter(objEnum).height
        // Image, text, person and sticker labels get a space and the historical count: after three
        // images, the image label is followed by " 3". When the count is 0, the return inside the
        // template gives only the bare label. Background is never numbered, and other types give
        // only " count" or an empty string. The lookup also creates a counter for an unseen type.
        return when (objEnum) {

            // 背景图
            ObjEnum.OBJ_BACKGROUND -> loadString(R.string.background)

            // 图片
            ObjEnum.OBJ_IMAGE -> "${loadString(R.string.text_image)} ${
                (if (label != 0) label else {
                    return loadString(R.string.text_image)
                })
            }"

            // 文字
            ObjEnum.OBJ_TEXT -> "${loadString(R.string.text_word)} ${
                (if (label != 0) label else {
                    return loadString(R.string.text_word)
                })
            }"

            // 人像图
            ObjEnum.OBJ_PERSON -> "${loadString(R.string.text_person)} ${
                (if (label != 0) label else {
                    return loadString(R.string.text_person)
                })
            }"

            // 贴纸
            ObjEnum.OBJ_STICKER -> "${loadString(R.string.text_sticker)} ${
                (if (label != 0) label else {
                    return loadString(R.string.text_sticker)
                })
            }"

            else -> if (label != 0) " $label" else ""
        }
    }

    // 取一个图层计数器
    private fun obtainCounter(objEnum: ObjEnum): LayerMeta {
        // Creates a zero-filled LayerMeta for a type on first request and stores it, so later
        // calls for the same type share and change one counter.
        return counters[objEnum] ?: LayerMeta(objEnum, 0, 0, 0).also {
            counters[objEnum] = it

        }
    }

    // 取最后一个图层的位置
    fun getLastLayerIndex(): Int = layers.size - 1

    // 通知状态改变
    private fun notifyStateChanged() {
        // The first flag says whether undo is possible and the second whether redo is.
        listener?.onVisibilityChanged(undoStack.isNotEmpty(), redoStack.isNotEmpty())
    }

    // 加载素材文件
    private fun loadMaterial(path: String?): MaterialEntity? {
        // The path names a folder. File.list returns null when it is not a directory or cannot be
        // read, and a folder with fewer than two entries is rejected with a toast. Otherwise
        // config.json inside it is parsed with Gson, and the folder path is stored on the result.
        if (path == null) return null

        // 获取文件
        val f = File(path)

        // 获取文件夹下的子文件
        val files = f.list()

        // 必须存在，并且至少有两个子文件
        val isFile = f.exists() && null != files && files.size >= 2

        // 不满足条件就不加载
        if (!isFile) {

            // 提示文件不存在
            "文件不存在".showToast()

            // 返回空
            return null
        }

        // 定位到文件夹了，去拿里面的config.json文件
        val configJson = "${path}${File.separator}config.json"

        // 开始读文件

        try {
            // Lines are joined without separators; line breaks between JSON tokens are only
            // whitespace, so the structure stays intact.
            val sb = StringBuilder()

            // 把文件读进来
            val bufferedReader = BufferedReader(FileReader(configJson))

            // 逐行读取文件内容
            var line: String?

            while (bufferedReader.readLine().also { line = it } != null) sb.append(line)

            // 取出Json文本，也就是配置文件的内容
            val jsonText = sb.toString()

            // 素材信息的类型
            val token = object : TypeToken<MaterialEntity>() {

            }

            // 解析文件为素材信息
            val materialEntity = Gson().fromJson<MaterialEntity>(jsonText, token.type)

            // 注入文件路径
            materialEntity.path = path

            // 返回素材信息
            return materialEntity
        } catch (e: Exception) {
            // Any read or parse failure returns null without a toast, so applyMaterial keeps the
            // current material and pending record.
            return null
        }
    }

    // 提交挂起
    fun commitPending() {
        // 没有挂起的记录就不处理
        if (pendingItem == null) return

        // 加入撤销队列
        undoStack.add(pendingItem!!)

        // 给路径添加内容
        pendingItem!!.getPath()?.let { pathHistory.add(it) }

        // 释放
        pendingItem = null

        // 最后刷新提示
        notifyStateChanged()
    }
}
