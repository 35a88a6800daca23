/*
 * Builds a vertical icon-over-label tab whose look follows the view's selected state: every
 * setSelected call swaps the icon resource and the label colour between the normal and the
 * selected pair.
 */
package com.alvaza.cmmagnify.view

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * A tab of the main screen's bottom strip: an icon over a label, each in its selected or normal
 * form as the tab is selected or not.
 */
open class MainTabView(
    context: Context,
    @DrawableRes private val normalIcon: Int,
    @DrawableRes private val selectedIcon: Int,
    text: String,
    private val normalColor: Int,
    private val selectedColor: Int
) : LinearLayout(context) {
    private val iconView = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iconView)
        addView(textView)
        textView.text = text
        // Goes through the overridden setSelected, so the normal icon and colour are in place
        // before the first draw.
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        iconView.setImageResource(if (selected) selectedIcon else normalIcon)
        textView.setTextColor(if (selected) selectedColor else normalColor)
    }
}
