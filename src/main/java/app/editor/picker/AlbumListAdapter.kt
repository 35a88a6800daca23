/*
 * Binds album entries to list rows inflated from item_list_album, filling in each album's cover,
 * photo count and name. A tap on a row passes the position, the row view and the album to the
 * inherited clickListener.
 */
package app.editor.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.bramerel.app.R
import app.common.ImageLoader
import app.ui.adapter.ItemListAdapter

/**
 * The constructor hands ItemListAdapter a new mutable copy of datas, so later changes to the
 * caller's list are not seen here.
 */
class AlbumListAdapter(
    datas: List<AlbumItem>
) : ItemListAdapter<AlbumViewHolder, AlbumItem>(datas.toMutableList()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AlbumViewHolder {
        return AlbumViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_album,parent,false))
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val data = items[position]
        ImageLoader.loadUri(holder.coverImage, data.coverImageUri)
        holder.countText.text = data.photos.size.toString()
        holder.folderName.text = data.name
        // The listener keeps the position and album from this bind, and nothing happens on a tap
        // while clickListener is null.
        holder.itemView.setOnClickListener {
            onAlbumClick(position, data, it)
        }
    }

    private fun onAlbumClick(
        position: Int,
        pictureFolder: AlbumItem,
        it: View
    ) {
        clickListener?.onItemClick(position, it, pictureFolder)
    }


}
