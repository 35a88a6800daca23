package app.indicator

import androidx.viewpager.widget.ViewPager
import com.bramerel.app.view.ViewPagerIndicator

/**
 * Keeps a dot indicator in step with a ViewPager: one dot per page, the selected page's dot lit.
 */
class IndicatorBinder2(private val pager: ViewPager, private val indicator: ViewPagerIndicator) {

    fun attach() {
        indicator.count = pager.adapter?.count ?: 0
        indicator.current = pager.currentItem
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator.count = pager.adapter?.count ?: 0
                indicator.current = position
            }
        })
    }
}
