/*
 * Serves tab views and fragments by position from a fixed tab list, so every position must lie
 * between 0 and getTabCount minus 1.
 */
package app.tab

import android.content.Context
import androidx.fragment.app.Fragment
import app.ui.fragment.ContentFragment
import com.alvaza.cmmagnify.middle.TabType
import com.alvaza.cmmagnify.middle.createTabView
import com.alvaza.cmmagnify.middle.getTabFragment
import com.alvaza.cmmagnify.view.MainTabView

class TabProvider(val tabs: List<TabType>) : TabFactory {
    override fun createTabView(
        context: Context, position: Int
    ): MainTabView {
        return createTabView(context, tabs[position])
    }

    override fun getTabCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // When getTabFragment returns null, a plain ContentFragment fills that position instead.
        return getTabFragment(tabs[position]) ?: ContentFragment()
    }
}
