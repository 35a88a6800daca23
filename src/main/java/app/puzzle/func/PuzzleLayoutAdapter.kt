/*
 * Shows puzzle layout thumbnails in a list. Position 0 is a random picker, and every later
 * position is a layout added through addLayouts. A tap on a layout, or on the random picker, goes
 * through selectLayout. That method moves the highlight by refreshing the old and new rows, then
 * maps the chosen layout to a template and theme pair for onLayoutSelected. selectedIndex is the
 * shared state; it starts at 1, so the first added layout is highlighted before any tap.
 */
package app.puzzle.func

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.binding.PuzzleItemBinding
import app.ui.binding.RandomItemBinding
import app.common.PuzzleThemeProvider
import app.common.SimpleViewHolder
import app.ui.adapter.ItemListAdapter
import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout
import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout
import com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout
import com.bramerel.app.R
import kotlin.random.Random

/**
 * 九宫格模板模式模板适配器
 */
class PuzzleLayoutAdapter(
    val thumbnails: List<Drawable>,
    val onLayoutSelected: (type: Int, theme: Int) -> Unit
) :
    ItemListAdapter<SimpleViewHolder, PuzzleLayout?>() {

    /**
     * Reserves position 0 for the random item; it must stay first because getItemViewType and the
     * random pick both treat index 0 as special.
     */
    init {
        items.add(null)
    }

    val tag = "PuzzleLayoutAdapter"
    private var selectedIndex = 1
    private fun selectLayout(idx: Int) {
        val oidx = selectedIndex
        if (oidx == idx) return
        setSelectedIndex(idx)
        notifyItemChanged(selectedIndex)
        notifyItemChanged(oidx)

        // Callers pass positions of at least 1, and the item there must not be null or this
        // throws.
        val pl = items[selectedIndex]!!
        var template = 0
        var theme = 0

        // Slant layouts map to template 0 and straight ones to template 1, each with its own
        // theme; any other layout type reports 0 and 0.
        if (pl is NumberSlantLayout) {
            theme = pl.theme
        } else if (pl is NumberStraightLayout) {
            template = 1
            theme = pl.theme
        }

        onLayoutSelected(
            template, theme
        )
    }

    fun getSelectedIndex(): Int = selectedIndex

    /**
     * Refreshes both the row losing the highlight and the row gaining it, so each rebinds with the
     * right isSelected state.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        notifyItemChanged(this.selectedIndex)
        this.selectedIndex = selectedIndex
        notifyItemChanged(selectedIndex)
    }

    /**
     * 添加模板
     * @param pl 被添加的模板集合
     */
    fun addLayouts(pl: List<PuzzleLayout?>) {
        // New layouts go after the existing items, so position 0 stays the random slot.
        items.addAll(pl)
        notifyItemRangeInserted(1, pl.size)
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val isRandom = getItemViewType(position) == 1
        if (isRandom) {
            holder as RandomHolder
            holder.itemView.findViewById<ImageView>(R.id.puzzle)
                .setImageResource(PuzzleThemeProvider.getCurRandomResId())
            holder.itemView.setOnClickListener {
                // Rolls a value from 0 up to itemCount, steps past the random slot and the current
                // choice, and wraps to 1. With 5 items and 4 selected, a roll of 4 becomes 5 and
                // wraps to 1.
                var i = Random.nextInt(itemCount)
                if (i == 0 || i == selectedIndex) i += 1
                if (i >= itemCount) i = 1//从下标1开始，下标0是随机
                selectLayout(i)
            }
        } else {
            holder as ImageHolder
            // Row highlight follows selectedIndex, which selectLayout and setSelectedIndex
            // refresh.
            holder.itemView.isSelected = position == selectedIndex//选中状态改变
            val pl = items[position]
            val binding = holder.binding.puzzleView
            // The puzzle view is reused across rows, so it is reset before the new layout is set.
            // Touch is turned off and only inner lines are drawn, so it acts as a static
            // thumbnail.
            binding.reset()
            binding.setTouchEnable(false)
            binding.setNeedDrawLine(true)
            binding.setNeedDrawOuterLine(false)
            binding.setPuzzleLayout(pl)
            holder.itemView.setOnClickListener {
                // position is the one seen at this bind; rebinds after insertions refresh it.
                selectLayout(position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return if (viewType == 1) RandomHolder(
            RandomItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) else ImageHolder(
            PuzzleItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    class ImageHolder(val binding: PuzzleItemBinding) : SimpleViewHolder(binding.root)

    class RandomHolder(val binding: RandomItemBinding) : SimpleViewHolder(binding.root) {
        /**
         * The random item is always drawn in its selected state, whatever selectedIndex holds.
         */
        init {
            binding.root.isSelected = true
        }
    }
}
