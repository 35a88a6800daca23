/*
 * Builds rounded color swatches in code and reports the tapped color through onSelect. Binding
 * fills each swatch with a solid gradient of its item's color. The value -1 is the one exception
 * and gets a stroke drawable instead.
 */
package app.puzzle.func

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.SimpleViewHolder
import app.common.clipToRoundRect
import app.common.dpToPx
import app.ui.adapter.ItemListAdapter
import com.bramerel.app.R

class ColorPickerAdapter(list: MutableList<Int>, val onSelect: (Int) -> Unit) :
    ItemListAdapter<SimpleViewHolder, Int>(list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val iv = AppCompatImageView(parent.context)
        // Each swatch is 66dp square with 6dp on both sides, so neighbouring swatches sit 12dp
        // apart.
        val layoutParams = RecyclerView.LayoutParams(dpToPx(66), dpToPx(66))
        layoutParams.marginStart = dpToPx(6)
        layoutParams.marginEnd = dpToPx(6)
        iv.layoutParams = layoutParams
        iv.clipToRoundRect(4)
        return SimpleViewHolder(iv)
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val color = items[position]
        val iv = holder.itemView as ImageView
        // As an ARGB int, -1 is opaque white; here it picks the outlined resource rather than a
        // filled swatch.
        if (color == -1) {
            iv.setImageResource(R.drawable.puzzle_bg_stroke)
        } else {
            iv.setImageDrawable(
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(color, color)
                ).apply {
                    cornerRadius = dpToPx(4).toFloat()
                }
            )
        }

        // The listener captures this bind's color, so a rebind replaces it with the new item's
        // value.
        iv.setOnClickListener {
            onSelect(color)
        }
    }
}
