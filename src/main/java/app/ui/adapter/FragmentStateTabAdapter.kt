/*
 * ViewPager2 adapter whose page count is fixed at construction; the adapter calls fragmentCreator
 * with a position whenever that page needs a fragment.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentStateTabAdapter(
    fragmentActivity: FragmentActivity, val pageCount: Int,
    val fragmentCreator: (Int) -> Fragment
) : FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        return fragmentCreator(position)
    }

    override fun getItemCount(): Int {
        return pageCount
    }
}
