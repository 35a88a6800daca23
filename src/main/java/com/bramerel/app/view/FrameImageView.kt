/*
 * Composes a photo with an optional nine-patch frame into an off-screen bitmap the size of the
 * source image, then draws that bitmap scaled to fit and centred in the view. setBitmap and
 * onSizeChanged rebuild the off-screen bitmap and draw the plain photo onto it. setFrame clears it
 * to white, draws a shrunken copy of the photo and stretches the frame over the whole area. A
 * frame requested before the off-screen canvas exists is held and applied on the next non-zero
 * size change.
 */
package com.bramerel.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.NinePatch
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.bramerel.app.bean.PhotoFrameItem
import kotlin.math.min

class FrameImageView : View {
    var mSourceBitmap: Bitmap? = null //源图片bitmap

    var mResultBitmap: Bitmap? = null //结果bitmap
    var mBitmapCanvas: Canvas? = null
    var mMatrix = Matrix()
    /**
     * Frame that arrived while mBitmapCanvas was still null. onSizeChanged replays it, and
     * setFrame clears it before trying again.
     */
    private var mPendingFrame: PhotoFrameItem? = null
    /**
     * Throws if read before both a source bitmap and a non-zero view size exist, because
     * mResultBitmap is created only then.
     */
    val resultBitmap: Bitmap
        get() = mResultBitmap!!

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    private fun setup() {

    }

    private fun createResultBitmap() {
        // The result bitmap matches the source image, not the view, but it is created only once
        // the view has a size. Calling setBitmap before layout therefore leaves it null until
        // onSizeChanged.
        if (width == 0 || height == 0) return
        mSourceBitmap?.let {
            mResultBitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
            mBitmapCanvas = Canvas(mResultBitmap!!)
        }
    }

    private fun drawSourceOnCanvas() {
        mSourceBitmap?.let { bitmap ->
            mBitmapCanvas?.drawBitmap(bitmap, 0f, 0f, null)
        }
    }

    private fun updateMatrix() {
        mSourceBitmap?.let {
            mMatrix.reset()

            // Uniform fit ratio: a 1000x500 view and a 2000x2000 source give min(0.5, 0.25) =
            // 0.25. That yields a 500x500 image with dx = 250 and dy = 0.
            val ratio =
                min((width * 1f) / (it.width * 1f), (height * 1f) / (it.height * 1f))

            mMatrix.postScale(ratio, ratio)

            val dx = (width - it.width * ratio) / 2F
            val dy = (height - it.height * ratio) / 2F
            mMatrix.postTranslate(dx, dy)

            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mResultBitmap?.let {
            canvas.drawBitmap(it, mMatrix, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // 当初始化完成后，调用创建 一个图层(bitmap),whiteBoard,用于绘制图片
            createResultBitmap()
            // 将传进来的bitmap绘制到whiteBoard上面
            drawSourceOnCanvas()
            // 将原本bitmap变换大小（把这些大图经变换，让它适应一屏）
            updateMatrix()
            // Replays a frame that setFrame deferred because the canvas did not exist yet.
            mPendingFrame?.let { setFrame(it) }
        }
    }

    fun setBitmap(bitmap: Bitmap) {
        mSourceBitmap = bitmap

        // 当初始化完成后，调用创建 一个图层(bitmap),whiteBoard,用于绘制图片
        createResultBitmap()
        // 将传进来的bitmap绘制到whiteBoard上面
        drawSourceOnCanvas()
        // 将原本bitmap变换大小（把这些大图经变换，让它适应一屏）
        updateMatrix()
    }

    fun reset2() {
    }

    fun setFrame(item: PhotoFrameItem) {
        mPendingFrame = null
        // 清空画布为白色
        mBitmapCanvas?.drawColor(android.graphics.Color.WHITE)

        // An id of -1 means no frame: the canvas, just cleared to white, gets the plain source
        // again.
        if (item.id == -1L) {
            // 将传进来的bitmap绘制到whiteBoard上面
            drawSourceOnCanvas()
            // 将原本bitmap变换大小（把这些大图经变换，让它适应一屏）
            updateMatrix()

        } else {
            if (mBitmapCanvas == null) {
                mPendingFrame = item
                return
            }
            // Shrinks the photo about its centre so the frame border surrounds it. With scale 0.8
            // on a 1000x800 source, the image becomes 800x640, offset by (100, 80).
            val matrix = Matrix()
            // 1.设置缩放比例
            val scale = item.scale
            matrix.setScale(scale, scale)
            matrix.postTranslate(
                mSourceBitmap!!.width * (1 - scale) / 2,
                mSourceBitmap!!.height * (1 - scale) / 2
            )

            mBitmapCanvas!!.drawBitmap(mSourceBitmap!!, matrix, null)

            //Canvas绘制图片基本可以满足所有需求，但是缺图片拉伸此类不能进行局部进行拉伸，drawBitmap中的第三个参数为Rect类型
            //可以使用这个属性，对bitmap进行切割，将切割不用拉伸的图片，在进行拉伸对应的尺寸在进行处理

            item.getFrameBitmap(context)?.let {
                // The frame bitmap's own nine-patch chunk describes how it stretches. It is drawn
                // over the photo across the full source-sized rectangle.
                val patch = NinePatch(it, it.ninePatchChunk, null)
                // 绘制到自己涂鸦
                patch.draw(
                    mBitmapCanvas!!,
                    Rect(0, 0, mSourceBitmap!!.width, mSourceBitmap!!.height)
                )
            }

            // 将原本bitmap变换大小（把这些大图经变换，让它适应一屏）
            updateMatrix()
        }

    }

}
