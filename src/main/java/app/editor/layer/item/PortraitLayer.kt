/*
 * Portrait layer that can show a hint box above itself and can swap portrait info temporarily.
 * bindPortraitInfo saves the info in effect before the first bind. release reapplies that saved
 * info and clears it, while reset clears it without reapplying. The hint rectangle is laid out in
 * attachBitmap and moved with the layer in translate. It is drawn only while showHint is set and
 * is hidden whenever the layer is deactivated.
 */
package app.editor.layer.item

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.common.BitmapUtils
import app.common.dpToPx
import cm.lib.utils.UtilsSize
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.make.view.MPLayerView
import kotlin.math.min

class PortraitLayer(
    context: Context, objName: String
) : LayerItem(context, ObjEnum.OBJ_PERSON, objName) {
    /**
     * The elvis keeps the earliest saved info, so repeated binds before release still restore the
     * state from before the first bind.
     */
    override fun bindPortraitInfo(portraitInfo: PortraitInfo) {
        this.portraitInfo = this.portraitInfo ?: currentPortraitInfo()
        applyPortraitInfo(portraitInfo)
        setPortrait(portraitInfo.getPortrait())
    }

    private var portraitInfo: PortraitInfo? = null

    override fun reset() {
        super.reset()
        portraitInfo = null
    }

    override fun calcFittedWidth(width: Int, bitmap: Bitmap): Int {
        return super.calcFittedWidth(width, bitmap)
    }

    /**
     * Caps the width at the clip image's width, or the bitmap's width if that reads as zero, and
     * at half the screen width. If the fitted width exceeds 80% of the view height, the bitmap is
     * scaled so its height fits that 80% instead. Example: vh 1000, bitmap 600x1200, fitted 900 >
     * 800, ratio 800/1200 = 0.667, result 400.
     */
    override fun computeDisplayWidth(context: Context?, bitmap: Bitmap, vw: Int, vh: Int): Int {
        val size = currentPortraitInfo()?.let { BitmapUtils.getImageSize(it.pathClip) }
        val imageWidth = size?.width ?: 0
        val matchWidth = UtilsSize.getScreenWidth(context) shr 1
        val expectWidth = min(if (imageWidth == 0) bitmap.width else imageWidth, matchWidth)
        val fittedWidth = calcFittedWidth(expectWidth, bitmap)
        val canvasHeight = vh * 0.8f
        val isHeightLarger = fittedWidth > canvasHeight
        return if (isHeightLarger) {
            val ratio = canvasHeight / bitmap.height
            (bitmap.width * ratio).toInt()
        } else {
            expectWidth
        }
    }

    override fun attachBitmap(bitmap: Bitmap, parentView: MPLayerView) {
        super.attachBitmap(bitmap, parentView)
        // The hint is 320x100, centered horizontally over parentRect() and ending 60 above its
        // top. With left 100, width 500 and top 400, it becomes (190, 240, 510, 340).
        val t = (parentRect().top - hintHeight) - (hintOffset)
        val l = parentRect().left + (parentRect().width() - hintWidth) / 2f
        hintRect.set(l, t, l + hintWidth, t + hintHeight)
    }

    override fun release() {
        super.release()
        portraitInfo?.let {
            applyPortraitInfo(it)
            portraitInfo = null
        }
    }

    var hintRect = RectF()
    val hintPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.apply {
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            textSize = dpToPx(12).toFloat()
        }
    }
    private val hintHeight = 100f
    private val hintWidth = 320f
    private val hintOffset = 60f
    private var showHint = false
    private var active = false
    /**
     * The flag is kept here because isActive is overridden to read it. Turning the layer off also
     * hides the hint.
     */
    override fun setActive(value: Boolean) {
        active = value
        super.setActive(value)
        if (!value) {
            setShowHint(false)
        }
    }

    override fun isActive(): Boolean {
        return active
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (showHint) {
            val r = 50f
            hintPaint.color = Color.WHITE
            canvas.drawRoundRect(hintRect, r, r, hintPaint)
            hintPaint.color = Color.RED
            hintPaint.fontMetrics.let { fm ->
                val cy = hintRect.centerY() - (fm.ascent + fm.descent) / 2f
                val cx = hintRect.centerX()
                canvas.drawText("双击替换图片", cx, cy, hintPaint)
            }
        }
    }

    override fun translate(dx: Float, dy: Float) {
        super.translate(dx, dy)
        hintRect.offset(dx, dy)
    }

    fun isShowHint(): Boolean = showHint

    fun setShowHint(showHint: Boolean) {
        this.showHint = showHint
        hostView()?.invalidate()
    }
}
