/*
 * Holds the views of one row of the group photo's bottom list. They are looked up once by id when
 * the holder is built, so binding code reads them as fields.
 */
package lib.core.app.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.SimpleViewHolder
import com.bramerel.app.R

/**
 * One entry of the group photo's bottom list: the layer's picture over its background, the fixed
 * icon of the background and add entries, its name, and the selection mark with its action and
 * option buttons.
 */
class PhotoViewHolder(itemView: View) : SimpleViewHolder(itemView) {
    /**
     * Each field has a non-null type, so a row layout lacking one of these ids throws during
     * construction.
     */
    val bgView: View = itemView.findViewById(R.id.bgView)
    val photoView: ImageView = itemView.findViewById(R.id.photoView)
    val iconView: ImageView = itemView.findViewById(R.id.iconView)
    val selectView: View = itemView.findViewById(R.id.selectView)
    val actionView: ImageView = itemView.findViewById(R.id.actionView)
    val optionView: View = itemView.findViewById(R.id.optionView)
    val titleView: TextView = itemView.findViewById(R.id.titleView)
}
