/*
 * Puts the detected portrait's clip path, or null when none, on the bokeh control, then selects
 * menu item 12.
 */
package com.bramerel.app.main.image

import com.bramerel.app.bean.PortraitInfo

class AutoBokehCallback(private val activity: EditImageActivity) : (PortraitInfo?) -> Unit {
    override fun invoke(portraitInfo: PortraitInfo?) {
        activity.peekBokehControl().clipPath = portraitInfo?.pathClip
        activity.selectMenuItem(12)
    }
}
