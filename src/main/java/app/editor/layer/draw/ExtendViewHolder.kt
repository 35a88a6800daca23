/*
 * Holds the name text and the icon image of one extend item, looked up by id once when the holder
 * is created.
 */
package app.editor.layer.draw

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.SimpleViewHolder
import com.bramerel.app.R

class ExtendViewHolder(itemView: View): SimpleViewHolder(itemView) {

    val nameView: TextView = itemView.findViewById(R.id.textExtendName)
    val iconView = itemView.findViewById<ImageView>(R.id.imageExtendIcon)

}
