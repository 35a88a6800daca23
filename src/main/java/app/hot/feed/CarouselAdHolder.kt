/*
 * Wraps the carousel ad layout, whose adContainer MaterialAdapter fills with the ad view.
 */
package app.hot.feed

import app.common.SimpleViewHolder
import app.ui.binding.ItemCarouselAdBinding

class CarouselAdHolder(val binding: ItemCarouselAdBinding) : SimpleViewHolder(binding.root)
