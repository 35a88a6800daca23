/*
 * Watermark layer laid out against the parent's right and bottom edges at no more than a quarter
 * of the parent width. It is laid out again on attach and on every bounds change. The frame, and
 * the defaultBitmap for entities whose category is not 1, are drawn only while the layer is
 * active.
 */
package app.editor.layer.item

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import app.common.inflateRect
import com.bramerel.app.bean.WatermarkEntity
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.make.view.MPLayerView
import kotlin.math.min

class WatermarkLayer(
    context: Context, objEnum: ObjEnum, objName: String
) : LayerItem(context, objEnum, objName) {

    /**
     * Draws nothing when no bitmap is set, and does not call super.draw.
     */
    override fun draw(canvas: Canvas) {
        bitmap()?.let { bitmap ->
            canvas.drawBitmap(bitmap, matrix(), null)
            if (isActive()) {
                canvas.drawRect(frameRect(), framePaint())
                if (hasNonDefaultCategory()) {
                    defaultBitmap()?.let {
                        canvas.drawBitmap(it, srcRect(), dstRect(), null)
                    }
                }
            }
        }
    }

    private var watermark: WatermarkEntity? = null

    val watermarkInfo: WatermarkEntity?
        get() = watermark

    private fun hasNonDefaultCategory(): Boolean {
        val wm = watermark
        return wm != null && wm.category != 1
    }

    /**
     * Passing null clears the layer's bitmap as well.
     */
    fun setWatermark(wm: WatermarkEntity?) {
        this.watermark = wm
        setBitmap(watermark?.bitmap)
    }

    override fun attachBitmap(bitmap: Bitmap, parentView: MPLayerView) {
        setBitmap(bitmap)
        // 计算显示的宽、高、位置等信息
        val w = parentView.width
        val h = parentView.height
        layoutBitmap(bitmap, w, h)
    }

    override fun onBoundsChanged(parentWidth: Int, parentHeight: Int, width: Int, height: Int) {
        super.onBoundsChanged(parentWidth, parentHeight, width, height)
        layoutBitmap(this.bitmap(), parentWidth, parentHeight)
    }

    private fun layoutBitmap(bitmap: Bitmap?, width: Int, height: Int) {
        bitmap ?: return
        // 居右下角
        matrix().reset()
        // Example: parent 1080x1920, bitmap 400x200. Then w = min(400, 270) = 270, ratio 0.675,
        // scaled height 135, and the rect is (810, 1785, 1080, 1920).
        val w = min(bitmap.width, width shr 2)
        val ratio = w * 1f / bitmap.width
        val scaledHeight = ratio * bitmap.height
        val l = (width - w).toFloat()
        val t = height - scaledHeight
        val r = l + w
        val b = t + scaledHeight

        // Translating first and then scaling about (l, t) keeps the bitmap's top-left corner at
        // (l, t) while shrinking it by ratio.
        matrix().postTranslate(l, t)
        matrix().postScale(ratio, ratio, l, t)

        setDrawRect(RectF(l, t, r, b))

        defaultBitmap()?.let {
            setSourceRect(Rect(0, 0, it.width, it.height))
        }

        // setHitRect gets a zero-size rect at (l, t). boundsRect() is then grown by padding() and
        // copied into dstRect(), where draw places defaultBitmap.
        if (hasNonDefaultCategory()) {
            setHitRect(RectF(l, t, l, t))
            boundsRect().inflateRect(padding())
            dstRect().set(boundsRect())
        }
    }

    override fun translate(dx: Float, dy: Float) {
        // do not translate
    }
}
