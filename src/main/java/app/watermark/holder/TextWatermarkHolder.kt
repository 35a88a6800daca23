/*
 * Item holder for type 0 watermarks that shows the name and the theme's badge from
 * PuzzleThemeProvider. Selection is marked on the name view.
 */
package app.watermark.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.PuzzleThemeProvider
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity

class TextWatermarkHolder(
    itemView: View
) : WatermarkViewHolder(itemView) {

    companion object {
        const val TYPE_TEXT = 0

        private val LAYOUT_RES = R.layout.item_wm_name0

        /**
         * Inflates with attachToRoot false, so the parent's layout params apply without adding the
         * view.
         */
        fun create(layoutInflater: LayoutInflater, viewGroup: ViewGroup): TextWatermarkHolder {
            val view = layoutInflater.inflate(getLayoutRes(), viewGroup, false)
            return TextWatermarkHolder(view)
        }

        fun getLayoutRes(): Int = LAYOUT_RES
    }

    private val nameView: TextView = itemView.findViewById(R.id.textWM)
    private val vipView: ImageView = itemView.findViewById(R.id.imageVip)

    override fun setChecked(isChecked: Boolean) {
        nameView.isSelected = isChecked
    }

    override fun bindWatermark(item: WatermarkEntity) {
        nameView.text = item.name
        // The badge is set on every bind regardless of the item, so each bound row shows the
        // current theme's badge.
        vipView.setImageResource(PuzzleThemeProvider.vipBadgeRes)
    }
}
