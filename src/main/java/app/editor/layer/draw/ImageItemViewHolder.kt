/*
 * Caches the content image, the badge image and the container frame of one image item, found by id
 * once at construction, so binding needs no repeated lookups.
 */
package app.editor.layer.draw

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.common.SimpleViewHolder
import com.bramerel.app.R

class ImageItemViewHolder(itemView: View) : SimpleViewHolder(itemView) {
    val contentView: ImageView = itemView.findViewById(R.id.imageContent)
    val badgeView: ImageView = itemView.findViewById(R.id.imageBadge)
    val containerView: FrameLayout = itemView.findViewById(R.id.flImageContainer)
}
