/*
 * List row holder that looks up the color swatch and selection image views once, when it is
 * created.
 */
package app.editor.layer

import android.view.View
import android.widget.ImageView
import app.common.SimpleViewHolder
import com.bramerel.app.R

class ColorItemHolder(itemView: View) : SimpleViewHolder(itemView) {

    val colorImage: ImageView = itemView.findViewById(R.id.imageColor)
    val selectImage: ImageView = itemView.findViewById(R.id.imageSelect)


}
