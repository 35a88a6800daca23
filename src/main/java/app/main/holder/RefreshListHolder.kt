/*
 * Holder for an item view that contains a nested RecyclerView and a SmartRefreshLayout, both
 * looked up by id once when the holder is created.
 */
package app.main.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.SimpleViewHolder
import com.bramerel.app.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RefreshListHolder(itemView: View) : SimpleViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    val refreshLayout: SmartRefreshLayout = itemView.findViewById(R.id.smart_refresh)

}
