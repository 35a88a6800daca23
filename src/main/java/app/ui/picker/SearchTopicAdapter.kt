/*
 * Lists topic strings as full-width, centred TextViews built in code, each using the search topic
 * background. Tapping a row passes its position and text to onItemClickListener from the
 * constructor.
 */
package app.ui.picker

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bramerel.app.R
import app.common.resolveColor
import app.common.SimpleViewHolder
import app.common.dpToPx
import app.ui.adapter.ItemListAdapter

class SearchTopicAdapter(
    private val onItemClickListener: (position: Int, item:String) -> Unit
) : ItemListAdapter<SimpleViewHolder, String>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleViewHolder {
        return SimpleViewHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(resolveColor(R.color.text_color_6, parent.context))
            setBackgroundResource(R.drawable.bg_search_topic)
            val padding = dpToPx(15)
            // Only the top and bottom get the 15 dp padding. Left and right stay at 0, so the text
            // centres across the full width.
            setPadding(0,padding,0,padding)
        })
    }

    override fun onBindViewHolder(
        holder: SimpleViewHolder,
        position: Int
    ) {
        with(holder.itemView  as TextView){
            text = items[position]
            setOnClickListener {
                onTopicClick(position, it)
            }
        }
    }

    /**
     * Reads the text from items again at tap time, using the position captured when the row was
     * bound.
     */
    private fun onTopicClick(position: Int, view: View) {
        onItemClickListener(position, items[position])
    }
}
