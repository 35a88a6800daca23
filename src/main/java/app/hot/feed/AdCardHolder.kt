/*
 * Holds an ad item layout and exposes its binding to whatever code fills it.
 */
package app.hot.feed

import app.common.SimpleViewHolder
import app.ui.binding.AdItemBinding

class AdCardHolder(val binding: AdItemBinding) :
    SimpleViewHolder(binding.root)
