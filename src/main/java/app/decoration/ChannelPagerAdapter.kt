/*
 * Supplies one news-feed page for each channel id in channelArray. The page title and the feed's
 * category name both come from CategoryNames for that id. Only the visible page's fragment is
 * resumed.
 */
package app.decoration

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.util2.CategoryNames
import com.alvaza.cmmagnify.utils.PageType

class ChannelPagerAdapter(fm: FragmentManager, private var channelArray: IntArray, private var pageType: PageType) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return channelArray.size
    }

    /**
     * Position indexes channelArray directly, so it must be below getCount.
     */
    override fun getItem(position: Int): Fragment {

        return NewsFeedFragment.newInstance(
            channelArray[position],
            CategoryNames.getNameById(channelArray[position]),
            pageType
        )
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return CategoryNames.getNameById(channelArray[position])
    }
}
