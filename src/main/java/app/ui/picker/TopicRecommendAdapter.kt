/*
 * Lists recommended topic strings in rows inflated from item_topic_recommend_layout and puts each
 * topic into the row's textView. Tapping a row calls onItemClickListener with its position and
 * text.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bramerel.app.R
import app.common.SimpleViewHolder
import app.ui.adapter.ItemListAdapter

class TopicRecommendAdapter(
    val onItemClickListener: (position: Int, item:String) -> Unit
) : ItemListAdapter<SimpleViewHolder, String>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleViewHolder {
        return SimpleViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_topic_recommend_layout, parent, false))
    }

    override fun onBindViewHolder(
        holder: SimpleViewHolder,
        position: Int
    ) {
        // findViewById runs on every bind, because this adapter uses the plain SimpleViewHolder
        // with no cached child views.
        holder.itemView.findViewById<TextView>(R.id.textView).text = items[position]
        holder.itemView.setOnClickListener {
            onTopicClick(position, it)
        }
    }

    private fun onTopicClick(position: Int, view: View) {
        onItemClickListener(position, items[position])
    }
}
