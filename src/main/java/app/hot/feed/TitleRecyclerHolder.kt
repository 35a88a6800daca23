/*
 * Holds a section title and its nested RecyclerView, both found by id once, so the caller can fill
 * the title and drive the inner list.
 */
package app.hot.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.SimpleViewHolder
import com.bramerel.app.R

/** 标题+列表 ViewHolder */
class TitleRecyclerHolder(itemView: View) : SimpleViewHolder(itemView) {
    val textTitle: TextView = itemView.findViewById(R.id.textTitle)
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
}
