/*
 * Shows Photo items as images loaded from each photo's URI into ImageViewHolder rows inflated from
 * item_list_image. Each bound row gets a click handler that logs an "image" picture-source click
 * and then forwards the position, view and photo to the adapter's clickListener, if one is set.
 */
package app.editor.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ImageLoader
import app.stats2.PictureSourceLog
import app.ui.adapter.ItemListAdapter
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R

internal class PhotoAdapter constructor(
    datas: List<Photo>,
) : ItemListAdapter<ImageViewHolder, Photo>(datas.toMutableList()) {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val bean = items[position]

        ImageLoader.loadUri(holder.imageView, bean.uri)
        // The position is captured at bind time, so a click reports the index the row had when it
        // was last bound.
        holder.itemView.setOnClickListener { onItemClick(position, it, bean) }
    }

    companion object {
        private fun PhotoAdapter.onItemClick(
            index: Int,
            view: View,
            item: Photo
        ) {
            PictureSourceLog.logClick("image")
            clickListener?.onItemClick(index, view, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_image, parent, false)
        )
    }
}
