/*
 * Caches the icon, the badge and the name views of one transform item, found by id once at
 * construction, so binding can set them without further lookups.
 */
package app.editor.layer.draw

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.SimpleViewHolder
import com.bramerel.app.R

class TransformViewHolder(itemView: View) : SimpleViewHolder(itemView) {

    val iconView = itemView.findViewById<ImageView>(R.id.imageTransformIcon)
    val badgeView = itemView.findViewById<ImageView>(R.id.imageBadge)
    val nameView = itemView.findViewById<TextView>(R.id.textTransformName)
}
