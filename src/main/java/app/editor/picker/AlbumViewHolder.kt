/*
 * Looks up, once at creation, the album row's cover image, folder name and photo count views that
 * AlbumListAdapter fills on each bind.
 */
package app.editor.picker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bramerel.app.R
import app.common.SimpleViewHolder

class AlbumViewHolder(itemView: View) : SimpleViewHolder(itemView){
    var coverImage: ImageView = itemView.findViewById(R.id.imageContent)
    var folderName: TextView = itemView.findViewById(R.id.textFolderName)
    val countText: TextView = itemView.findViewById(R.id.textCount)

}
