/*
 * Shows a horizontal palette of colour swatches for TextActivity, marking whichever entry equals
 * the activity's current text colour. Each bound row that has a listener gets an
 * ItemClickListener, which reports the row's position and colour value to the OnItemClickListener
 * passed in.
 */
package com.bramerel.app.main.make

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.common.setVisibleIf
import app.ui.adapter.ItemListAdapter
import app.ui.adapter.OnItemClickListener
import app.editor.layer.ColorItemHolder

class ColorAdapter(
    private val layoutRes: Int,
    private val listener: OnItemClickListener<Int>?,
    private val activity: TextActivity
) : ItemListAdapter<ColorItemHolder, Int>() {

    /**
     * Binding draws the item's ColorDrawable through Glide with a circle crop. The selection mark
     * is tied to activity.textColor, so a notifyDataSetChanged after the colour changes moves it
     * to the new swatch.
     */
    override fun onBindViewHolder(holder: ColorItemHolder, position: Int) {
        val color = items[position]
        val colorHolder = holder as ColorItemHolder
        Glide.with(activity).load(ColorDrawable(items[position])).circleCrop().into(colorHolder.colorImage)
        colorHolder.selectImage.setVisibleIf(color == activity.textColor)
        listener?.let {
            holder.itemView.setOnClickListener(ItemClickListener(listener, position, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        // The holder is built by reflection through its single-View constructor, so
        // ColorItemHolder must declare one.
        return ColorItemHolder::class.java.getDeclaredConstructor(View::class.java).newInstance(view)
    }

    class ItemClickListener(
        private val listener: OnItemClickListener<Int>,
        private val position: Int,
        private val adapter: ColorAdapter
    ) :
        View.OnClickListener {

        override fun onClick(v: View) {
            // The colour is read from the adapter's items at click time, using the position
            // captured when the row was bound.
            listener.onItemClick(position, v, adapter.items[position])
        }
    }
}
