/*
 * Binds the horizontal picture list owned by TemplateListView. Each row loads its image and reads
 * its selection state and badge from the owning view, then gets a click handler. Because the owner
 * is read on every bind, calling notifyItemChanged after selectedPosition changes is enough to
 * redraw a row.
 */
package com.bramerel.app.main.make.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bramerel.app.bean.HotPicBean
import app.common.ImageLoader
import app.common.PuzzleThemeProvider
import app.common.SimpleViewHolder
import app.common.clipToRoundRect
import app.common.setVisibleIf
import app.editor.layer.draw.ImageItemViewHolder
import app.ui.adapter.ItemListAdapter
import app.ui.adapter.OnItemClickListener

class TemplateAdapter(
    private val layoutRes: Int,
    private val listener: OnItemClickListener<HotPicBean>?,
    private val that: TemplateListView
) : ItemListAdapter<SimpleViewHolder, HotPicBean>() {

    override fun onBindViewHolder(
        holder: SimpleViewHolder,
        position: Int
    ) {
        val item = items[position]
        (holder as ImageItemViewHolder).apply {
            contentView.clipToRoundRect(6)
            ImageLoader.loadWithSmallPlaceholder(contentView, item.imageUrl)
            containerView.isSelected = position == that.selectedPosition
            badgeView.setVisibleIf(that.shouldShowBadge(item))
            badgeView.setImageResource(PuzzleThemeProvider.vipBadgeRes)
        }
        holder.itemView.setOnClickListener(ItemClickListener(that, position, item))
        // A non-null listener replaces the ItemClickListener set just above, so that row skips the
        // built-in selection and material handling.
        listener?.let {
            holder.itemView.setOnClickListener(
                AdapterClickListener(
                    it,
                    position,
                    this
                )
            )
        }
    }

    /**
     * Builds the holder by reflection through its one-View constructor, inflating layoutRes
     * without attaching it so that RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleViewHolder =
        ImageItemViewHolder::class.java.getDeclaredConstructor(View::class.java)
            .newInstance(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
}
