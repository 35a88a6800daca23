package app.photo.core.ui.widget.rotate

import android.app.Activity
import app.common.BitmapUtils
import com.bramerel.app.R
import com.bramerel.app.main.image.EditPanel
import com.bramerel.app.view.RotateImageView

/**
 * The rotate panel: each tap on rotate turns the shown picture a quarter; applying saves the turned
 * picture as a new edit step.
 */
class RotateController(activity: Activity, private val rotateView: RotateImageView) :
    EditPanel(activity, activity.getString(R.string.rotate)) {

    private var source: android.graphics.Bitmap? = null

    init {
        content.addView(textButton(R.id.tv_rotate, R.string.rotate) { rotateView.rotate() })
    }

    /** Back to no turn, on the picture being edited now. */
    fun reset() {
        source = editMgr.mainImage
        rotateView.resetAngle()
    }

    fun release() {
        source = null
    }

    override fun onGiveUp() = close()

    override fun onApply() {
        val bitmap = source
        if (bitmap != null && !bitmap.isRecycled && rotateView.angle != 0) {
            editMgr.setBitmap(BitmapUtils.rotateBitmap(bitmap, rotateView.angle), true)
        }
        close()
    }
}
