/*
 * Lets the user paint or erase a selection mask over a bitmap and can then show the bitmap cut out
 * by that mask. setBitmaps fits the origin bitmap to the view through bmpMatrix and turns the cut
 * bitmap into an initial mask in resultBitmap. Touch gestures append ClipPath strokes, and when a
 * finger lifts, rebuildMaskBitmap replays the initial mask plus every stroke into
 * mBitmapComposeMask. onDraw shows the origin under a translucent mask plus the live stroke, or,
 * with showResult, keeps origin pixels only where the mask has alpha. Undo and redo move strokes
 * between two stacks and report through stepListener.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.common.BitmapUtils
import kotlin.math.min

class ModifyClipView : View {

    companion object {
        const val DEFAULT_STROKE_WIDTH = 50f
        const val MODE_DRAW = 0
        const val MODE_ERASE = 1

        const val STATE_IDLE = 0
        const val STATE_ACTIVE = 1
    }

    /**
     * View bounds, set only in setBitmaps. Until then the rect is empty, so createCanvasBitmap
     * returns null and no mask bitmap can be made.
     */
    val rectF = RectF()
    val rectSrc = Rect()

    private var brushPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = DEFAULT_STROKE_WIDTH
        color = 0xFFFC7044.toInt()
    }
    private val erasePaint = Paint().apply {
        color = 0xC5F25959.toInt()
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = DEFAULT_STROKE_WIDTH
        strokeWidth = DEFAULT_STROKE_WIDTH
    }
    private val clearPaint = Paint().apply {
        color = 0
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = DEFAULT_STROKE_WIDTH
        strokeWidth = DEFAULT_STROKE_WIDTH
    }

    /**
     * Strokes in drawing order; during a gesture the last one is the live stroke. redoPaths holds
     * undone strokes and is emptied whenever a new stroke finishes.
     */
    private val paths: MutableList<ClipPath> = arrayListOf()
    private val redoPaths: MutableList<ClipPath> = arrayListOf()

    private val cursorPoint = PointF()
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 5f
    }

    var paintStrokeWidth = DEFAULT_STROKE_WIDTH
        set(value) {
            // The assigned value is a step count, not pixels: 2 gives 50 + 2 * 5 = 60 px for all
            // three paints. Reading the property back returns the pixel width, which also sets the
            // cursor radius to half of it.
            field = DEFAULT_STROKE_WIDTH + value * 5
            brushPaint.strokeWidth = field
            erasePaint.strokeWidth = field
            clearPaint.strokeWidth = field
            resetCursorToCenter()
            invalidate()
        }

    /**
     * Each stroke keeps the mode that was current at ACTION_DOWN, so switching modes later does
     * not change strokes already drawn.
     */
    inner class ClipPath(val mode: Int) : Path()

    private fun resetCursorToCenter() {
        /**
         * Uses the same vertical cursorOffset that setCursorPoint adds to touch points.
         */
        cursorPoint.set(rectF.centerX(), rectF.centerY() + cursorOffset)
    }

    private var touchState = STATE_IDLE
    private var drawMode: Int = MODE_DRAW

    var bmpOrigin: Bitmap? = null
    var bmpClip: Bitmap? = null
    var mCover: Bitmap? = null
    private var lastScale = 0f
    private var lastCursorY = 0f
    var refresh = false
    var hasPath = false
    private var resultBitmap: Bitmap? = null
    private val dstInMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    var mBitmapComposeMask: Bitmap? = null
    var showGuideLine: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x80FFFFFF.toInt()
        strokeWidth = 2f
        pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 5f)
    }
    var stepListener: ((hasUndo: Boolean, hasRedo: Boolean) -> Unit)? = null
    var showResult: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * True only for a non-null bitmap that has not been recycled; drawIfValid applies the same
     * test before running the block.
     */
    fun isBitmapUsable(bitmap: Bitmap?): Boolean {
        return bitmap != null && !bitmap.isRecycled
    }

    fun drawIfValid(bitmap: Bitmap?, block: (Bitmap) -> Unit) {
        bitmap?.takeIf { !it.isRecycled }?.let { block(it) }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        if (showResult) {
            drawResult(canvas)
            return
        }

        drawIfValid(bmpOrigin) { canvas.drawBitmap(it, bmpMatrix, null) }
        // A live erase stroke in an earlier frame leaves DST_OUT on erasePaint, so it must be
        // cleared here or the mask itself would be cut away.
        erasePaint.xfermode = null
        // The layer isolates the mask, so a live erase stroke's DST_OUT removes mask pixels only
        // and not the origin drawn beneath.
        val saveLayer = canvas.saveLayer(rectF, null)
        // The composed mask is used once any stroke has finished; before that, the initial mask
        // from setBitmaps is shown. erasePaint's alpha makes either one translucent.
        if (isBitmapUsable(mBitmapComposeMask)) {
            drawIfValid(mBitmapComposeMask) { canvas.drawBitmap(it, 0f, 0f, erasePaint) }
        } else {
            drawIfValid(resultBitmap) { canvas.drawBitmap(it, 0f, 0f, erasePaint) }
        }
        // The live stroke is drawn only while the finger moves; after lift-off it is baked into
        // mBitmapComposeMask by rebuildMaskBitmap.
        if (touchState == STATE_ACTIVE && paths.isNotEmpty()) {
            val p = paths[paths.lastIndex]
            if (p.mode == MODE_ERASE) {
                erasePaint.xfermode = dstOutMode
            }
            canvas.drawPath(p, erasePaint)
        }
        canvas.restoreToCount(saveLayer)

        if (showGuideLine) {
            canvas.drawLine(0f, rectF.centerY(), rectF.width(), rectF.centerY(), guidePaint)
            canvas.drawLine(rectF.centerX(), 0f, rectF.centerX(), rectF.height(), guidePaint)
        }

        // The cursor is a faint filled disc plus a white outline, and the paint is restored to
        // white stroke after the fill.
        cursorPaint.color = 0x30FFFFFF
        cursorPaint.style = Paint.Style.FILL
        canvas.drawCircle(cursorPoint.x, cursorPoint.y, paintStrokeWidth / 2, cursorPaint)
        cursorPaint.color = Color.WHITE
        cursorPaint.style = Paint.Style.STROKE

        canvas.drawCircle(cursorPoint.x, cursorPoint.y, paintStrokeWidth / 2, cursorPaint)
    }

    private val bmpMatrix = Matrix()

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * post defers the work until the view is measured, so measuredWidth and measuredHeight are
     * real sizes. Example: a 1000x500 bitmap at 90 degrees gives width 500 and height 1000; in a
     * 1080x1920 view the scale is min(2.16, 1.92) = 1.92.
     */
    fun setBitmaps(bitmap: Bitmap?, forCutBitmap: Bitmap?, rotateDegrees: Int) {
        post {
            bmpOrigin = bitmap
            bmpClip = forCutBitmap
            bitmap?.let {
                var width = it.width
                var height = it.height
                val needRotate = rotateDegrees == 90 || rotateDegrees == 270
                if (needRotate) {
                    width = it.height
                    height = it.width
                }
                val scale = min(measuredWidth * 1f / width, measuredHeight * 1f / height)
                if (needRotate) {
                    // The pivot (500, 250) in the example is the unrotated bitmap's centre.
                    // Rotation spans x 250..750 and y -250..750, and the shift by diff 500 to
                    // (-250, 250) moves it to 0..500 by 0..1000 before scaling.
                    bmpMatrix.postRotate(rotateDegrees.toFloat(), height / 2f, width / 2f)
                    val diff = height - width
                    bmpMatrix.postTranslate(-diff / 2f, diff / 2f)
                }
                bmpMatrix.postScale(scale, scale, 0f, 0f)
            }

            rectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
            if (forCutBitmap != null) {
                var out = createCanvasBitmap()
                if (out != null) {
                    // Draws the cut bitmap placed like the origin bitmap, then SRC_IN fills it
                    // with the brush color only where it has alpha, giving the initial mask.
                    val canvas = Canvas(out)
                    brushPaint.xfermode = null
                    if (bitmap != null) {
                        // preScale maps the cut bitmap's pixels onto the origin's size first: an
                        // origin 1000 wide and a cut bitmap 500 wide give an x factor of 2, so
                        // both land on the same screen area.
                        val cutMatrix = Matrix(bmpMatrix)
                        cutMatrix.preScale(
                            bitmap.width * 1f / forCutBitmap.width,
                            bitmap.height * 1f / forCutBitmap.height
                        )
                        canvas.drawBitmap(forCutBitmap, cutMatrix, brushPaint)
                    } else {
                        // With no origin bitmap, the cut bitmap is stretched over the whole view.
                        rectSrc.set(0, 0, forCutBitmap.width, forCutBitmap.height)
                        canvas.drawBitmap(forCutBitmap, rectSrc, rectF, brushPaint)
                    }
                    canvas.drawColor(0xFFFC7044.toInt(), PorterDuff.Mode.SRC_IN)
                    brushPaint.xfermode = null
                    resultBitmap = out
                }
            }
            resetCursorToCenter()
            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (showResult) {
            return super.onTouchEvent(event)
        }
        refresh = false
        val action = event.actionMasked and event.action
        var handled = false
        when (action) {
            // A stroke starts at touch-down. A tap without movement still adds an empty path,
            // which counts as an undo step.
            MotionEvent.ACTION_DOWN -> {
                val item = ClipPath(drawMode)
                paths.add(item)
                setCursorPoint(event.x, event.y)
                item.moveTo(cursorPoint.x, cursorPoint.y)
                refresh = true
                handled = true
            }

            MotionEvent.ACTION_MOVE -> {
                touchState = STATE_ACTIVE
                setCursorPoint(event.x, event.y)
                if (paths.isNotEmpty()) {
                    paths[paths.lastIndex].lineTo(cursorPoint.x, cursorPoint.y)
                }
                refresh = true
                handled = true
            }

            // On lift, the mask is rebuilt so the finished stroke stays, and redo history is
            // dropped because it no longer follows from the current strokes.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                rebuildMaskBitmap()
                redoPaths.clear()
                notifyStepChanged()
                touchState = STATE_IDLE
            }
        }
        invalidate()
        // Down and move are always consumed, so the view keeps getting the rest of the gesture.
        return handled or super.onTouchEvent(event)
    }

    /**
     * Returns null while the view has no size, leaving mBitmapComposeMask null so drawing falls
     * back to resultBitmap.
     */
    private fun createCanvasBitmap(): Bitmap? = if (rectF.width() > 0f && rectF.height() > 0f) {
        Bitmap.createBitmap(
            rectF.width().toInt(), rectF.height().toInt(), Bitmap.Config.ARGB_8888
        )
    } else null

    /**
     * Replays the whole history: the initial mask first, then each stroke in order, with draw
     * strokes painted in brush colour and erase strokes clearing pixels through DST_OUT. Order
     * matters, because a draw stroke after an erase paints the erased area again. The previous
     * mask is recycled before being replaced.
     */
    private fun rebuildMaskBitmap() {
        mBitmapComposeMask?.let { BitmapUtils.recycleBitmap(it) }
        brushPaint.xfermode = null
        val newBmp = createCanvasBitmap()?.also { out ->
            val tempCanvas = Canvas(out)
            if (isBitmapUsable(resultBitmap)) {
                tempCanvas.drawBitmap(resultBitmap!!, 0f, 0f, brushPaint)
            }
            paths.forEach { pathItem ->
                when (pathItem.mode) {
                    MODE_DRAW -> brushPaint.xfermode = null
                    MODE_ERASE -> brushPaint.xfermode = dstOutMode
                }
                tempCanvas.drawPath(pathItem, brushPaint)
            }
        }
        mBitmapComposeMask = newBmp
    }

    private fun drawResult(canvas: Canvas) {
        if (mBitmapComposeMask == null && resultBitmap == null) return
        // A replay may have left DST_OUT on brushPaint.
        brushPaint.xfermode = null
        val layer = canvas.saveLayer(0f, 0f, rectF.width(), rectF.height(), brushPaint)

        drawIfValid(bmpOrigin) { canvas.drawBitmap(it, bmpMatrix, brushPaint) }

        // DST_IN keeps origin pixels only where the mask has alpha, scaled by that alpha, so the
        // layer ends up holding the cut-out image.
        brushPaint.xfermode = dstInMode
        if (isBitmapUsable(mBitmapComposeMask)) {
            drawIfValid(mBitmapComposeMask) { canvas.drawBitmap(it, 0f, 0f, brushPaint) }
        } else {
            drawIfValid(resultBitmap) { canvas.drawBitmap(it, 0f, 0f, brushPaint) }
        }

        canvas.restoreToCount(layer)
        brushPaint.xfermode = null
    }

    var cursorOffset = 0f
        set(value) {
            // The value is a fraction of half the view height: 0.5 on a 1000 px tall view moves
            // the cursor 250 px down. It reads rectF, so it only has an effect after setBitmaps.
            field = value * rectF.height() / 2
            resetCursorToCenter()
            invalidate()
        }

    private fun setCursorPoint(x: Float, y: Float) {
        cursorPoint.set(x, y + cursorOffset)
    }

    /**
     * Returns false when no strokes remain. The initial mask from the cut bitmap is never an undo
     * step.
     */
    fun undo(): Boolean {
        if (paths.isNotEmpty()) {
            redoPaths.add(paths.removeAt(paths.lastIndex))
            rebuildMaskBitmap()
            invalidate()
            notifyStepChanged()
            return true
        }
        return false
    }

    fun redo(): Boolean {
        if (redoPaths.isNotEmpty()) {
            paths.add(redoPaths.removeAt(redoPaths.lastIndex))
            rebuildMaskBitmap()
            invalidate()
            notifyStepChanged()
            return true
        }
        return false
    }

    /**
     * Tells the listener whether undo and redo are currently possible.
     */
    private fun notifyStepChanged() {
        stepListener?.invoke(paths.isNotEmpty(), redoPaths.isNotEmpty())
    }

    /**
     * The fields keep their references, and the drawing helpers skip recycled bitmaps afterwards.
     */
    fun releaseBitmaps() {
        BitmapUtils.recycleBitmap(bmpClip)
        BitmapUtils.recycleBitmap(bmpOrigin)
        BitmapUtils.recycleBitmap(mCover)
        BitmapUtils.recycleBitmap(mBitmapComposeMask)
        BitmapUtils.recycleBitmap(resultBitmap)
    }

    fun setDrawModeDraw() {
        drawMode = MODE_DRAW
    }

    fun setDrawModeErase() {
        drawMode = MODE_ERASE
    }

    /**
     * Renders the cut-out result at view size, whatever showResult is. It returns null if bitmap
     * creation throws, for example when the view has zero width or height.
     */
    fun getCurCanvas(): Bitmap? {
        return try {
            val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            drawResult(canvas)
            canvas.save()
            out
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun containsPoint(x: Float, y: Float): Boolean {
        return rectF.contains(x, y)
    }
}
