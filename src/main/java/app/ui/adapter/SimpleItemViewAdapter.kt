/*
 * Serves a fixed number of items whose views subclasses build in code for each view type, leaving
 * binding to subclasses.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.SimpleViewHolder

abstract class SimpleItemViewAdapter(private val itemCount: Int) : RecyclerView.Adapter<SimpleViewHolder>() {
    abstract fun createItemView(context: Context, viewType: Int): View

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val view = createItemView(parent.context, viewType)
        // 项视图铺满父布局
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
        return SimpleViewHolder(view)
    }
}
