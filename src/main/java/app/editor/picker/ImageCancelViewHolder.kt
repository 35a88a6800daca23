/*
 * Caches a grid cell's image view and its cancel icon, both looked up once when the holder is
 * created.
 */
package app.editor.picker

import android.view.View
import android.widget.ImageView
import com.bramerel.app.R
import app.common.SimpleViewHolder

class ImageCancelViewHolder(itemView: View): SimpleViewHolder(itemView) {
    val imageContent: ImageView = itemView.findViewById(R.id.imageContent)
    val cancelImage: ImageView = itemView.findViewById(R.id.imageCancel)
}
