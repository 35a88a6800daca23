/*
 * Caches a cell's image view and its selected-state marker, both looked up once when the holder is
 * created.
 */
package app.editor.picker

import android.view.View
import android.widget.ImageView
import com.bramerel.app.R
import app.common.SimpleViewHolder

class ImageSelectViewHolder(itemView: View): SimpleViewHolder(itemView){

    val imageContent: ImageView = itemView.findViewById(R.id.imageContent)
    val selectedImage: ImageView = itemView.findViewById(R.id.image_selected)
}
