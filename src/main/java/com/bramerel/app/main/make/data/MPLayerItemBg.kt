/*
 * Draws a background bitmap layer scaled to the parent view's width, with a stroked outline and a
 * single top-left handle that appear while the layer is selected. onBitmapAdded stores the bitmap
 * and sets the paint stroke width before layoutBackground runs, because the frame inset reads that
 * width. Later layout calls recompute the matrix and the draw, frame, handle and touch rects, all
 * held in the LayerItem base.
 */
package com.bramerel.app.main.make.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.bramerel.app.R
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.make.view.MPLayerView
import app.common.inflateRect
import app.common.loadString
import app.editor.layer.item.LayerItem

class MPLayerItemBg(
    context: Context
) : LayerItem(context, ObjEnum.OBJ_BACKGROUND, loadString(R.string.background)) {

    override fun drawContent(canvas: Canvas) {
        getBitmap()?.let {
            canvas.drawBitmap(it, getDrawMatrix(), getPaint())
        }
        if (isSelected()) {
            canvas.drawRect(getDrawRect(), getPaint())
            getHandleBitmap()?.let {
                canvas.drawBitmap(it, getHandleSrcRect(), getTopLeftHandleRect(), null)
            }
        }
    }

    override fun onBitmapAdded(addBit: Bitmap, parentView: MPLayerView) {
        setBitmap(addBit)
        getPaint().strokeWidth = 8f
        layoutBackground(parentView.width.toFloat(), parentView.height.toFloat())
    }

    override fun onOffsetChanged(offsetX: Float, offsetY: Float) {
    }

    override fun onLayoutChanged(left: Int, top: Int, right: Int, bottom: Int) {
        layoutBackground(left.toFloat(), top.toFloat())
    }

    private fun layoutBackground(width: Float, height: Float) {
        getBitmap()?.let { bitmap ->
            getDrawMatrix().reset()
            // The scale comes from the width alone, so the height follows the bitmap's aspect
            // ratio: a 540px-wide bitmap in a 1080px-wide view gets 2.0.
            val size = width * 1.0f / bitmap.width
            getDrawMatrix().postScale(size, size, 0f, 0f)
            val drawableRect = RectF(0f, 0f, width, height)
            setDrawRect(drawableRect)
            getFrameRect().set(getDrawRect())
            val strokeWidth = getPaint().strokeWidth
            getFrameRect().inset(strokeWidth, strokeWidth)
            setTopLeftHandleRect(RectF(getFrameRect().left, getFrameRect().top, getFrameRect().left, getFrameRect().top))
            getTopLeftHandleRect().inflateRect(getHandleSize())
            // After growing around the frame's top-left corner, the handle is shifted down and
            // right by 1.5 handle sizes so it sits inside that corner.
            val offset = getHandleSize() * 1.5f
            getTopLeftHandleRect().offset(offset, offset)
            getTopLeftTouchRect().set(getTopLeftHandleRect())
        }
    }

}
