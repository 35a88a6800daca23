/*
 * Base holder for watermark items; subclasses bind a WatermarkEntity and show whether the item is
 * checked.
 */
package app.watermark.holder

import android.view.View
import app.common.SimpleViewHolder
import com.bramerel.app.bean.WatermarkEntity

abstract class WatermarkViewHolder(itemView: View): SimpleViewHolder(itemView) {

    abstract fun bindWatermark(item: WatermarkEntity)

    abstract fun setChecked(isChecked: Boolean)

}
