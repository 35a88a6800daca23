/*
 * Turns a palette tap into a new text colour for TextActivity, then refreshes the palette and
 * restyles the text field.
 */
package com.bramerel.app.main.make

import android.view.View
import app.ui.adapter.OnItemClickListener

class ColorPickListener(private val activity: TextActivity) : OnItemClickListener<Int> {

    override fun onItemClick(position: Int, view: View, data: Int) {
        onColorSelected(position, view, data)
    }

    fun onColorSelected(position: Int, view: View, color: Int) {
        // The colour is stored first so that the rebind and applyTextStyle both read the new
        // value.
        activity.textColor = color
        activity.colorAdapter.notifyDataSetChanged()
        activity.applyTextStyle()
    }

}
