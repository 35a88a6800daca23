/*
 * Watermark tool with type 7 that keeps its MPWaterMarkSelector in the inherited cachedView,
 * building it on the first createView and reusing it on every later call.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View
import app.common.loadString
import com.bramerel.app.R
import com.bramerel.app.main.make.view.MPWaterMarkSelector

class WatermarkTool  : EditTool(
    7,
    loadString(R.string.text_watermark),
    R.drawable.edit_icon_water_mark
) {
    override fun createView(context: Context): View? {
        if (cachedView == null){
            cachedView =  MPWaterMarkSelector(context)
        }
        return cachedView
    }

}
