/*
 * Builds RecyclerView adapters on top of ListDataAdapter: one picks a layout per item through a
 * type callback, one repeats a single layout over a huge item count for looping carousels, and one
 * binds a single layout straight from the list. Each adapter creates its holders, then hands the
 * adapter, holder, item and a position to a binder lambda supplied by the caller. The two
 * layout-based adapters build holders by reflection from a holder class taking one View, and wire
 * optional click listeners that pass the clicked item back. The inline factory methods use reified
 * types so callers need not pass a Class.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * 功能：BaseAdapter生产工厂类
 *
 */
object AdapterFactory {

    /**
     * 构建一个单类型多布局类型的RecyclerView.Adapter实例
     *
     * */
    fun <VH : BaseViewHolder, T : Any> createMultiTypeAdapter(
        itemTypeProvider: (Int, T) -> Int,
        viewHolderCreator: (LayoutInflater, ViewGroup, Int) -> VH,
        binder: (ListDataAdapter<VH, T>, VH, T?, Int) -> Unit,
    ): ListDataAdapter<VH, T> {
        return MultiTypeAdapter<VH, T>(viewHolderCreator, binder, itemTypeProvider)
    }


    /**
     * 构建一个可循环滚动的RecyclerView.Adapter实例
     * */
    inline fun <reified VH : BaseViewHolder, T : Any> createLoopAdapter(
        @LayoutRes layoutRes: Int,
        noinline binder: (ListDataAdapter<VH, T>, VH, T?, Int) -> Unit,
        itemClickListener: ItemClickListener<T>? = null
    ): ListDataAdapter<VH, T> {
        // VH::class.java is resolved at the call site because VH is reified; binder is noinline
        // because the adapter stores it.
        return LoopAdapter(VH::class.java, layoutRes, binder, itemClickListener)
    }

    /**
     * 构建一个RecyclerView.Adapter实例
     */
    inline fun <reified VH : BaseViewHolder, T : Any> createSimpleAdapter(
        @LayoutRes layoutRes: Int,
        noinline binder: (ListDataAdapter<VH, T>, VH, T, Int) -> Unit,
        itemClickListener: ItemClickListener<T>? = null
    ): ListDataAdapter<VH, T> {
        return SimpleAdapter(VH::class.java, layoutRes, binder, itemClickListener)
    }

    /**
     * 创建一个ViewHolder实例
     *
     */
    inline fun <reified VH : BaseViewHolder> createViewHolder(viewGroup: ViewGroup): VH {
        // VH needs a public constructor taking a single ViewGroup, otherwise getConstructor throws
        // NoSuchMethodException at runtime.
        return VH::class.java.getConstructor(android.view.ViewGroup::class.java)
            .newInstance(viewGroup)
    }
    
    /**
     * 单类型多布局的BaseAdapter实现类，请使用[AdapterFactory.createMultiTypeAdapter]进行构建
     *
     */
    class MultiTypeAdapter<VH : BaseViewHolder, T : Any>(
        private val viewHolderCreator: (LayoutInflater, ViewGroup, Int) -> VH,
        private val binder: (ListDataAdapter<VH, T>, VH, T?, Int) -> Unit,
        private val itemTypeProvider: (Int, T) -> Int,
    ) : ListDataAdapter<VH, T>() {

        override fun getItemViewType(position: Int): Int {
            // The value returned here comes back to onCreateViewHolder as viewType, so the
            // provider and viewHolderCreator must agree on its values.
            return itemTypeProvider.let { it(position, items[position]) }
        }

        /**
         * 创建一个ViewHolder实例，加载默认的数据项布局
         *
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val inflater = LayoutInflater.from(parent.context)
            return viewHolderCreator(inflater, parent, viewType)
        }

        /**
         * 绑定数据项到UI个或者
         *
         * @param vh ViewHolder
         * @param position int
         */
        override fun onBindViewHolder(vh: VH, position: Int) {
            // The item passed here is never null, even though the binder's type allows null.
            binder(this, vh, items[position], position)
        }

    }

    /**
     * 可循环滚动的BaseAdapter实现类，请使用[AdapterFactory.createLoopAdapter]进行构建
     *
     */
    class LoopAdapter<VH : BaseViewHolder, T : Any>(
        private val holderClass: Class<VH>,
        @LayoutRes private val layoutRes: Int,
        private val binder: (ListDataAdapter<VH, T>, VH, T?, Int) -> Unit,
        private val itemClickListener: ItemClickListener<T>? = null,
    ) : ListDataAdapter<VH, T>() {

        /**
         *  中间轮播对应的索引（轮播长度length+1的布局 中间)length>>1
         * */
        var currentIndex: Int = -1

        /**
         * 创建一个ViewHolder实例，加载默认的数据项布局
         *
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the view itself, while the
            // parent still supplies the layout params.
            val viewHolder = inflater.inflate(layoutRes, parent, false)
            // holderClass must declare a constructor taking exactly one View.
            return holderClass.getDeclaredConstructor(View::class.java)
                .newInstance(viewHolder)
        }

        /**
         * 绑定数据项到UI个或者
         *
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            // With no items the holder is left as it was.
            if (items.size <= 0) return
            // Each cycle holds the items plus one empty middle slot, so 4 items give count 5 and
            // currentIndex 2.
            val count = items.size + 1
            currentIndex = count shr 1
            // 中间位置没有数据项，其后的位置向前偏移一位
            val loopPosition = position % count
            // Example with 4 items: positions 0 and 1 map to items 0 and 1, position 2 is the
            // empty slot, positions 3 and 4 map to items 2 and 3, and position 8 gives
            // loopPosition 3 and item 2.
            val realPosition: Int = if (loopPosition > currentIndex) loopPosition - 1 else loopPosition
            // The binder gets the position within the cycle rather than the raw adapter position,
            // and null for the middle slot.
            binder(this, holder, if (loopPosition == currentIndex) null else items[realPosition], loopPosition)
            itemClickListener?.let { click ->
                holder.itemView.setOnClickListener(if (loopPosition == currentIndex) null else LoopClickListener(click, loopPosition, this, realPosition))
            }
        }

        /**
         * 数据项到UI个或者创建的点击事件代理类
         *
         */
        class LoopClickListener<H : BaseViewHolder, U : Any>(
            private val listener: ItemClickListener<U>,
            private val position: Int,
            private val adapter: LoopAdapter<H, U>,
            private val realPosition: Int,
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the item at click time, so it reflects the list as it is then; the middle
                // slot gets no listener, as it has no item.
                listener.onItemClick(position, v, adapter.items[realPosition])
            }
        }

        /**
         * 返回最大值，使列表可以无限循环滚动
         *
         * @return Int.MAX_VALUE
         */
        override fun getItemCount(): Int {
            // Lets the list scroll almost without end, while onBindViewHolder folds each position
            // back into the cycle with modulo.
            return Int.MAX_VALUE
        }
    }

    /**
     * 非单类型多布局的BaseAdapter实现类
     * 请使用[AdapterFactory.createSimpleAdapter]进行构建
     *
     */
    class SimpleAdapter<VH : BaseViewHolder, T : Any>(
        private val holderClass: Class<VH>,
        @LayoutRes private val layoutRes: Int,
        private val binder: (ListDataAdapter<VH, T>, VH, T, Int) -> Unit,
        private val itemClickListener: ItemClickListener<T>? = null,
    ) : ListDataAdapter<VH, T>() {

        /**
         * 创建一个ViewHolder实例，加载默认的数据项布局
         *
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val inflater = LayoutInflater.from(parent.context)
            // Every item uses this one layout and viewType is ignored.
            val viewHolder = inflater.inflate(layoutRes, parent, false)

            return holderClass.getDeclaredConstructor(View::class.java)
                .newInstance(viewHolder)
        }

        /**
         * 绑定数据项到UI个或者
         *
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            // The raw adapter position indexes items directly here.
            binder(this, holder, items[position], position)
            itemClickListener?.let { click ->
                holder.itemView.setOnClickListener(SimpleClickListener(click, position, this))
            }
        }

        /**
         * 数据项到UI个或者创建的点击事件代理类
         *
         */
        class SimpleClickListener<H : BaseViewHolder, U : Any>(
            private val listener: ItemClickListener<U>,
            private val position: Int,
            private val adapter: SimpleAdapter<H, U>,
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the holder's current adapter position at click time, falling back to the
                // position captured at bind time.
                val current = (v.parent as? RecyclerView)?.getChildAdapterPosition(v) ?: position
                // A holder with no current adapter position reports NO_POSITION, and the click is
                // then ignored.
                if (current == RecyclerView.NO_POSITION) return
                listener.onItemClick(current, v, adapter.items[current])
            }
        }
    }
}
