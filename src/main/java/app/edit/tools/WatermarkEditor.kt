/*
 * Defines the contract between a watermark editor and its listener. The editor must implement only
 * setActionListener, and every other member has a no-op or null default. The listener extends
 * VisibilityCallback and must implement onItemClick and onImageReady.
 */
package app.edit.tools

import android.graphics.Bitmap
import android.view.View
import com.bramerel.app.bean.WatermarkEntity
import com.bramerel.app.main.make.view.WatermarkCreatorView

interface WatermarkEditor {

    fun onWatermarkSelected(entity: WatermarkEntity?) {}

    fun setEditable(editable: Boolean) {}

    fun reset() {}

    fun showWatermark(entity: WatermarkEntity?) {}

    fun getCurrentObjBitmap(): Bitmap? = null

    fun setActionListener(listener: WatermarkActionListener)

    interface WatermarkActionListener : VisibilityCallback {

        fun onStateChanged2(state: Int) {}

        fun onTabChanged(position: Int) {}

        fun onItemClick(view: View, position: Int)

        fun getPreviewBitmap(): Bitmap? = null

        // By default this forwards to onImageReady and drops weight, so an implementer that needs
        // weight must override this method.
        fun onPreview(position: Int, action: String?, image: Bitmap?, weight: Any? = null) {
            onImageReady(position, action, image)
        }

        fun onImageReady(position: Int, action: String?, image: Bitmap?)

        fun onWatermarkEdited(entity: WatermarkEntity) {}


        fun getCreatorView(): WatermarkCreatorView? { return null }
    }
}
