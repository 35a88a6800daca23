/*
 * Item holder for type 3 watermarks that shows an icon resource or a bitmap. Selection is marked
 * on the image view itself.
 */
package app.watermark.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity

class OfficialImageHolder(
    itemView: View
) : WatermarkViewHolder(itemView) {

    companion object {
        const val TYPE_OFFICIAL = 3

        private val LAYOUT_RES = R.layout.item_wm_official

        /**
         * Inflates with attachToRoot false, so the parent's layout params apply without adding the
         * view.
         */
        fun create(layoutInflater: LayoutInflater, viewGroup: ViewGroup): OfficialImageHolder {
            val view = layoutInflater.inflate(getLayoutRes(), viewGroup, false)
            return OfficialImageHolder(view)
        }

        fun getLayoutRes(): Int = LAYOUT_RES
    }

    val imageView: ImageView = itemView.findViewById(R.id.imageContent)

    override fun setChecked(isChecked: Boolean) {
        imageView.isSelected = isChecked
    }

    override fun bindWatermark(item: WatermarkEntity) {
        // When both are present, the bitmap is set second and replaces the icon.
        item.iconRes?.let { imageView.setImageResource(it) }
        item.bitmap?.let { imageView.setImageBitmap(it) }
    }
}
