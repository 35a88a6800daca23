/*
 * Sets only a bottom offset per row, so rows stay flush at the sides and top.
 */
package com.bramerel.app.main.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.dpToPx

/**
 * Spacing of the material library's category rows: a gap below every row but the last.
 */
class MaterialLibItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // The range excludes the last row and NO_POSITION (-1); with 5 rows, rows 0 to 3 get the 8
        // dp gap.
        outRect.set(0, 0, 0, if (position in 0 until last) dpToPx(8) else 0)
    }
}
