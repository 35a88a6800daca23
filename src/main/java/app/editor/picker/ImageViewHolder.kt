/*
 * Keeps a cell's imageContent ImageView, found by id once when the holder is built.
 */
package app.editor.picker

import android.view.View
import android.widget.ImageView
import com.bramerel.app.R
import app.common.SimpleViewHolder

class ImageViewHolder(itemView: View): SimpleViewHolder(itemView) {

    var imageView: ImageView = itemView.findViewById(R.id.imageContent)
}
