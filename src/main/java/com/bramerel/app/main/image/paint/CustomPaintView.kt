package com.bramerel.app.main.image.paint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Brush strokes over the picture, drawn into a bitmap of the view's size: coloured strokes, strokes
 * of a mosaic pattern, or eraser strokes that wipe earlier ones. Strokes are kept for undo.
 */
class CustomPaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private class Stroke(val path: Path, val paint: Paint)

    private val strokes = ArrayList<Stroke>()
    private var paintBitmap: Bitmap? = null
    private var paintCanvas: Canvas? = null
    private var currentPath: Path? = null
    private var color = Color.RED
    private var brushWidth = 20f
    private var eraser = false
    private var mosaicMode = false
    private var mosaicShader: Shader? = null
    private var previewWidth = false
    private var lastX = 0f
    private var lastY = 0f
    private val previewPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2f
    }

    /** The strokes drawn, or null when there are none. */
    fun getPaintBit(): Bitmap? = if (strokes.isEmpty()) null else paintBitmap

    fun clearPaint() {
        strokes.clear()
        redraw()
    }

    fun undoPaint() {
        if (strokes.isNotEmpty()) strokes.removeAt(strokes.size - 1)
        redraw()
    }

    /** The stroke width; with showPreview a circle of that width shows until the next stroke. */
    fun setPaintWidth(width: Float, showPreview: Boolean) {
        brushWidth = width
        previewWidth = showPreview
        invalidate()
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setEraser(eraser: Boolean) {
        this.eraser = eraser
    }

    fun setMosaicMode(mosaic: Boolean) {
        mosaicMode = mosaic
    }

    /** The pattern that mosaic strokes paint with, tiled. */
    fun setMosaic(resId: Int) {
        val pattern = BitmapFactory.decodeResource(resources, resId) ?: return
        mosaicShader = BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    private fun newPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushWidth
        when {
            eraser -> xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            mosaicMode && mosaicShader != null -> shader = mosaicShader
            else -> color = this@CustomPaintView.color
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        paintBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        paintCanvas = Canvas(paintBitmap!!)
        redraw()
    }

    private fun redraw() {
        paintBitmap?.eraseColor(Color.TRANSPARENT)
        strokes.forEach { paintCanvas?.drawPath(it.path, it.paint) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paintBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        if (previewWidth) canvas.drawCircle(width / 2f, height / 2f, brushWidth / 2f, previewPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                previewWidth = false
                val path = Path().apply { moveTo(x, y) }
                currentPath = path
                strokes.add(Stroke(path, newPaint()))
            }
            MotionEvent.ACTION_MOVE -> currentPath?.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentPath?.lineTo(x, y)
                currentPath = null
            }
        }
        lastX = x
        lastY = y
        redraw()
        return true
    }
}
