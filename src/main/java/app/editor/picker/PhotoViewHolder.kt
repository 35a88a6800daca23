/*
 * Declares a row holder for photo items with no behavior beyond SimpleViewHolder.
 */
package app.editor.picker

import android.view.View
import app.common.SimpleViewHolder

class PhotoViewHolder(itemView: View) : SimpleViewHolder(itemView)
