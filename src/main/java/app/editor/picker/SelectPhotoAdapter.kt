/*
 * Shows selectable Photo items, drawing each image plus a selection icon that is visible only for
 * selected photos. A DiffUtil callback passed to ItemListAdapter decides which rows changed on
 * list updates. Clicks forward the position, view and photo to clickListener without any logging.
 */
package app.editor.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.common.ImageLoader
import app.common.PuzzleThemeProvider
import app.common.setVisibleIf
import app.ui.adapter.ItemListAdapter
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R

internal class SelectPhotoAdapter constructor(
    datas: List<Photo>,
) : ItemListAdapter<ImageSelectViewHolder, Photo>(
    datas.toMutableList(),
    object : DiffUtil.ItemCallback<Photo>() {
        override fun areItemsTheSame(oldItem: Photo, newItem: Photo): Boolean {
            return oldItem == newItem
        }

        /**
         * Besides equality, the selected flags must match, so a photo that equals its old entry
         * but has a different selected value is treated as changed and rebound.
         */
        override fun areContentsTheSame(oldItem: Photo, newItem: Photo): Boolean {
            return oldItem == newItem && oldItem.selected == newItem.selected
        }
    }
) {
    override fun onBindViewHolder(holder: ImageSelectViewHolder, position: Int) {
        val bean = items[position]
        ImageLoader.loadUri(holder.imageContent, bean.uri)
        holder.selectedImage.setVisibleIf(bean.selected)
        // The icon is set on every bind, so each rebind uses whatever selectIconRes currently
        // returns.
        holder.selectedImage.setImageResource(PuzzleThemeProvider.selectIconRes())
        holder.itemView.setOnClickListener { onItemClick(position, it, bean) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSelectViewHolder {
        return ImageSelectViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_select_image, parent, false)
        )
    }

    companion object {
        private fun SelectPhotoAdapter.onItemClick(
            index: Int,
            view: View,
            item: Photo
        ) {
            clickListener?.onItemClick(index, view, item)
        }
    }
}
