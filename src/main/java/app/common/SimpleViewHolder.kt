/*
 * Bare RecyclerView holder that wraps an item view, left open for subclassing.
 */
package app.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SimpleViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
