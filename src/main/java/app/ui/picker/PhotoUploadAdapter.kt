/*
 * Shows the photos picked for upload and adds a trailing add slot while fewer than maxCount (10)
 * photos are held. Positions below items.size show a photo with a delete button, and the extra
 * position shows the add icon and calls onAddClick. Deleting a photo removes it, refreshes the
 * positions that follow and reports it to onItemRemovedListener.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import app.common.ImageLoader
import app.common.setVisibleIf
import app.ui.adapter.ItemListAdapter
import app.ui.binding.ItemUploadBinding
import app.common.SimpleViewHolder

class PhotoUploadAdapter(
    val onAddClick: () -> Unit
) : ItemListAdapter<PhotoUploadAdapter.UploadViewHolder, Photo>() {

    class UploadViewHolder(val binding: ItemUploadBinding) : SimpleViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UploadViewHolder {
        val binding = ItemUploadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UploadViewHolder(binding)
    }

    private val maxCount = 10

    override fun onBindViewHolder(
        holder: UploadViewHolder,
        position: Int
    ) {
        // Holders are recycled between photo rows and the add row, so each branch resets the
        // background, scale type and click listener that the other branch may have left behind.
        if (position < items.size) {
            holder.binding.imageView.apply {
                background = null
                scaleType = ImageView.ScaleType.CENTER_CROP
                setOnClickListener(null)
            }
            ImageLoader.loadUri(holder.binding.imageView, items[position].uri)
            holder.binding.btnDelete.setVisibleIf(true)
            holder.binding.btnDelete.setOnClickListener {
                deletePhoto(it, position)
            }
        } else {
            // 添加按钮
            holder.binding.imageView.apply {
                setImageResource(R.drawable.icon_upload_add)
                setBackgroundResource(R.drawable.bg_round_dark)
                scaleType = ImageView.ScaleType.CENTER
                setOnClickListener { onAddPhotoClick(it) }
            }
            holder.binding.btnDelete.setVisibleIf(false)
        }
    }

    private fun deletePhoto(view: View, position: Int) {
        val photo = items.removeAt(position)
        notifyItemRemoved(position)
        // Below the limit again: the add slot comes back at the end.
        if (items.size == maxCount - 1) notifyItemInserted(items.size)
        // Rebinds from the removed position to the end because each delete listener holds the
        // position it was bound with. With five photos, after removing index 2, the row that was
        // at index 3 must now delete index 2.
        notifyItemRangeChanged(position, itemCount)
        onItemRemovedListener?.invoke(position, photo)
    }

    var onItemRemovedListener: ((position: Int, photo: Photo) -> Unit)? = null

    private fun onAddPhotoClick(view: View) {
        onAddClick()
    }

    // One extra slot for the add button while below the limit
    override fun getItemCount(): Int {
        // With 3 photos this gives 4 rows. With 10 it stays at 10, so no add slot is shown.
        return if (items.size < maxCount) items.size + 1 else items.size
    }

}
