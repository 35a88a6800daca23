/*
 * Keeps the inflated shop-item binding together with its root view as one RecyclerView row.
 */
package app.magnify.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.garletro.binding.ItemShopBinding

class ItemViewHolder(
    val binding: ItemShopBinding
) : RecyclerView.ViewHolder(binding.root)
