/*
 * Item holder for type 1 watermarks that shows only the entity's name. Selection is marked on the
 * LinearLayout container, not on the text view.
 */
package app.watermark.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity

class LinearTextHolder(
    itemView: View
) : WatermarkViewHolder(itemView) {

    companion object {
        const val TYPE_LINEAR = 1

        private val LAYOUT_RES = R.layout.item_wm_name_h

        /**
         * Inflates with attachToRoot false, so the parent's layout params apply but adding the
         * view is left to the caller.
         */
        fun create(layoutInflater: LayoutInflater, viewGroup: ViewGroup): LinearTextHolder {
            val view = layoutInflater.inflate(getLayoutRes(), viewGroup, false)
            return LinearTextHolder(view)
        }

        fun getLayoutRes(): Int = LAYOUT_RES
    }


    val container = itemView.findViewById<LinearLayout>(R.id.llContainer)
    val textView: TextView = itemView.findViewById(R.id.textContent)

    override fun setChecked(isChecked: Boolean) {
        container.isSelected = isChecked
    }

    override fun bindWatermark(item: WatermarkEntity) {
        textView.text = item.name
    }
}
