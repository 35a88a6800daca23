/*
 * Item holder for type 4 watermarks that shows an image plus the theme's badge. Selection is
 * marked on the content image view.
 */
package app.watermark.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.ImageLoader
import app.common.PuzzleThemeProvider
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity

class ImageWatermarkHolder(
    itemView: View
) : WatermarkViewHolder(itemView) {

    companion object {
        const val TYPE_IMAGE = 4

        private val LAYOUT_RES = R.layout.item_wm_characher

        /**
         * Inflates with attachToRoot false, so the parent's layout params apply without adding the
         * view.
         */
        fun create(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ImageWatermarkHolder {
            val view = layoutInflater.inflate(getLayoutRes(), viewGroup, false)
            return ImageWatermarkHolder(view)
        }

        fun getLayoutRes(): Int = LAYOUT_RES
    }

    val contentView: ImageView = itemView.findViewById(R.id.imageContent)
    val vipView: ImageView = itemView.findViewById(R.id.imageVip)

    override fun setChecked(isChecked: Boolean) {
        contentView.isSelected = isChecked
    }

    override fun bindWatermark(item: WatermarkEntity) {
        // A local icon is fitted inside the view without cropping, while a path image is cropped
        // to fill it. If both exist, the path image, applied second, wins.
        item.iconRes?.let {
            contentView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            contentView.setImageResource(it)
        }

        item.path?.let {
            contentView.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.loadWithPlaceholder(contentView, it)
        }

        vipView.setImageResource(PuzzleThemeProvider.vipBadgeRes)
    }
}
