/*
 * Builds a tab bar of three MainTabView tabs. Each tab pairs a fixed default icon with a selected
 * icon and shares one text color and one selected color from app.common helpers. The tabs are
 * labelled from the tab_text string array.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import app.common.getColorById
import app.common.getHomeSelectedIcon
import app.common.getNewsSelectedIcon
import app.common.getTabSelectedColor
import app.common.getVideoSelectedIcon
import com.alvaza.cmmagnify.view.MainTabLayout
import com.alvaza.cmmagnify.view.MainTabView
import com.bramerel.app.R

class PhotoTabLayout(context: Context, attr: AttributeSet?) : MainTabLayout(context, attr) {

    /**
     * Property initializers and init blocks run in declaration order, so this array is ready when
     * init reads it. It needs at least three entries, or the indexing below throws.
     */
    private var tabText: Array<String> = context.resources.getStringArray(R.array.tab_text)

    init {
        val textColor = getColorById(R.color.tab_text_color)
        val selectedColor = getTabSelectedColor()
        val tabs = arrayOf(
            MainTabView(
                context,
                R.drawable.icon_home,
                getHomeSelectedIcon(),
                tabText[0],
                textColor,
                selectedColor
            ),
            MainTabView(
                context,
                R.drawable.icon_zixun,
                getNewsSelectedIcon(),
                tabText[1],
                textColor,
                selectedColor
            ),
            MainTabView(
                context,
                R.drawable.icon_shipin,
                getVideoSelectedIcon(),
                tabText[2],
                textColor,
                selectedColor
            )
        )
        // Tabs are added in array order, so each tab's index matches its tabText position from 0
        // to 2.
        for (tab in tabs) {
            addTab(tab)
        }
    }

    fun onRelease() {
    }
}
