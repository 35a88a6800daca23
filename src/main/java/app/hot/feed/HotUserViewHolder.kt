/*
 * Holds the image, tag and like-count views of one user card, each found once by id at
 * construction.
 */
package app.hot.feed

import android.view.View
import android.widget.TextView
import app.common.SimpleViewHolder
import com.bramerel.app.R
import com.bramerel.app.view.CustomRatioImageView

class HotUserViewHolder(itemView: View) : SimpleViewHolder(itemView) {
    val imageView: CustomRatioImageView = itemView.findViewById(R.id.imageContent)
    val tagView: TextView = itemView.findViewById(R.id.tv_tag)
    val likeCountView: TextView = itemView.findViewById(R.id.tv_like_count)
}
