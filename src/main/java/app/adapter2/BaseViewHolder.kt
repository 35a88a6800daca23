package app.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 功能：生产者进行自定义的ViewHolder
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
