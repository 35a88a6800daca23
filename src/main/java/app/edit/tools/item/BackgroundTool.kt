/*
 * Background tool with type 1 that builds one EditGroupGridView per instance on the first
 * createView and applies setMatchParent to it. Separate BackgroundTool instances each build their
 * own view.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View
import app.common.loadString
import app.common.setMatchParent
import com.bramerel.app.R
import com.bramerel.app.main.image.background.EditGroupGridView

class BackgroundTool  : EditTool(
    1,
    loadString(R.string.text_background),
    R.drawable.cutout_edit_icon_background
) {
    private var view: View? = null
    override fun createView(context: Context): View? {
        if (view == null) {
            view = EditGroupGridView(context)
            view?.setMatchParent()
        }
        return view
    }
}
