/*
 * Sticker tool with type 15 that builds one BottomStickerListView on the first createView and
 * returns it on later calls; unlike the other view tools, it does not apply setMatchParent.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View
import app.common.loadString
import com.bramerel.app.R
import com.bramerel.app.main.image.sticker.BottomStickerListView

class StickerTool  : EditTool(
    15,
    loadString(R.string.text_sticker),
    R.drawable.add_icon_tags
) {
    private var view: View? = null
    override fun createView(context: Context): View? {
        if (view == null){
            view = BottomStickerListView(context)
        }
        return view
    }
}
