/*
 * ViewPager adapter with a fixed page count and fragments from fragmentCreator; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page's fragment is resumed, and the others
 * stop at started.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabPagerAdapter(
    fragmentManager: FragmentManager, private val pageCount: Int,
    private val fragmentCreator: (Int) -> Fragment
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return pageCount
    }

    override fun getItem(position: Int): Fragment {
        return fragmentCreator(position)
    }
}
