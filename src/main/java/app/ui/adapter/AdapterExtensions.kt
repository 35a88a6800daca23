/*
 * Replaces an adapter's items with the list padded by a copy of each end, so [A, B, C] becomes [C,
 * A, B, C, A] with the real items at positions 1 to 3; lists of zero or one item go in unchanged.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * ItemListAdapter的扩展函数
 */
fun <VH : RecyclerView.ViewHolder, T> ItemListAdapter<VH, T>.submitCircularList(dataList: List<T>) {
    if (dataList.size > 1) {
        // 构建循环列表：[last, items..., first]
        val circularList = mutableListOf<T>().apply {
            add(dataList.last())
            addAll(dataList)
            add(dataList.first())
        }
        replaceItems(circularList)
    } else {
        replaceItems(dataList)
    }
}
