/*
 * Fine-adjustment tool with type 8 that creates one MPAdjustView on the first createView and
 * returns that same view on later calls, whatever context they pass.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View
import app.common.loadString
import com.bramerel.app.R
import com.bramerel.app.main.make.view.MPAdjustView

class AdjustTool  : EditTool(
    8,
    loadString(R.string.text_fine_adjustment),
    R.drawable.edit_icon_brightness
) {
    private var view: View? = null
    override fun createView(context: Context): View? {
        if (view == null) {
            view = MPAdjustView(context)
        }
        return view
    }

}
