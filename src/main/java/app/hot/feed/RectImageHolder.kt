/*
 * Caches the views of one picture row: the main image, a badge, a newest tag and the two rectangle
 * views, each found by id once at construction.
 */
package app.hot.feed

import android.view.View
import android.widget.ImageView
import app.common.SimpleViewHolder
import com.bramerel.app.R

/** 图片 ViewHolder，含左右两个长方形视图 */
class RectImageHolder(itemView: View) : SimpleViewHolder(itemView) {
    val imageContent: ImageView = itemView.findViewById(R.id.imageContent)
    val imageBadge: ImageView = itemView.findViewById(R.id.imageBadge)
    val imageTagNewest: ImageView = itemView.findViewById(R.id.imageTagNewest)
    /** 左长方形视图 */
    val rectLeft: View = itemView.findViewById(R.id.view_rect_left)
    /** 右长方形视图 */
    val rectRight: View = itemView.findViewById(R.id.view_rect_right)
}
