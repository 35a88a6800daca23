/*
 * Pads a list of two or more items for looping display, then replaces the adapter's items with it.
 */
package app.adapter2

import androidx.recyclerview.widget.RecyclerView

fun <VH : RecyclerView.ViewHolder, T : Any> ListDataAdapter<VH, T>.submitLoopList(dataList: List<T>) {
    // Example: [a,b,c] becomes [c,a,b,c,a]; an empty or one-item list passes through unchanged.
    if (dataList.size > 1) {
        val list = java.util.ArrayList<T>()
        list.add(dataList.last())
        list.addAll(dataList)
        list.add(dataList.first())
        replaceItems(list)
        return
    }
    replaceItems(dataList)
}
