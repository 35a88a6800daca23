package com.bramerel.app.main.image.mosaic

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bramerel.app.R
import com.bramerel.app.main.image.paint.BrushConsoleView

/**
 * The mosaic panel: mosaic patterns, width, brush or eraser, undo.
 */
class MosaicConsoleView(context: Context, mosaics: List<Int>) : BrushConsoleView(context, context.getString(R.string.mosaic), mosaics) {

    enum class Mode { MODE_MOSAIC, MODE_ERASER }

    interface Listener {
        fun onConfirm()
        fun onWidthChanged(width: Float)
        fun onUndo()
        fun onModeChanged(modeEnum: Mode)
        fun onMosaicChanged(mosaicRes: Int)
        fun onCancel()
    }

    private var listener: Listener? = null

    /** The pattern mosaic strokes paint with: the first one until another is picked. */
    var mosaicRes: Int = mosaics.firstOrNull() ?: 0
        private set

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun makeItemView(item: Int): View = ImageView(context).apply {
        setImageResource(item)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onItemSelected(item: Int) {
        mosaicRes = item
        listener?.onMosaicChanged(item)
    }

    override fun onWidthChanged(width: Float) {
        listener?.onWidthChanged(width)
    }

    override fun onEraserChanged(eraser: Boolean) {
        listener?.onModeChanged(if (eraser) Mode.MODE_ERASER else Mode.MODE_MOSAIC)
    }

    override fun onUndoClick() {
        listener?.onUndo()
    }

    override fun onGiveUp() {
        listener?.onCancel()
        close()
    }

    override fun onApply() {
        listener?.onConfirm()
        close()
    }
}
