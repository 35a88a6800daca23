/*
 * Treats the whole row view as the TextView, so the cast throws for any other view.
 */
package app.editor.picker

import android.view.View
import android.widget.TextView
import app.common.SimpleViewHolder

class TextViewHolder(itemView: View): SimpleViewHolder(itemView) {
    var textView: TextView = itemView as TextView
}
