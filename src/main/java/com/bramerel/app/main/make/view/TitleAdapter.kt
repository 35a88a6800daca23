/*
 * Shows each title range as a text item, colored by whether its position equals the owning view's
 * titleSelectedPosition. A tap goes to the given listener when there is one; otherwise the adapter
 * selects the title through the owning view and smoothly scrolls the picture list to the range's
 * start index.
 */
package com.bramerel.app.main.make.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.common.SimpleViewHolder
import app.ui.adapter.ItemListAdapter
import app.ui.adapter.OnItemClickListener
import com.bramerel.app.R

/**
 * The group titles over the template pictures: a tap scrolls the pictures to the group's first
 * one; the selected title follows the owning TemplateListView.
 */
class TitleAdapter(
    private val layoutRes: Int,
    private val listener: OnItemClickListener<TemplateListView.TitleRange>?,
    private val that: TemplateListView
) : ItemListAdapter<SimpleViewHolder, TemplateListView.TitleRange>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder =
        SimpleViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).apply {
            text = item.title
            val selected = position == that.titleSelectedPosition
            setTextColor(context.resources.getColor(if (selected) R.color.colorTitleSelect else R.color.colorTitleUnSelect))
        }
        holder.itemView.setOnClickListener { view ->
            listener?.onItemClick(position, view, item) ?: onTitleClick(position, item)
        }
    }

    private fun onTitleClick(position: Int, item: TemplateListView.TitleRange) {
        // A tap on the title already selected does nothing, so no scroll restarts.
        if (that.titleSelectedPosition == position) return
        that.updateTitleSelected(position)
        that.binding.rvMaterial.smoothScrollToPosition(item.start)
    }
}
