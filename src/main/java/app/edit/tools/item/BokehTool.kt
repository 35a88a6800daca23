/*
 * Bokeh tool with type 11 that keeps its MPBlurTransformView in the inherited public cachedView,
 * so clearing that field makes the next createView build a new view.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View
import app.common.loadString
import com.bramerel.app.R
import com.bramerel.app.main.make.view.MPBlurTransformView

class BokehTool : EditTool(
    11,
    loadString(R.string.text_bokeh),
    R.drawable.cutout_edit_icon_blur
) {

    override fun createView(context: Context): View? {
       if (cachedView == null) {
            cachedView = MPBlurTransformView(context)
        }
        return cachedView
    }


}
