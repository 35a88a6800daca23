/*
 * Holds the image and label of one function entry, both looked up by id when the holder is
 * created.
 */
package app.hot.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.SimpleViewHolder
import com.bramerel.app.R

/** 单个功能图标项 ViewHolder */
class FunctionItemHolder(itemView: View) : SimpleViewHolder(itemView) {
    val functionImage: ImageView = itemView.findViewById(R.id.iv_function_img)
    val functionText: TextView = itemView.findViewById(R.id.tv_function_text)
}
