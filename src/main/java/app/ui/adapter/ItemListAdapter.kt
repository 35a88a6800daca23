/*
 * Keeps list data in its own mutable items list and reports each change to RecyclerView through
 * notify calls instead of ListAdapter's diffing, so getItemCount reads that list directly. The
 * constructors differ only in the starting list and the diff callback handed to ListAdapter.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.Photo

abstract class ItemListAdapter<VH : RecyclerView.ViewHolder, T>(
    datas: MutableList<T>, diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {
    /**
     * Holds the list that was passed in, not a copy, so outside changes to that list change what
     * the adapter reports.
     */
    var items: MutableList<T> = datas
    var clickListener: OnItemClickListener<T>? = null
    constructor(diffCallback: DiffUtil.ItemCallback<Photo>) : this()

    constructor() : this(ArrayList(), object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return newItem == oldItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return newItem == oldItem
        }
    })

    /**
     * Contents match only for the same instance, so an equal but distinct item counts as changed.
     */
    constructor(datas: MutableList<T>) : this(datas, object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem === newItem
        }
    })

    override fun getItemCount(): Int {
        return items.size
    }


    fun addItem(item: T) {
        items?.add(item)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Null is ignored; start is read before addAll so the notified range covers only the new
     * entries.
     */
    fun addItems(items: List<T>?) {
        if (items != null) {
            val start = this.items.size
            this.items.addAll(items)
            notifyItemRangeInserted(start, items.size)
        }
    }

    /**
     * Only the first equal item is removed; returns false when none is found.
     */
    fun removeItem(item: T): Boolean {
        val index = items.indexOf(item)
        return if (index < 0 || index >= itemCount) {
            false
        } else {
            items.removeAt(index)
            notifyItemRemoved(index)
            true
        }
    }

    fun replaceItems(newDatas: List<T>) {
        items.clear()
        items.addAll(newDatas)
        notifyDataSetChanged()
    }
}
