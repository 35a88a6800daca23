/*
 * T is the adapter's item type, handed back as data on each click.
 */
package app.ui.adapter

import android.view.View

/**
 * Click on one item of a list adapter: its position, the clicked view and its data.
 */
interface OnItemClickListener<T> {
    fun onItemClick(position: Int, view: View, data: T)
}
