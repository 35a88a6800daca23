package app.hot.feed

import android.view.View
import android.widget.FrameLayout
import app.common.SimpleViewHolder
import com.bramerel.app.R

/** Banner ViewHolder */
class BannerHolder(itemView: View) : SimpleViewHolder(itemView) {
    /** Banner 容器 */
    val bannerContainer: FrameLayout = itemView.findViewById(R.id.banner_container)
}
