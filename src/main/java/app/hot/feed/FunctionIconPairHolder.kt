/*
 * Holds one feed row with two function image cards, each looked up by id once when the holder is
 * built.
 */
package app.hot.feed

import android.view.View
import android.widget.ImageView
import app.common.SimpleViewHolder
import com.bramerel.app.R

/** 功能图标对 ViewHolder（两个图标在一个条目中） */
class FunctionIconPairHolder(itemView: View) : SimpleViewHolder(itemView) {
    val leftCard: ImageView = itemView.findViewById(R.id.iv_func_5)
    val rightCard: ImageView = itemView.findViewById(R.id.iv_func_6)
}
