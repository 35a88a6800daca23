/*
 * Caches a row's adContainer FrameLayout, looked up once when the holder is created.
 */
package app.editor.picker

import android.view.View
import android.widget.FrameLayout
import com.bramerel.app.R
import app.common.SimpleViewHolder

class AdContainerViewHolder(itemView:View): SimpleViewHolder(itemView) {
    var adContainer: FrameLayout = itemView.findViewById(R.id.adContainer)
}
