/*
 * Horizontal bottom tool bar with three RecyclerView rows: a list of layer objects headed by a
 * fixed "all" entry, a row of tools for the selected object, and a four-entry menu for adding new
 * objects, which slides in over the object list when the add button is tapped. Selecting an object
 * sets its isLocked flag, stores it in selectedObj and asks transformProvider for that object's
 * tools, which replace the tool row. Taps leave the bar through the three callback properties, and
 * tool taps are also logged. setObjs must run before selectIndex or selectObj, since both look
 * items up in the object adapter. A one-time feature guide dialog is anchored to the add button
 * and gated by a stored preference.
 */
package com.bramerel.app.main.make.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.SimpleViewHolder
import app.common.hide
import app.common.loadString
import app.common.show
import app.edit.tools.item.Tool
import app.editor.layer.draw.ExtendItem
import app.editor.layer.draw.ExtendViewHolder
import app.editor.layer.draw.TransformViewHolder
import app.editor.layer.item.LayerItem
import app.stats2.CustomizeLog
import app.ui.adapter.ItemListAdapter
import app.ui.adapter.OnItemClickListener
import cm.lib.utils.UtilsSp
import com.bramerel.app.R
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.make.FunctionGuideDialog

class MPBottomToolBar : FrameLayout {
    /**
     * Preference key read with a default of true, so true means the guide has not been shown yet;
     * showGuideOnce writes false.
     */
    private val functionGuideKey = "function_guide_show"

    /**
     * When true, showFunctionGuide returns without opening the dialog, including when it is set
     * during the 1200 ms delay before the dialog opens.
     */
    var hideFunctionGuide = false
    var canHide = false

    /**
     * Has an effect only after showGuideOnce has set canHide, that is, only on the run where the
     * guide was scheduled; otherwise hideFunctionGuide keeps its value.
     */
    fun updateHideFunctionGuide(canHide: Boolean) {
        if (this.canHide) {
            hideFunctionGuide = canHide
        }
    }

    private var selectedObj: LayerItem? = null

    var onObjClickListener: ((LayerItem) -> Unit)? = null
    var onTransformClickListener: ((Tool) -> Unit)? = null
    var onExtendItemClickListener: ((ObjEnum) -> Unit)? = null

    /**
     * Maps an object type to the tools shown for it; when it is null, getTransformsFor yields an
     * empty list and the tool row is cleared.
     */
    var transformProvider: ((ObjEnum?) -> List<Tool>)? = null

    /**
     * Every adapter is built with a null item listener, so the bar's own click classes set in
     * onBindViewHolder stay installed.
     */
    private val transformAdapter = TransformAdapter(R.layout.item_mp_transform_list, null, this)
    private val objAdapter = ObjAdapter(R.layout.item_list_mp_obj, null, this)
    private val extendAdapter = ExtendAdapter(R.layout.item_list_extend, null, this)

    /**
     * Created once on first use and put at index 0 by every setObjs call, so the same instance,
     * with its isLocked state, is reused across lists.
     */
    private val objAll by lazy { LayerItem(context,  ObjEnum.OBJ_ALL, loadString(R.string.text_all)).apply { maxCount = Int.MAX_VALUE } }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        inflate(context, R.layout.view_make_picture_bottom_tool_bar, this)

        findViewById<RecyclerView>(R.id.rvObjs)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = objAdapter
        }

        findViewById<RecyclerView>(R.id.rvTransform).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = transformAdapter
        }

        findViewById<RecyclerView>(R.id.rvExtend).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // titles, icons and objs are parallel arrays matched by index, so array_extends needs
            // at least four entries or the titles lookups below throw.
            val titles = resources.getStringArray(R.array.array_extends)
            val icons = arrayOf(R.drawable.add_icon_cutout, R.drawable.add_icon_photo, R.drawable.add_icon_tags, R.drawable.add_icon_text)
            val objs = arrayOf(ObjEnum.OBJ_CUT, ObjEnum.OBJ_IMAGE, ObjEnum.OBJ_STICKER, ObjEnum.OBJ_TEXT)
            extendAdapter.replaceItems(mutableListOf<ExtendItem>(
                ExtendItem(titles[0], icons[0], objs[0]),
                ExtendItem(titles[1], icons[1], objs[1]),
                ExtendItem(titles[2], icons[2], objs[2]),
                ExtendItem(titles[3], icons[3], objs[3])
            ))
            adapter = extendAdapter
            // Posted so the width is read after the view has been measured rather than during
            // construction, where it would still be 0; this parks the menu off to the right.
            post { hideExtend(this) }
        }

        findViewById<FrameLayout>(R.id.flAdd).setOnClickListener { toggleExtend(this, it) }
    }

    fun reset() {

    }
    /**
     * Tools depend only on the item's objEnum, so two items of the same type get the same tool
     * list.
     */
    private fun getTransformsFor(obj: LayerItem): List<Tool> = transformProvider?.invoke(obj.objEnum) ?: mutableListOf()

    /**
     * index must be valid for objAdapter.items; both callers check the range first. isLocked
     * doubles as the selection flag, so an item that is already locked is left alone and the tool
     * row is not reloaded.
     */
    private fun selectObjAt(index: Int) {
        objAdapter.items[index].apply {
            if (!isLocked) {
                isLocked = true
                objAdapter.notifyDataSetChanged()
                selectedObj = this
                transformAdapter.run {
                    val list = getTransformsFor(this@apply)
                    replaceItems(list)
                }
            }
        }
    }

    /**
     * Only clears the flag: selectedObj keeps pointing at the old item and no redraw happens here,
     * which relies on the following selectObjAt calling notifyDataSetChanged.
     */
    private fun deselectObj() {
        selectedObj?.run { isLocked = false }
    }

    /**
     * objAll always takes index 0, so a list of 3 objects gives itemCount 4 and selectIndex(1)
     * picks the first of them.
     */
    fun setObjs(listObj: List<LayerItem>) {
        objAdapter.run {
            items.clear()
            items.add(objAll)
            items.addAll(listObj)
            notifyDataSetChanged()
        }
    }

    /**
     * With an out-of-range index the previous item is only unlocked: selectedObj still refers to
     * it and the list is not redrawn.
     */
    fun selectIndex(index: Int) {
        deselectObj()
        if (index >= 0 && index < objAdapter.itemCount) {
            selectObjAt(index)
        }
    }

    /**
     * The equality check makes repeat calls for the current item a no-op; indexOf also compares by
     * equality, and items not in the adapter are ignored.
     */
    fun selectObj(mpObjItem: LayerItem) {
        if (selectedObj == mpObjItem) {
            return
        }

        objAdapter.items.indexOf(mpObjItem).apply {
            if (this >= 0 && this < objAdapter.itemCount) {
                deselectObj()
                selectObjAt(this)
                findViewById<RecyclerView>(R.id.rvObjs).smoothScrollToPosition(this)
            }
        }
    }

    class ObjAdapter(
        val layout: Int,
        private val itemClickListener: OnItemClickListener<LayerItem>?,
        private val bar: MPBottomToolBar
    ) : ItemListAdapter<SimpleViewHolder, LayerItem>() {
        /**
         * Each bind installs ObjClick; if an item listener were given it would replace that click
         * handler, since a view holds only one.
         */
        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            items[position].apply {
                (holder.itemView as TextView).text = objName
                holder.itemView.isSelected = isLocked
                holder.itemView.setOnClickListener(ObjClick(this@ObjAdapter, position, bar))
                itemClickListener?.run { holder.itemView.setOnClickListener(ObjAdapterClick(this, position, this@ObjAdapter)) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            // Built by reflection, so the holder class must declare a constructor taking a single
            // View.
            return SimpleViewHolder::class.java.getDeclaredConstructor(View::class.java)
                .newInstance(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }
    }

    /**
     * position is captured at bind time; notifyDataSetChanged in selectObjAt rebinds every row, so
     * the captured positions are refreshed after each selection.
     */
    class ObjClick(
        private val adapter: ObjAdapter,
        private val position: Int,
        private val bar: MPBottomToolBar
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            adapter.items[position].apply {
                // Taps on the selected, locked item do nothing, so the callback fires only when
                // the selection actually changes.
                if (!isLocked) {
                    bar.selectObj(this)
                    bar.onObjClickListener?.invoke(this)
                }
            }
        }
    }

    class ObjAdapterClick(
        private val listener: OnItemClickListener<LayerItem>,
        private val position: Int,
        private val adapter: ObjAdapter
    ) : View.OnClickListener {
        /**
         * Reads the item at click time, so it reflects list changes made after binding but before
         * the next rebind.
         */
        override fun onClick(v: View) {
            listener.onItemClick(position, v, adapter.items[position])
        }
    }

    class TransformAdapter(
        private val layoutRes: Int,
        private val itemClickListener: OnItemClickListener<Tool>?,
        private val bar: MPBottomToolBar
    ) : ItemListAdapter<SimpleViewHolder, Tool>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            return TransformViewHolder::class.java.getDeclaredConstructor(View::class.java)
                    .newInstance(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
        }

        /**
         * Disabled tools keep their row and click handler; only the icon is disabled and drawn at
         * half opacity, for example after updateTransformStates turns off a layer move.
         */
        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            items[position].apply {
                (holder as TransformViewHolder).run {
                    iconView.setImageResource(iconRes)
                    holder.nameView.text = title
                    itemView.setOnClickListener(TransformClick(bar, this@apply))
                    iconView.isEnabled = enabled
                    iconView.alpha = if (enabled) 1f else 0.5f
                    itemClickListener?.run { holder.itemView.setOnClickListener(TransformAdapterClick(this, position, this@TransformAdapter)) }
                }
            }
        }
    }

    /**
     * Runs the bar callback first, then logs the tool name and the selected object's type name,
     * which is null when nothing has been selected yet.
     */
    class TransformClick(private val bar: MPBottomToolBar, private val tool: Tool) : View.OnClickListener {
        override fun onClick(v: View?) {
            bar.onTransformClickListener?.invoke(tool)
            CustomizeLog.logClick(getTransformName(bar, tool), getSelectedObj(bar)?.objEnum?.typeName)
        }
    }

    class TransformAdapterClick(
        private val listener: OnItemClickListener<Tool>,
        private val position: Int,
        private val adapter: TransformAdapter
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            listener.onItemClick(position, v, adapter.items[position])
        }
    }

    class ExtendAdapter(
        private val layoutRes: Int,
        private val itemClickListener: OnItemClickListener<ExtendItem>?,
        private val bar: MPBottomToolBar
    ) : ItemListAdapter<SimpleViewHolder, ExtendItem>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            return ExtendViewHolder::class.java.getDeclaredConstructor(View::class.java)
                    .newInstance(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            items[position].apply {
                (holder as ExtendViewHolder).run {
                    // ExtendItem's index holds the drawable id passed from the icons array in the
                    // constructor.
                    iconView.setImageResource(index)
                    nameView.text = text
                    itemView.setOnClickListener(ExtendItemClick(bar, this@apply))
                    itemClickListener?.run { holder.itemView.setOnClickListener(ExtendAdapterClick(this, position, this@ExtendAdapter)) }
                }
            }
        }
    }

    /**
     * After reporting the chosen type, it clicks the add button, which runs toggleExtend; because
     * the menu is showing, rvObjs is hidden, so this takes the else branch and slides the menu
     * away.
     */
    class ExtendItemClick(private val bar: MPBottomToolBar, private val item: ExtendItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            bar.onExtendItemClickListener?.invoke(item.objEnum)
            bar.findViewById<FrameLayout>(R.id.flAdd).performClick()
        }
    }

    class ExtendAdapterClick(
        private val listener: OnItemClickListener<ExtendItem>,
        private val position: Int,
        private val adapter: ExtendAdapter
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            listener.onItemClick(position, v, adapter.items[position])
        }
    }

    companion object {
        private fun hideExtend(view: RecyclerView) {
            // A view's findViewById also matches the view itself, so called with rvExtend this
            // reads rvExtend's own width.
            view.translationX = view.findViewById<RecyclerView>(R.id.rvExtend).measuredWidth.toFloat()
        }

        // Swaps the object list and the extend menu with a slide animation.
        private fun toggleExtend(bar: MPBottomToolBar, view: View) {
            // Object list visible means the menu is currently hidden, so this branch opens it.
            val isShowExtend = (bar.findViewById<RecyclerView>(R.id.rvObjs).visibility == View.VISIBLE)
            val contentWidth = bar.findViewById<RecyclerView>(R.id.rvExtend).measuredWidth.toFloat()
            if (isShowExtend) {
                // Placing the menu a full width to the right before animating to 0 makes it slide
                // in from the edge; the 100 ms start delay follows the instant hide of rvObjs.
                bar.findViewById<RecyclerView>(R.id.rvExtend).translationX = contentWidth
                bar.findViewById<RecyclerView>(R.id.rvObjs).hide()
                bar.findViewById<RecyclerView>(R.id.rvExtend).animate()
                    .translationX(0f)
                    .setDuration(200)
                    .setStartDelay(100)
                    .setListener(object : AnimatorListenerAdapter() {})
                    .start()
                bar.findViewById<ImageView>(R.id.imageAdd).rotation = 0f
            } else {
                bar.findViewById<RecyclerView>(R.id.rvExtend).animate()
                    .translationX(contentWidth)
                    .setDuration(200)
                    .setListener(object : AnimatorListenerAdapter() {
                        // rvObjs returns only after the menu has fully slid out, so the two rows
                        // never overlap on screen.
                        override fun onAnimationEnd(animation: Animator?) {
                            bar.findViewById<RecyclerView>(R.id.rvObjs).show()
                        }
                    })
                    .start()
                bar.findViewById<ImageView>(R.id.imageAdd).rotation = 135f
            }
        }

        private fun getSelectedObj(bar: MPBottomToolBar): LayerItem? = bar.selectedObj

        /**
         * Unmapped types log an empty name; for example type 5 logs "filter" and type 12 logs "".
         */
        private fun getTransformName(bar: MPBottomToolBar, tool: Tool): String =
                when (tool.type) {
                    0 -> "template"
                    1 -> "background"
                    5 -> "filter"
                    7 -> "watermark"
                    8 -> "fine-tune"
                    9 -> "copy"
                    13 -> "up"
                    14 -> "down"
                    else -> ""
                }

        /**
         * The bar must live in an AppCompatActivity context, or the cast below throws.
         */
        private fun showFunctionGuide(bar: MPBottomToolBar) {
            if (bar.context == null) {
                return
            }

            if (bar.hideFunctionGuide) {
                return
            }
            if (bar.findViewById<FrameLayout>(R.id.flAdd) != null) {
                val activity = bar.context as AppCompatActivity
                FunctionGuideDialog(activity).withAnchor(bar.findViewById<FrameLayout>(R.id.flAdd)).show()
            }
        }
    }

    fun showGuideOnce() {
        if (UtilsSp.getBoolean(functionGuideKey, true)) {
            // The flag is cleared before the delayed dialog opens, so the guide is offered once
            // per stored preference even if hideFunctionGuide later stops it from showing.
            UtilsSp.putBoolean(functionGuideKey, false)
            canHide = true

            postDelayed({ showFunctionGuide(this) }, 1200)
        }
    }

    /**
     * Types 13 and 14 are the ones logged as "up" and "down"; for example canLayerDown = false and
     * canLayerUp = true disables type 14 and enables type 13, and other tools keep their state.
     */
    fun updateTransformStates(canLayerDown: Boolean, canLayerUp: Boolean) {
        transformAdapter.items.forEach {
            if (it.type == 14) {
                it.enabled = canLayerDown
            }
            if (it.type == 13) {
                it.enabled = canLayerUp
            }
        }
        // Needed because enabled is changed on the items in place; the list is only redrawn here.
        // The flags are lost when selectObjAt replaces the tool list, so this must be called again
        // after each selection.
        transformAdapter.notifyDataSetChanged()
    }
}
