/*
 * Subclasses MPLayerView, keeping its behavior except for an emptied data-change hook.
 */
package com.bramerel.app.main.groupphoto.view

import android.content.Context
import android.util.AttributeSet
import com.bramerel.app.main.make.view.MPLayerView

class MPLayerCopyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : MPLayerView(context, attributeSet, defStyle) {
    /**
     * No super call, so MPLayerView's onDataChanged logic never runs here.
     */
    override fun onDataChanged() {

    }
}
