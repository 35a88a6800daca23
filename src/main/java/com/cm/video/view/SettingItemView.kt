/*
 * Builds a settings row by inflating a layout into itself and reading styled attributes to fill
 * the title, description and icon, and to show or hide the arrow, divider and switch views. A
 * click on the inner row flips the switch's selected state when the switch is shown, then calls
 * onClickListener and passes the resulting state to onSwitchClick. A long click calls
 * onLongClickListener. The callbacks are read at click time, so they can be set at any point after
 * construction.
 */
package com.cm.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cm.lib.utils.setVisible
import com.alvaza.cmmagnify.R

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var tvTitle: TextView? = null
    var tvDescribe: TextView? = null
    var ivSwitch: ImageView? = null

    var onClickListener: (() -> Unit)? = null
    var onLongClickListener: (() -> Unit)? = null
    var onSwitchClick: ((isChecked: Boolean) -> Unit)? = null

    val itemTextView: TextView?
        get() = tvTitle

    init {
        val view = FrameLayout.inflate(context, R.layout.view_setting_item, this)
        // This is assigned inside the attribute block and captured by the click listener below, so
        // whether a click toggles the switch is fixed at inflation.
        val showSwitchView: Boolean

        // indices into R.styleable.SettingItemView
        context.obtainStyledAttributes(attrs, R.styleable.SettingItemView).apply {
            val showEnter = getBoolean(2, true)
            val showLineView = getBoolean(3, false)
            showSwitchView = getBoolean(4, false)
            val title = getString(5)
            val describe = getString(0)
            val icon = getDrawable(1)

            view.findViewById<View>(R.id.iv_enter).visibility = if (showEnter) VISIBLE else GONE
            view.findViewById<View>(R.id.iv_line).visibility = if (showLineView) VISIBLE else GONE

            tvTitle = view.findViewById<TextView>(cm.lib.R.id.tv_title)?.apply {
                text = title
            }
            tvDescribe = view.findViewById<TextView>(R.id.tv_describe)?.apply {
                text = describe
            }
            view.findViewById<ImageView>(cm.lib.R.id.iv_icon).apply {
                if (icon != null) {
                    visibility = VISIBLE
                    // The drawable is set as the view's background, not its image source; without
                    // an icon attribute the icon view is hidden.
                    background = icon
                } else {
                    visibility = GONE
                }
            }

            ivSwitch = view.findViewById(R.id.rb_switch)
            ivSwitch?.setVisible(showSwitchView)

            // This releases the TypedArray, so no attribute may be read after this call.
            recycle()
        }
        isClickable = true
        view.findViewById<View>(R.id.rl_item).apply {
            // The listeners go on the inner row view, not on this FrameLayout itself.
            setOnClickListener { onItemClick(showSwitchView, it) }
            setOnLongClickListener { onItemLongClick(it) }
        }
    }

    private fun onItemClick(showSwitchView: Boolean, view: View) {
        if (showSwitchView) {
            // The comparison is true when the switch is unselected, so the state flips either way;
            // a null ivSwitch skips the assignment.
            ivSwitch?.isSelected = ivSwitch?.isSelected == false
        }
        onClickListener?.invoke()
        // This fires on every click and reports ivSwitch's current selected state, or false when
        // ivSwitch is null.
        onSwitchClick?.invoke(isSwitchSelected())
    }

    private fun onItemLongClick(view: View): Boolean {
        onLongClickListener?.invoke()
        // Returning false reports the long click as not consumed.
        return false
    }

    private fun isSwitchSelected(): Boolean {
        return ivSwitch?.isSelected ?: false
    }
}
