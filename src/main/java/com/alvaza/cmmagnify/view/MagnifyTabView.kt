package com.alvaza.cmmagnify.view

import android.content.Context
import cm.lib.utils.parseToString
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.middle.tabNormalColor
import com.alvaza.cmmagnify.middle.tabSelectColor

/**
 * The magnifier's tab, with the magnifier's own icon and label.
 */
class MagnifyTabView(context: Context) : MainTabView(
    context, R.drawable.ic_fangda_w, R.drawable.ic_fangda_x,
    R.string.tab_text_magnifier.parseToString(), tabNormalColor, tabSelectColor
)
