/*
 * Album tool with type 16 that builds a single CameraPhotoView on the first createView, applies
 * setMatchParent to it once at creation, and returns the cached view on every later call.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View
import app.common.loadString
import app.common.setMatchParent
import com.bramerel.app.R
import com.bramerel.app.main.image.background.CameraPhotoView

class AlbumTool : EditTool(
    16,
    loadString(R.string.album),
    R.drawable.cutout_edit_icon_background
) {
    private var view: View? = null
    override fun createView(context: Context): View? {
        if (view == null) {
            view = CameraPhotoView(context)
            view?.setMatchParent()
        }
        return view
    }
}
