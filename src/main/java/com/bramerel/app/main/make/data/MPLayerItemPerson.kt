/*
 * Places a person layer over a preview in one of two ways. layoutPortrait maps the portrait
 * rectangle from the base item's portrait info out of bitmap pixels into preview coordinates.
 * fitBitmapToView instead centres the whole bitmap in a view. Both then build the same frame,
 * handle, origin and touch rectangles on the LayerItem base, so the two handle blocks must be kept
 * in step by hand. onBitmapAdded and replaceBitmap pass the parent's measured size, which is 0
 * before measurement and then gives a scale ratio of 0.
 */
package com.bramerel.app.main.make.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.make.view.MPLayerView
import app.common.inflateRect
import app.common.loadString
import app.editor.layer.item.LayerItem
import kotlin.math.min

class MPLayerItemPerson(
    context: Context
) : LayerItem(context, ObjEnum.OBJ_PERSON, loadString(R.string.text_person)) {

    override fun onBitmapAdded(addBit: Bitmap, parentView: MPLayerView) {
        val width = parentView.measuredWidth
        val height = parentView.measuredHeight
        layoutPortrait(addBit, width, height)
    }

    override fun onLayoutChanged(left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayoutChanged(left, top, right, bottom)
        layoutPortrait(getBitmap(), left, top)
    }

    /**
     * A null bitmap leaves the layer unchanged. Otherwise the layout is rebuilt for the new
     * bitmap, and a zero offset is then reported through onOffsetChanged.
     */
    override fun replaceBitmap(bitmap: Bitmap?, view: MPLayerView) {
        if (bitmap == null) {
            return
        }
        onBitmapAdded(bitmap, view)
        onOffsetChanged(0f, 0f)
    }

    private fun layoutPortrait(bitmap: Bitmap?, previewWidth: Int, previewHeight: Int) {
        // Without portrait info or a bitmap, the method returns before touching any state, so the
        // previous layout stays.
        val portrait: PortraitInfo = getPortraitInfo() ?: return
        if (bitmap == null) {
            return
        }
        val portraitLeft: Int = portrait.left
        val portraitTop: Int = portrait.top
        val portraitRight: Int = portrait.right
        val portraitBottom: Int = portrait.bottom
        setBitmap(bitmap)
        setSourceBitmap(bitmap)
        setPortraitRect(Rect(portraitLeft, portraitTop, portraitRight, portraitBottom))
        val scaleH = previewWidth * 1.0f / bitmap.width
        val scaleV = previewHeight * 1.0f / bitmap.height
        // The smaller of the two scales fits the whole bitmap inside the preview: a 2160x3000
        // bitmap in a 1080x1920 preview gives 0.5 and 0.64, so 0.5 is used.
        val ratio = min(scaleH, scaleV)
        // The portrait rectangle is scaled into preview space, so a left of 400 becomes 200 at
        // ratio 0.5; the stored positions are truncated to Int.
        val dLeft = portraitLeft * ratio
        val dTop = portraitTop * ratio
        val dRight = portraitRight * ratio
        val dBottom = portraitBottom * ratio
        setPositionX(dLeft.toInt())
        setPositionY(dTop.toInt())
        val drawableRect = RectF(dLeft, dTop, dRight, dBottom)
        setDrawRect(drawableRect)
        getDrawMatrix().reset()
        // The matrix only scales and does not translate, so the bitmap is drawn from the origin
        // and its portrait area lands on the scaled rectangle computed above.
        getDrawMatrix().postScale(ratio, ratio)
        setInitialWidth(getDrawRect().width())
        setInitialized(true)
        getFrameRect().set(getDrawRect())
        // updateHandleSize must run before the frame is inset, because the inset and every handle
        // rectangle below read the handle size.
        updateHandleSize()
        getFrameRect().inset(getHandleSize(), getHandleSize())
        // The source rectangle spans the whole shared default handle bitmap; the !! throws if no
        // default handle bitmap is available.
        setHandleSrcRect(Rect(0, 0, LayerItem.defaultHandleBitmap()!!.width, LayerItem.defaultHandleBitmap()!!.height))
        // The top-left and bottom-right handles are squares twice the handle size wide, centred on
        // the frame corners. The top-right and bottom-left handles start as zero-size rectangles
        // at their corners and are then grown by inflateRect.
        val rectTransLeft = getFrameRect().left - getHandleSize()
        val rectTransTop = getFrameRect().top - getHandleSize()
        val rectTransRight = getFrameRect().left + getHandleSize()
        val rectTransBottom = getFrameRect().top + getHandleSize()
        setTopLeftHandleRect(RectF(rectTransLeft, rectTransTop, rectTransRight, rectTransBottom))
        val rectRotateLeft = getFrameRect().right - getHandleSize()
        val rectRotateTop = getFrameRect().bottom - getHandleSize()
        val rectRotateRight = getFrameRect().right + getHandleSize()
        val rectRotateBottom = getFrameRect().bottom + getHandleSize()
        setBottomRightHandleRect(RectF(rectRotateLeft, rectRotateTop, rectRotateRight, rectRotateBottom))
        val mirrorLeft = getFrameRect().right
        val mirrorTop = getFrameRect().top
        val mirrorRight = getFrameRect().right
        val mirrorBottom = getFrameRect().top
        setTopRightHandleRect(RectF(mirrorLeft, mirrorTop, mirrorRight, mirrorBottom))
        val handleRight = getHandleSize()
        getTopRightHandleRect().inflateRect(handleRight * 1.0f)
        val deleteHandleLeft = getFrameRect().left
        val deleteHandleTop = getFrameRect().bottom
        val deleteHandleRight = getFrameRect().left
        val deleteHandleBottom = getFrameRect().bottom
        setBottomLeftHandleRect(RectF(deleteHandleLeft, deleteHandleTop, deleteHandleRight, deleteHandleBottom))
        getBottomLeftHandleRect().inflateRect(handleRight * 1.0f)
        // Copies are stored as the origin rectangles, so later changes to the live handle
        // rectangles leave them untouched.
        setBottomRightHandleOriginRect(RectF(getBottomRightHandleRect()))
        setTopLeftHandleOriginRect(RectF(getTopLeftHandleRect()))
        getTopRightTouchRect().set(getTopRightHandleRect())
        getBottomLeftTouchRect().set(getBottomLeftHandleRect())
    }

    fun fitBitmapToView(bitmap: Bitmap?, parentView: View) {
        val viewWidth = parentView.measuredWidth
        val viewHeight = parentView.measuredHeight
        // The measured size is read first, but a null bitmap returns before any state changes;
        // this method never stores the bitmap, only the geometry.
        val image = bitmap ?: return
        val scaleH = viewWidth.toFloat() / image.width
        val scaleV = viewHeight.toFloat() / image.height
        val scaleFactor = min(scaleH, scaleV)
        val newWidth = (image.width * scaleFactor).toInt()
        val newHeight = (image.height * scaleFactor).toInt()
        // Centring uses integer division. A 1000x1000 bitmap in a 1080x1920 view scales by 1.08 to
        // 1080x1080, giving a left of 0 and a top of 420.
        val dLeft = (viewWidth - newWidth) / 2
        val dTop = (viewHeight - newHeight) / 2
        val dRight = dLeft + newWidth
        val dBottom = dTop + newHeight
        setPositionX(dLeft)
        setPositionY(dTop)
        val drawableRect = RectF(dLeft.toFloat(), dTop.toFloat(), dRight.toFloat(), dBottom.toFloat())
        setDrawRect(drawableRect)
        getDrawMatrix().reset()
        getDrawMatrix().postTranslate(getDrawRect().left, getDrawRect().top)
        // Scaling about the draw rectangle's top-left, after translating there, keeps the bitmap's
        // top-left corner fixed at that point while the bitmap grows or shrinks.
        getDrawMatrix().postScale(scaleFactor, scaleFactor, getDrawRect().left, getDrawRect().top)
        setInitialWidth(getDrawRect().width())
        setInitialized(true)
        getFrameRect().set(getDrawRect())
        updateHandleSize()
        getFrameRect().inset(getHandleSize(), getHandleSize())
        setHandleSrcRect(Rect(0, 0, LayerItem.defaultHandleBitmap()!!.width, LayerItem.defaultHandleBitmap()!!.height))
        val transLeft = getFrameRect().left - getHandleSize()
        val transTop = getFrameRect().top - getHandleSize()
        val transRight = getFrameRect().left + getHandleSize()
        val transBottom = getFrameRect().top + getHandleSize()
        setTopLeftHandleRect(RectF(transLeft, transTop, transRight, transBottom))
        val rotateLeft = getFrameRect().right - getHandleSize()
        val rotateTop = getFrameRect().bottom - getHandleSize()
        val rotateRight = getFrameRect().right + getHandleSize()
        val rotateBottom = getFrameRect().bottom + getHandleSize()
        setBottomRightHandleRect(RectF(rotateLeft, rotateTop, rotateRight, rotateBottom))
        val mirrorLeft = getFrameRect().right
        val mirrorTop = getFrameRect().top
        val mirrorRight = getFrameRect().right
        val mirrorBottom = getFrameRect().top
        setTopRightHandleRect(RectF(mirrorLeft, mirrorTop, mirrorRight, mirrorBottom))
        getTopRightHandleRect().inflateRect(getHandleSize() * 1.0f)
        val deleteLeft = getFrameRect().left
        val deleteTop = getFrameRect().bottom
        val deleteRight = getFrameRect().left
        val deleteBottom = getFrameRect().bottom
        setBottomLeftHandleRect(RectF(deleteLeft, deleteTop, deleteRight, deleteBottom))
        getBottomLeftHandleRect().inflateRect(getHandleSize() * 1.0f)
        setBottomRightHandleOriginRect(RectF(getBottomRightHandleRect()))
        setTopLeftHandleOriginRect(RectF(getTopLeftHandleRect()))
        getTopRightTouchRect().set(getTopRightHandleRect())
        getBottomLeftTouchRect().set(getBottomLeftHandleRect())
    }

}
