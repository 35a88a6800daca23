package app.photo.core.view

import androidx.viewpager2.widget.ViewPager2
import com.bramerel.app.view.ViewPagerIndicator

/**
 * Keeps a dot indicator in step with a ViewPager2: one dot per page, the selected page's dot lit.
 */
class IndicatorBinder(private val pager: ViewPager2, private val indicator: ViewPagerIndicator) {

    fun bind() {
        indicator.count = pager.adapter?.itemCount ?: 0
        indicator.current = pager.currentItem
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator.count = pager.adapter?.itemCount ?: 0
                indicator.current = position
            }
        })
    }
}
