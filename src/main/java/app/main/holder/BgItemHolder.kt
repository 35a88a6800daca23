/*
 * Background list row holder that finds the BgItemView, the vipIcon image and the root FrameLayout
 * by id once, so binding code can use them directly.
 */
package app.main.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.common.SimpleViewHolder
import com.bramerel.app.R
import com.bramerel.app.view.BgItemView

class BgItemHolder(itemView: View) : SimpleViewHolder(itemView) {

    val bgItemView : BgItemView = itemView.findViewById(R.id.bg_item_view)
    val vipIcon : ImageView  = itemView.findViewById(R.id.iv_vip)
    val rootLayout : FrameLayout = itemView.findViewById(R.id.fl_root)


}
