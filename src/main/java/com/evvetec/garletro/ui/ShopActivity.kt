/*
 * Shows subclass-supplied shop items in a two-column grid, highlights the one in use and switches
 * the highlight on tap. The adapter keeps currentInUse as its only selection state. Taps go to a
 * listener built in init, which updates the adapter, then calls the subclass hooks, sets RESULT_OK
 * and shows a toast.
 */
package com.evvetec.garletro.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.garletro.binding.ShopLayoutBinding
import app.model2.ShopItem
import app.magnify.ui.adapter.ItemViewHolder
import cm.lib.utils.getResColor
import com.evvetec.cmenlarger.R
import com.model.base.base.BaseActivity
import app.garletro.binding.ItemShopBinding
import toast.safe.compat.util.ToastCompat

abstract class ShopActivity : BaseActivity<ShopLayoutBinding>() {

    /**
     * Marks the item whose index equals currentInUse.index as in use. Matching is by index, not by object
     * identity.
     */
    inner class ShopListAdapter(
        val list: List<ShopItem>,
        var currentInUse: ShopItem,
        val listener: ((ShopItem, Int) -> Unit)?
    ) : RecyclerView.Adapter<ItemViewHolder>() {

        override fun getItemCount(): Int {
            return if (list.isNotEmpty()) {
                list.size
            } else {
                0
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = list[position]
            holder.binding.itemShopImg.setImageResource(item.drawableResId)
            // For example, with currentInUse.index 2, only rows whose item.index is 2 show the
            // badge and the selected color. The rest get INVISIBLE, which keeps their space in the
            // grid.
            val isEquip = currentInUse.index == item.index
            holder.binding.itemShopInUse.visibility = if (isEquip) View.VISIBLE else View.INVISIBLE
            // Both branches set a color on every bind because holders are recycled. Otherwise a
            // row that was once highlighted could keep the selected color after it is bound to
            // another item.
            holder.binding.itemRoot.setBackgroundColor(
                if (isEquip) {
                    getResColor(R.color.garletro_selected_rahmen_bg_color)
                } else {
                    getResColor(R.color.garletro_unselected_rahmen_bg_color)
                }
            )

            // The position is read at click time, not bind time, so it follows later moves. With a
            // null listener, taps do nothing.
            holder.itemView.setOnClickListener { v ->
                listener?.invoke(item, holder.bindingAdapterPosition)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding =
                ItemShopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(
                binding
            )
        }

        /**
         * Replaces the selection and rebinds every row, so the old row loses the highlight and the
         * new row gains it.
         */
        fun selectItem(i: ShopItem) {
            currentInUse = i
            notifyDataSetChanged()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ShopLayoutBinding {
        return ShopLayoutBinding.inflate(inflater)
    }

    abstract fun getShopItems(): Array<ShopItem>
    abstract fun getCurrentItem(): ShopItem
    abstract fun onItemSelected(item: ShopItem)
    open fun onItemChanged(item: ShopItem, position: Int){}

    open fun getShopTitle(): String {
        return "商店"
    }

    @CallSuper
    override fun init() {
        super.init()
        viewBinding.headerText.text = getShopTitle()
        viewBinding.backArea.setOnClickListener { onBackPressed() }
        viewBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // getCurrentItem is read only once, here; after that the selection changes only through
        // selectItem. The listener's cast relies on this adapter still being set. It updates the
        // adapter before calling onItemSelected and onItemChanged.
        viewBinding.recyclerView.adapter =
            ShopListAdapter(getShopItems().toList(), getCurrentItem(), listener = { item, position ->
                (viewBinding.recyclerView.adapter as ShopListAdapter).selectItem(item)
                onItemSelected(item)
                onItemChanged(item, position)
                setResult(Activity.RESULT_OK)
                ToastCompat.show(Toast.makeText(this@ShopActivity, "更换成功", Toast.LENGTH_SHORT))
            })
    }

}
