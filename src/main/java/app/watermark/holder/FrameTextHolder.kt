/*
 * Item holder for type 2 watermarks that shows only the entity's name. Selection is marked on the
 * FrameLayout container, not on the text view.
 */
package app.watermark.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity

class FrameTextHolder(
    itemView: View
) : WatermarkViewHolder(itemView) {

    companion object {
        const val TYPE_FRAME = 2

        private val LAYOUT_RES = R.layout.item_wm_name_v

        /**
         * Inflates with attachToRoot false, so the parent's layout params apply but adding the
         * view is left to the caller.
         */
        fun create(layoutInflater: LayoutInflater, viewGroup: ViewGroup): FrameTextHolder {
            val view = layoutInflater.inflate(getLayoutRes(), viewGroup, false)
            return FrameTextHolder(view)
        }

        fun getLayoutRes(): Int = LAYOUT_RES
    }

    val container: FrameLayout = itemView.findViewById(R.id.flContainer)
    val textView: TextView = itemView.findViewById(R.id.textContent)

    override fun setChecked(isChecked: Boolean) {
        container.isSelected = isChecked
    }

    override fun bindWatermark(item: WatermarkEntity) {
        textView.text = item.name
    }
}
