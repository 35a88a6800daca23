/*
 * Wraps the hot picture layout, whose image and group name MaterialAdapter fills.
 */
package app.hot.feed

import app.common.SimpleViewHolder
import app.ui.binding.ItemHotPicBinding

class HotPicHolder(val binding: ItemHotPicBinding) : SimpleViewHolder(binding.root)
