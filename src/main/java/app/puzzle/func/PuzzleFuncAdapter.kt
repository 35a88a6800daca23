/*
 * Shows FuncBean actions as text buttons with an icon above the label, built in code instead of
 * inflated from a layout. A tap runs the bean's func. Items flagged delWithPiece are enabled only
 * while selectable is true, and all other items stay enabled.
 */
package app.puzzle.func

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.SimpleViewHolder
import app.common.dpToPx
import app.ui.adapter.ItemListAdapter
import com.bramerel.app.R

class PuzzleFuncAdapter: ItemListAdapter<SimpleViewHolder, FuncBean>() {
    /**
     * Setting selectable rebinds every row through notifyDataSetChanged, so delWithPiece items
     * take on their new enabled state.
     */
    var selectable = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleViewHolder {
        val view = TextView(parent.context).apply {
            val padding = dpToPx(16)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            compoundDrawablePadding =  dpToPx(4)
            layoutParams = RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            setTextColor(parent.context.resources.getColorStateList(R.color.puzzle_func_textcolor))
        }
        return SimpleViewHolder(view)
    }

    companion object{
        fun runFuncClick(bean:FuncBean, view: View){
            bean.func()
        }
    }

    override fun onBindViewHolder(
        holder: SimpleViewHolder,
        position: Int
    ) {
        val bean = items[position]
        val view = holder.itemView as TextView
        view.isEnabled = if (bean.delWithPiece) selectable else true
        view.text = bean.text
        // Passing 0 for the other three sides leaves only the top drawable, taken from bean.res.
        view.setCompoundDrawablesWithIntrinsicBounds(0,bean.res,0,0)
        view.setOnClickListener {
            runFuncClick(bean, it)
        }
    }
}
