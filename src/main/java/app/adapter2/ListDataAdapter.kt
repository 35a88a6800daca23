/*
 * Keeps items in a public ArrayList and reports its size as the item count. The add, remove and
 * replace methods change that list in place and then send the matching RecyclerView notification.
 * The DiffUtil callback is only handed to the ListAdapter superclass, and none of these methods go
 * through its differ.
 */
package app.adapter2

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.OnItemClickListener as ItemClickListener

/**
 * 功能：Adapter的抽象实现，在其基础上实现各种布局的Adapter
 *
 */
@Suppress("unused")
abstract class ListDataAdapter<VH : RecyclerView.ViewHolder, T : Any>(
    var items: java.util.ArrayList<T> = java.util.ArrayList(),
    diffCallback: DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return newItem == oldItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return newItem == oldItem
        }
    }
) : ListAdapter<T, VH>(diffCallback) {

    // This constructor matches items by equals but contents by reference, so an equal but distinct
    // instance counts as changed.
    constructor(items: java.util.ArrayList<T>) : this(items, object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem === newItem
        }
    })

    /**
     * 获取数据项数量
     *
     * @return item数量
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 添加数据项到末端
     */
    fun addItem(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun addItems(list: List<T>?) {
        list?.let {
            val itemsSize = items.size
            items.addAll(list)
            // The inserted range starts at the old size, so 3 items plus 2 new ones notify
            // positions 3 and 4.
            notifyItemRangeInserted(itemsSize, list.size)
        }
    }

    fun removeItem(item: T): Boolean {
        val index: Int = items.indexOf(item)
        // indexOf gives -1 when the item is absent, and only the first equal item is removed.
        if (index < 0 || index >= itemCount) {
            return false
        }
        items.removeAt(index)
        notifyItemRemoved(index)
        return true
    }

    /**
     * 使用替换式更改数据
     *
     * @param newDatas 新的数据集合
     */
    fun replaceItems(newDatas: List<T>) {
        items.clear()
        items.addAll(newDatas)

        // Redraws every row, since no per-item change is computed.
        notifyDataSetChanged()
    }

    var itemClickListener: ItemClickListener<T>? = null
}
