/*
 * Passes a portrait result's clip path to the bokeh control. The control redraws right away only
 * while its selected index is 1.
 */
package com.bramerel.app.main.image

import com.bramerel.app.bean.PortraitInfo

internal class EditImageChangeBokenViewCallback(
    private val activity: EditImageActivity
) : (PortraitInfo?) -> Unit {

    override fun invoke(portraitItem: PortraitInfo?) {
        // A null result clears the clip path.
        activity.peekBokehControl().clipPath = portraitItem?.pathClip
        // 显示剪贴状态
        if (activity.peekBokehControl().getMRVSelectIndex() == 1) {
            activity.peekBokehControl().refresh()
        }
    }
}
