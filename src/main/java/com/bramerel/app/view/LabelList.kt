/*
 * setLabels rebuilds the row on each call: old labels are removed, then one TextView is added per
 * string, formatted with format_tag, coloured colorBlueMain, with twice item_space_2span of space
 * after it. Null or an empty list leaves the row empty.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bramerel.app.R

/**
 * The tags of a picture, one label each, in a row.
 */
class LabelList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setLabels(labels: List<String>?) {
        removeAllViews()
        labels?.forEach { label ->
            val view = TextView(context)
            view.text = context.getString(R.string.format_tag, label)
            view.setTextColor(ContextCompat.getColor(context, R.color.colorBlueMain))
            view.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.item_space_2span) * 2, 0)
            addView(view)
        }
    }
}
