/*
 * Hosts the album picker inside the watermark editor and reports its events to one
 * WatermarkActionListener, always tagging them with the code 16. The layout is inflated once in
 * init, and each control is wired to a different listener callback at that point. Nothing reaches
 * a caller until setActionListener has supplied a listener.
 */
package com.bramerel.app.main.image.background

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity
import app.edit.tools.WatermarkEditor

class CameraPhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), WatermarkEditor {

    /**
     * Stays null until setActionListener runs; every callback uses a safe call, so clicks or
     * loaded images before then are silently dropped.
     */
    private var actionListener: WatermarkEditor.WatermarkActionListener? = null;

    init {
        View.inflate(context, R.layout.layout_camera_photo, this)

        findViewById<FrameLayout>(R.id.fl_give_up).setOnClickListener {
            actionListener?.onItemClick(this, 16);
        }
        findViewById<FrameLayout>(R.id.fl_apply).setOnClickListener {
            actionListener?.onStateChanged2(16)
        }

        findViewById<TextView>(R.id.tv_name).setText(R.string.album);

        // The second lambda argument is ignored, and the loaded image is forwarded with null as
        // the third argument.
        findViewById<BottomAlbumFolderView>(R.id.bottom_view).onImageLoaded = { image, _ ->
            actionListener?.onImageReady(16, image, null);
        }
    }

    /**
     * This and the following overrides only call the WatermarkEditor implementations, so they
     * behave as if not overridden.
     */
    override fun reset() {
        super.reset()
    }

    override fun setEditable(enable: Boolean) {
        super.setEditable(enable)
    }

    override fun onWatermarkSelected(watermark: WatermarkEntity?) {
        super.onWatermarkSelected(watermark)
    }

    fun release() {
    }

    override fun showWatermark(obj: WatermarkEntity?) {
        super.showWatermark(obj)
    }

    override fun getCurrentObjBitmap(): Bitmap? {
        return super.getCurrentObjBitmap()
    }

    /**
     * Replaces any earlier listener, so only the most recent one receives events.
     */
    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        this.actionListener = listener
    }
}
