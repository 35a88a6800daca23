/*
 * Turns the tab names configured in AdSettings into an ordered tab list and answers lookups
 * against it. loadTabs replaces the shared tabs list, so indexOfTab and tabAt reflect the
 * configuration only after loadTabs or createTabProvider has run.
 */
package app.tab

import androidx.fragment.app.Fragment
import app.core.AppFactory
import app.core.ads.AdSettings
import com.alvaza.cmmagnify.middle.TabType
import com.alvaza.cmmagnify.middle.getTabFragment
import com.alvaza.cmmagnify.news.NewsFragment
import com.alvaza.cmmagnify.video.VideoFragment

object TabManager {
    private const val MAGNIFY_KEY = "magnify_y1"
    var tabs: List<TabType> = ArrayList()
    fun loadTabs(): List<TabType> {
        val tabs = mutableListOf<TabType>()
        AppFactory.getFactory().createInstance(AdSettings::class.java).tabList.forEach {
            try {
                // A name that is not a TabType constant makes valueOf throw, and the catch skips
                // it so one bad entry does not drop the rest.
                val tabType = TabType.valueOf(it)
                val tab = getTabFragment(tabType)
                // Tabs whose fragment cannot be created are left out.
                if (tab != null) {
                    tabs.add(tabType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.tabs = tabs
        return tabs
    }

    fun indexOfTab(type: TabType): Int {
        tabs.forEachIndexed { index, tabType ->
            if (type == tabType) {
                return index
            }
        }
        // A result of -1 means the type is not among the loaded tabs.
        return -1
    }

    fun tabAt(index: Int): TabType {
        tabs.forEach {
            if (index == tabs.indexOf(it)) {
                return it
            }
        }
        // An index outside the list gives browser_bdnews.
        return TabType.browser_bdnews
    }

    fun createNewsFragment(): Fragment {
        return NewsFragment.newInstance(AppFactory.getFactory().createInstance(AdSettings::class.java).bdnewsChannelIds.toIntArray())
    }

    fun createVideoFragment(): VideoFragment {
        return VideoFragment.newInstance(intArrayOf(1022, 1064, 1080, 1060, 1059, 1035, 1063))
    }


    fun createTabProvider(): TabFactory {
        // Each call reloads the tabs from settings and replaces the shared list.
        return TabProvider(loadTabs())
    }
}
