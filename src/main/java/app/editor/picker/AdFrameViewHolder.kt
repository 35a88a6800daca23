/*
 * Caches a row's fl_ad FrameLayout, looked up once when the holder is created.
 */
package app.editor.picker

import android.view.View
import android.widget.FrameLayout
import com.bramerel.app.R
import app.common.SimpleViewHolder

class AdFrameViewHolder(itemView: View): SimpleViewHolder(itemView) {
    var adFrame: FrameLayout = itemView.findViewById(R.id.fl_ad)

}
