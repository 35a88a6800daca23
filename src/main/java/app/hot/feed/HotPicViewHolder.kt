/*
 * Holds the image, badge and newest-tag views of one picture card, each looked up once by id when
 * the holder is created.
 */
package app.hot.feed

import android.view.View
import android.widget.ImageView
import app.common.SimpleViewHolder
import com.bramerel.app.R
import com.bramerel.app.view.CustomRatioImageView

class HotPicViewHolder(
    itemView: View,
) : SimpleViewHolder(itemView) {
    val imageView: CustomRatioImageView = itemView.findViewById(R.id.imageContent)
    val badgeView: ImageView = itemView.findViewById(R.id.imageBadge)
    val newestTagView: ImageView = itemView.findViewById(R.id.imageTagNewest)
}
