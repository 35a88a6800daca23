/*
 * Shows a horizontal strip of photo layers with cancel and confirm buttons, and reports taps to a
 * Listener set through mListener. The adapter draws the first row as a checkable background entry
 * and the last row as a fixed action entry. Every row between them is a layer, and it shows as
 * selected when it equals selectLayer. Row taps go through ItemClickListener into onItemClicked,
 * which updates either the first row's isChecked flag or selectLayer, calls the listener and
 * rebinds all rows. Taps on a row's action view go through ActionClickListener.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.app.R
import com.bramerel.app.main.make.data.MPLayerItemPerson
import app.common.PuzzleThemeProvider
import app.common.dpToPx
import app.common.setDrawableLeft
import app.common.setVisibleIf
import app.editor.layer.item.LayerItem
import app.ui.adapter.ItemListAdapter
import app.ui.adapter.OnItemClickListener
import lib.core.app.holder.PhotoViewHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GroupPhotoBottomView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * The adapter gets a null item listener, so row taps reach only this view's onItemClicked, and
     * binding reads selectLayer back from this view.
     */
    private val adapter: PhotoAdapter = PhotoAdapter(
        R.layout.item_group_photo_bottom,
        null,
        this
    )

    /**
     * Marks which middle row is selected; the adapter compares it with each layer using ==, and
     * onItemClicked clears it when the first row becomes checked.
     */
    var selectLayer: LayerItem? = null

    init {
        // Inflating into this view adds the layout's children here, so the findViewById calls
        // below find them.
        View.inflate(context, R.layout.include_group_photo_bottom, this)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter

        findViewById<ImageView>(R.id.imageCancel).setOnClickListener { v ->
            onCancelClick(v)
        }
        findViewById<ImageView>(R.id.imageConfirm).setOnClickListener { v ->
            onConfirmClick(v)
        }
    }

    private fun onCancelClick(view: View) {
        mListener?.onCancel()
    }

    private fun onConfirmClick(view: View) {
        mListener?.onConfirm()
    }

    /**
     * itemIndex is the row position captured at bind time. The checks run in this order, so with a
     * single row, index 0 is handled as the first row rather than the last.
     */
    fun onItemClicked(layer: LayerItem?, itemIndex: Int) {
        if (itemIndex == 0) {
            if (layer != null) {
                // A first row with no bitmap, or one already checked, is passed on as activated;
                // otherwise the first tap only checks it and drops any middle selection.
                if (layer.bitmap == null) {
                    mListener?.onItemActivated(layer)
                } else {
                    if (layer.isChecked) {
                        mListener?.onItemActivated(layer)
                    } else {
                        layer.isChecked = true
                        selectLayer = null
                        adapter.notifyDataSetChanged()
                    }
                }
                // Runs for any non-null first-row layer, after whichever branch ran above.
                mListener?.onItemSelected(layer)
            }
        } else if (itemIndex == adapter.items.size - 1) {
            mListener?.onLastItemClicked(layer)
        } else {
            // Tapping the already selected layer reports onSelectedAgain, except for
            // MPLayerItemPerson layers, which take the else branch and are reported through
            // onItemSelected again.
            if (selectLayer == layer && layer !is MPLayerItemPerson) {
                mListener?.onSelectedAgain(layer)
            } else {
                selectLayer = layer
                if (adapter.items.isNotEmpty()) {
                    // Unchecks the first row, so the first row and a middle row are not shown as
                    // selected together.
                    adapter.items[0].isChecked = false
                }
                mListener?.onItemSelected(layer)
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun performConfirm() {
        // Clicking the button runs the same path as a user tap, so onConfirm reaches mListener.
        findViewById<ImageView>(R.id.imageConfirm)?.performClick()
    }

    fun setItems(listObj: List<LayerItem>) {
        adapter.replaceItems(listObj)
    }

    fun setSelectItem(item: LayerItem?) {
        // Only stores the value; rows show it at their next bind.
        selectLayer = item
    }

    fun showSavePopup() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_save_popup, null)
        view.findViewById<TextView>(R.id.tv_save_success).setDrawableLeft(PuzzleThemeProvider.getModeDrawableRes(), dpToPx(5))
        // The popup is focusable and sized to its content.
        val popupWindow = PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true)
        popupWindow.contentView = view

        // Anchored below the confirm button and shifted 20 dp left and 100 dp up.
        popupWindow.showAsDropDown(findViewById(R.id.imageConfirm), dpToPx(-20), dpToPx(-100))
        // lifecycleScope ties the delayed dismissal to the activity, so the coroutine is cancelled
        // if the activity is destroyed first; for any other context the popup is not dismissed
        // here.
        if (context is AppCompatActivity) {
            // Hides the popup again after five seconds
            (context as AppCompatActivity).lifecycleScope.launch {
                delay(5000)
                // isShowing skips dismissing a popup that is already closed.
                if (context != null && popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
            }
        }
    }

    fun refresh() {

    }

    /**
     * Callbacks for the host: onActionEdit and onActionRemove come from a row's action view,
     * onCancel and onConfirm from the two buttons, and the rest from onItemClicked.
     */
    interface Listener {
        fun onActionEdit(layerItem: LayerItem?)

        fun onActionRemove(layerItem: LayerItem?)

        fun onSelectedAgain(layerItem: LayerItem?)

        fun onItemSelected(layerItem: LayerItem?)

        fun onLastItemClicked(layerItem: LayerItem?)

        fun onItemActivated(layerItem: LayerItem?)

        fun onCancel()

        fun onConfirm()
    }

    var mListener: Listener? = null

    class PhotoAdapter(
        private val itemLayout: Int,
        private val itemClickListener: OnItemClickListener<LayerItem>?,
        private val groupView: GroupPhotoBottomView
    ) : ItemListAdapter<PhotoViewHolder, LayerItem>() {

        /**
         * Binding depends on position: with 4 items, row 0 is the background entry, row 3 the
         * fixed last entry, and rows 1 and 2 are layers. A single item is bound as row 0.
         */
        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            val layer = items[position]
            if (position == 0) {
                holder.iconView.setImageResource(R.drawable.collage_icon_backround)
                // The first row shows its selection, action and option views only while its layer
                // is checked.
                holder.selectView.setVisibleIf(layer.isChecked)
                holder.actionView.setVisibleIf(layer.isChecked)
                holder.optionView.setVisibleIf(layer.isChecked)
                holder.bgView
                    .setBackgroundColor(Color.parseColor("#F2F2F2"))
            } else if (position == items.size - 1) {
                holder.iconView.setImageResource(R.drawable.icon_simplify_character)
                holder.selectView.visibility = View.GONE
                holder.actionView.visibility = View.GONE
                holder.optionView.visibility = View.GONE
                holder.bgView
                    .setBackgroundColor(Color.parseColor("#F2F2F2"))
            } else {
                holder.selectView.setVisibleIf(groupView.selectLayer == layer)
                holder.actionView.setVisibleIf(groupView.selectLayer == layer)
                // The option view appears for the selected layer unless that layer is an
                // MPLayerItemPerson.
                holder.optionView.setVisibleIf(groupView.selectLayer == layer && layer !is MPLayerItemPerson)
                holder.bgView
                    .setBackgroundResource(R.drawable.icon_people_group_item)
            }

            holder.actionView.setImageResource(PuzzleThemeProvider.getModeEditDrawableRes())
            // The static icon appears only on the first and last rows.
            holder.iconView.setVisibleIf(position == 0 || position == items.size - 1)

            if (layer.bitmap != null) {
                holder.photoView.visibility = View.VISIBLE
                // A layer's portrait, when present, is shown instead of its raw bitmap; with no
                // bitmap the photo view is INVISIBLE, so the row keeps its size.
                if (layer.portraitInfo != null) {
                    holder.photoView.setImageBitmap(layer.portraitInfo?.getPortrait())
                } else {
                    holder.photoView.setImageBitmap(layer.bitmap)
                }
            } else {
                holder.photoView.visibility = View.INVISIBLE
            }
            holder.titleView.text = layer.title

            // Listeners capture position at bind time, so they stay correct only while each change
            // here ends with notifyDataSetChanged, which rebinds all rows.
            holder.itemView.setOnClickListener(ItemClickListener(groupView, layer, position))
            holder.actionView
                .setOnClickListener(ActionClickListener(position, groupView, layer, this))
            // A view keeps only one click listener, so a non-null itemClickListener replaces the
            // ItemClickListener set above.
            itemClickListener?.let { listener ->
                holder.itemView.setOnClickListener(PositionClickListener(listener, position, this))
            }
        }

        class ItemClickListener(
            private val groupView: GroupPhotoBottomView,
            private val layer: LayerItem,
            private val position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                groupView.onItemClicked(layer, position)
            }
        }

        class ActionClickListener(
            private val position: Int,
            private val groupView: GroupPhotoBottomView,
            private val layer: LayerItem,
            private val adapter: PhotoAdapter
        ) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // On the first row the action view removes: the listener is told, the row is
                // unchecked, and all rows are rebound so its selection views hide.
                if (position == 0) {
                    groupView.mListener?.onActionRemove(layer)
                    layer.isChecked = false
                    adapter.notifyDataSetChanged()
                } else {
                    groupView.mListener?.onActionEdit(layer)
                }
            }
        }

        class PositionClickListener(
            private val listener: OnItemClickListener<LayerItem>,
            private val position: Int,
            private val adapter: PhotoAdapter
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the item at the captured position from the adapter's current list.
                listener.onItemClick(position, v, adapter.items[position])
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PhotoViewHolder {
            // The row is not attached here; the RecyclerView attaches it.
            val view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
            // The holder is created through its (View) constructor
            return PhotoViewHolder::class.java.getDeclaredConstructor(View::class.java)
                .newInstance(view) as PhotoViewHolder
        }
    }

}
