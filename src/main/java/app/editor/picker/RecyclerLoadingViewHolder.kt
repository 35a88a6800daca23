/*
 * Caches a row's nested RecyclerView and its flLoading layout, both looked up once when the holder
 * is created.
 */
package app.editor.picker

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.app.R
import app.common.SimpleViewHolder

class RecyclerLoadingViewHolder(itemView:View): SimpleViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    val loadingLayout: LinearLayout = itemView.findViewById(R.id.flLoading)
}
