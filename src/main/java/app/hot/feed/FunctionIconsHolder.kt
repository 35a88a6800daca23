/*
 * Keeps the five function icon views of one row, each resolved by id once at construction, so
 * binding code can set them without repeated lookups.
 */
package app.hot.feed

import android.view.View
import android.widget.ImageView
import app.common.SimpleViewHolder
import com.bramerel.app.R

/** 功能图标 ViewHolder */
class FunctionIconsHolder(itemView: View) : SimpleViewHolder(itemView) {
    val funcIcon0: ImageView = itemView.findViewById(R.id.iv_func_0)
    val funcIcon1: ImageView = itemView.findViewById(R.id.iv_func_1)
    val funcIcon2: ImageView = itemView.findViewById(R.id.iv_func_2)
    val funcIcon3: ImageView = itemView.findViewById(R.id.iv_func_3)
    val funcIcon4: ImageView = itemView.findViewById(R.id.iv_func_4)
}
