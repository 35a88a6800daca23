/*
 * Builds RecyclerView adapters from lambdas, each a nested subclass of ItemListAdapter that reads
 * its data from the inherited items list. The two multi-type adapters ask a lambda for each
 * position's view type and pass that type to a holder-creating lambda. The looping and layout
 * adapters instead inflate one fixed layout and build the holder by reflection through VH's
 * constructor that takes a View, which is why their factory functions are inline with a reified
 * VH. The looping adapter reports an almost endless count and maps every position onto a repeating
 * cycle that has one empty slot.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.common.SimpleViewHolder

object ItemAdapterFactory {

    /**
     * Binder is noinline because the adapter stores it; it receives null for the empty center slot
     * of each cycle.
     */
    inline fun <reified VH : SimpleViewHolder, T> createLoopingAdapter(
        @LayoutRes layoutId: Int,
        noinline binder: (ItemListAdapter<VH, T>, VH, T?, Int) -> Unit,
        listener: OnItemClickListener<T>? = null
    ): ItemListAdapter<VH, T> {
        return LoopingAdapter(layoutId, binder, listener, VH::class.java)
    }

    /**
     * The view type that itemTypeProvider returns for a position reaches viewHolderCreator as its
     * third argument.
     */
    fun <VH : SimpleViewHolder, T> createMultiTypeAdapter(
        itemTypeProvider: (Int, T) -> Int,
        viewHolderCreator: (LayoutInflater, ViewGroup, Int) -> VH,
        binder: (ItemListAdapter<VH, T>, VH, T, Int) -> Unit
    ): ItemListAdapter<VH, T> {
        return MultiTypeAdapter(viewHolderCreator, binder, itemTypeProvider)
    }

    /**
     * Works like the multi-type adapter, but holders are always SimpleViewHolder and the binder
     * gets no adapter reference.
     */
    fun <T> createSimpleTypeAdapter(
        itemTypeFun: (Int, T) -> Int,
        viewHolderCreator: (LayoutInflater, ViewGroup, Int) -> SimpleViewHolder,
        binder: (SimpleViewHolder, T, Int) -> Unit
    ): ItemListAdapter<SimpleViewHolder, T> {
        return SimpleTypeAdapter(viewHolderCreator, binder, itemTypeFun)
    }

    inline fun <reified VH : SimpleViewHolder, T> createLayoutAdapter(
        @LayoutRes layoutId: Int,
        noinline binder: (ItemListAdapter<VH, T>, VH, T, Int) -> Unit,
        listener: OnItemClickListener<T>? = null
    ): ItemListAdapter<VH, T> {
        return LayoutAdapter(layoutId, binder, listener, VH::class.java)
    }

    /**
     * 多类型 项
     */
    class MultiTypeAdapter<VH : SimpleViewHolder, T>(
        private val viewHolderFun: (LayoutInflater, ViewGroup, Int) -> VH,
        private val binder: (ItemListAdapter<VH, T>, VH, T, Int) -> Unit,
        private val itemTypeFun: (Int, T) -> Int
    ) : ItemListAdapter<VH, T>() {

        override fun getItemViewType(position: Int): Int {
            return itemTypeFun(position, items[position])
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            binder(this, holder, items[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
        ): VH {
            val inflater = LayoutInflater.from(parent.context)
            return viewHolderFun(inflater, parent, viewType)
        }
    }

    class SimpleTypeAdapter<T>(
        private val viewHolderFun: (LayoutInflater, ViewGroup, Int) -> SimpleViewHolder,
        private val binder: (SimpleViewHolder, T, Int) -> Unit,
        private val itemTypeFun: (Int, T) -> Int
    ) : ItemListAdapter<SimpleViewHolder, T>() {

        override fun getItemViewType(position: Int): Int {
            return itemTypeFun(position, items[position])
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            binder(holder, items[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
        ): SimpleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return viewHolderFun(inflater, parent, viewType)
        }
    }

    /**
     * 循环 适配器
     */
    class LoopingAdapter<VH : SimpleViewHolder, T>(
        private val layoutId: Int,
        private val binder: (ItemListAdapter<VH, T>, VH, T?, Int) -> Unit,
        private val listener: OnItemClickListener<T>?,
        private val holderClass: Class<VH>
    ) : ItemListAdapter<VH, T>() {
        /**
         * Recomputed from the item count on every bind; stays -1 until the first bind.
         */
        var centerIndex = -1

        override fun onBindViewHolder(holder: VH, position: Int) {
            // With no items there is nothing to index, so the holder is left unbound.
            if (items.size <= 0) return
            // 中间位置绑定空数据
            centerIndex = ((items.size + 1) / 2)
            val realPosition = position % (items.size + 1)
            // Slots after the center shift back by one to skip it: with 4 items, position 8 gives
            // slot 3 and item 2, while position 7 gives slot 2, the center, which is bound with
            // null.
            val dataPosition = if ((realPosition > centerIndex)) realPosition - 1 else realPosition
            binder(
                this, holder, if (realPosition == centerIndex) null else items[dataPosition],
                realPosition
            )
            if (listener != null) {
                val isCenter = realPosition == centerIndex
                // A new listener replaces the old one on every bind, so a recycled holder does not
                // keep an earlier center flag or index.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The center slot holds no item, so a click there reports nothing.
                        if (isCenter) return
                        listener.onItemClick(realPosition, v, items[dataPosition])
                    }
                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
        ): VH {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            // VH needs a constructor taking exactly one View; without it getDeclaredConstructor
            // throws.
            return holderClass.getDeclaredConstructor(View::class.java)
                .newInstance(view)
        }

        override fun getItemCount(): Int {
            // Positions never run out in practice; the modulo in onBindViewHolder wraps them back
            // into the cycle.
            return Int.MAX_VALUE
        }
    }

    class LayoutAdapter<VH : SimpleViewHolder, T>(
        private val layoutId: Int,
        private val binder: (ItemListAdapter<VH, T>, VH, T, Int) -> Unit,
        private val listener: OnItemClickListener<T>?,
        private val holderClass: Class<VH>
    ) : ItemListAdapter<VH, T>() {

        override fun onBindViewHolder(holder: VH, position: Int) {
            binder(this, holder, items[position], position)
            if (listener != null) {
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Uses the position captured at bind time, not one re-read when the click
                        // happens.
                        listener.onItemClick(position, v, items[position])
                    }
                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
        ): VH {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return holderClass.getDeclaredConstructor(View::class.java)
                .newInstance(view)
        }
    }
}
