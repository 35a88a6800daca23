package app.material.adapter

import app.common.SimpleViewHolder
import app.ui.binding.ItemHotPicBinding2
import app.ui.binding.ItemMaterialBinding

/**
 * The ad page among the template gallery's pages.
 */
class HotPicViewHolder(val binding: ItemHotPicBinding2) : SimpleViewHolder(binding.root)

/**
 * One template page of the template gallery.
 */
class MaterialViewHolder(val binding: ItemMaterialBinding) : SimpleViewHolder(binding.root)
