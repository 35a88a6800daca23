/*
 * Looks up bg_item_view once, when the holder is built, so binding reuses it.
 */
package app.ui.holder

import android.view.View
import app.common.SimpleViewHolder
import com.bramerel.app.R
import com.bramerel.app.view.BgItemView

class BgItemViewHolder(itemView: View) : SimpleViewHolder(itemView) {
    val bgItemView: BgItemView = itemView.findViewById(R.id.bg_item_view)
}
