/*
 * Turns a TabType into the page fragment shown for that tab and the bottom-bar view that labels
 * it. getTabFragment and buildTabView are separate mappings, so a new TabType needs a branch in
 * both, or it gets each one's fallback. createTabView only forwards to buildTabView. The two
 * colors are the only shared state.
 */
package com.alvaza.cmmagnify.middle

import android.content.Context
import androidx.fragment.app.Fragment
import app.tab.TabManager
import cm.lib.utils.getResColor
import cm.lib.utils.navigationFragment
import cm.lib.utils.parseToString
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.middle.TabType.*
import com.alvaza.cmmagnify.view.MagnifyTabView
import com.alvaza.cmmagnify.view.MainTabView

/**
 * Top-level values, so each color is read once, when this file's class is first used, and is then
 * shared by every MainTabView built here.
 */
val tabNormalColor = getResColor(R.color.color_tab_normal)
val tabSelectColor = getResColor(R.color.color_tab_select)

/**
 * Any tab type yields a view, so this never returns null.
 */
fun createTabView(context: Context, type: TabType) = buildTabView(context, type)

/**
 * Returns null only for a type with no branch; among the current enum values that is money alone.
 */
fun getTabFragment(tabType: TabType): Fragment? {
    return when (tabType) {
        bdnews -> TabManager.createNewsFragment()
        bdvideo -> TabManager.createVideoFragment()
        browser -> navigationFragment("/browser/BrowserFragment") {  }
        // Opens a container route and hands it the news route as the "fragment_path" string, so
        // the container decides what it embeds.
        TabType.browser_bdnews -> navigationFragment("/browser/HomeBrowserContainerFragment") {
            withString("fragment_path", "/bd/BdNewsFragment")
        }
        photo -> navigationFragment("/photo/PhotoFragment")
        joke -> navigationFragment("/joke/JokeFragment")
        weather -> navigationFragment("/weather/WeatherFragment")
        callshow -> navigationFragment("/callshow/CallShowFragment")
        callshow_classify -> navigationFragment("/callshow/classify/CallShowFragment")
        sports -> navigationFragment("/sport/SportFragment")
        pedometer -> navigationFragment("/step/StepFragment")
        learning -> navigationFragment("/learning/LearningFragment")
        drink -> navigationFragment("/drink/DrinkFragment")
        brain -> navigationFragment("/brain/BrainFragment")
        idiom -> navigationFragment("/idiom/IdiomFragment")
        answer -> navigationFragment("/answer/AnswerFragment")
        cook -> navigationFragment("/cook/CookFragment")
        my -> navigationFragment("/mine/MineFragment")
        novel -> navigationFragment("/baidu/NovelFragment")
        ttvideo -> navigationFragment("/tt/TtVideoFragment")
        // magnifier and magnifier_main resolve to the same route and differ only in their tab
        // view.
        magnifier -> navigationFragment("/garletro/GarletroMainFragment")
        magnifier_main -> navigationFragment("/garletro/GarletroMainFragment")
        account -> navigationFragment("/account/BrateNixMainFragment")
        else -> null
    }
}

/**
 * Each MainTabView gets an unselected drawable, a selected drawable, a label and the normal and
 * selected colors, in that order. The nested when only splits the cases and behaves like one flat
 * when.
 */
fun buildTabView(context: Context, type: TabType): MainTabView = when (type) {
    bdnews -> MainTabView(
        context, R.drawable.ic_xinwen_w, R.drawable.ic_xinwen_x,
        (R.string.tab_text_news).parseToString(), tabNormalColor, tabSelectColor
    )
    bdvideo -> MainTabView(
        context,
        R.drawable.ic_shipin_w,
        R.drawable.ic_shipin_x,
        (R.string.tab_text_video).parseToString(), tabNormalColor, tabSelectColor
    )
    browser -> MainTabView(
        context, R.drawable.ic_shouye_w, R.drawable.ic_shouye_x,
        R.string.tab_text_home.parseToString(),
        tabNormalColor, tabSelectColor)
    else -> when (type) {
        // Types without a branch, such as weather, photo, browser_bdnews or magnifier_main, reach
        // the last else and look like the browser home tab.
        joke -> MainTabView(
            context, R.drawable.ic_xiaohua_w, R.drawable.ic_xiaohua_x,
            (R.string.tab_text_joke).parseToString(), tabNormalColor, tabSelectColor
        )
        sports -> MainTabView(
            context, R.drawable.sport_tab_ic_gray, R.drawable.sport_tab_ic_green,
            (R.string.tab_text_sports).parseToString(), tabNormalColor, tabSelectColor
        )
        pedometer -> MainTabView(
            context, R.drawable.ic_jibu_w, R.drawable.ic_jibu_x,
            (R.string.tab_text_step).parseToString(), tabNormalColor, tabSelectColor
        )
        idiom ->  MainTabView(
            context, R.drawable.ic_fangsong_w, R.drawable.ic_fangsong_x,
            (R.string.tab_text_idiom).parseToString(), tabNormalColor, tabSelectColor
        )
        my -> MainTabView(
            context, R.drawable.ic_wode_w, R.drawable.ic_wode_x,
            (R.string.tab_text_mine).parseToString(), tabNormalColor, tabSelectColor
        )
        // Returned where MainTabView is expected, so MagnifyTabView must be a subtype of it; no
        // icons, text or colors are passed here.
        magnifier -> MagnifyTabView(context)
        account -> MainTabView(
            context, R.drawable.ic_jizhang_w, R.drawable.ic_jizhang_x,
            (R.string.tab_text_account).parseToString(), tabNormalColor, tabSelectColor
        )
        else -> MainTabView(
            context, R.drawable.ic_shouye_w, R.drawable.ic_shouye_x, R.string.tab_text_home.parseToString(),
            tabNormalColor, tabSelectColor
        )
    }
}
