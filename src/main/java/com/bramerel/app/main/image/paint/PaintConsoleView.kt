package com.bramerel.app.main.image.paint

import android.content.Context
import android.view.View
import com.bramerel.app.R

/**
 * The brush panel: colours, width, brush or eraser, undo.
 */
class PaintConsoleView(context: Context, colors: List<Int>) : BrushConsoleView(context, context.getString(R.string.paint), colors) {

    enum class Mode { MODE_PAINT, MODE_ERASER }

    interface Listener {
        fun onCancel()
        fun onConfirm()
        fun onWidthChanged(width: Float)
        fun onColorChanged(color: Int)
        fun onUndo()
        fun onModeChanged(modeEnum: Mode)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun makeItemView(item: Int): View = View(context).apply { setBackgroundColor(item) }

    override fun onItemSelected(item: Int) {
        listener?.onColorChanged(item)
    }

    override fun onWidthChanged(width: Float) {
        listener?.onWidthChanged(width)
    }

    override fun onEraserChanged(eraser: Boolean) {
        listener?.onModeChanged(if (eraser) Mode.MODE_ERASER else Mode.MODE_PAINT)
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
