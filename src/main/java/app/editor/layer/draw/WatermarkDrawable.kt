/*
 * Draws a 30 by 30 checkerboard of light grey and white squares sized from the screen width, for
 * use as a background. The cell size and the intrinsic width and height all come from the screen
 * width read once at construction. Cells are painted from the canvas origin and do not depend on
 * the bounds.
 */
package app.editor.layer.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.base.AppModuleFactory
import cm.lib.utils.UtilsSize

class WatermarkDrawable: Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val screenWidth = UtilsSize.getScreenWidth(AppModuleFactory.getApplication())
    private val cellCount = 30
    private val cellRect = Rect()

    /**
     * A cell is grey when x and y have the same parity: (0,0) and (1,1) are grey, (1,0) and (0,1)
     * are white.
     */
    private fun isCheckedCell(x: Int, y: Int): Boolean {
        return if (x % 2 == 0) {
            y % 2 == 0
        } else {
            y % 2 == 1
        }
    }

    override fun draw(canvas: Canvas) {
        // Integer division: a 1080 px screen gives 36 px cells, covering exactly 1080; a 1079 px
        // screen gives 35 px cells, covering 1050 and leaving 29 px undrawn.
        val cellSize = screenWidth / cellCount
        repeat(cellCount) { x ->
            repeat(cellCount) { y ->
                val isChecked = isCheckedCell(x, y)
                paint.color = if (isChecked) {
                    0xffd6d6d6.toInt()
                } else {
                    Color.WHITE
                }
                cellRect.set(x * cellSize, y * cellSize, x * cellSize + cellSize, y * cellSize + cellSize)
                canvas.drawRect(cellRect, paint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        // Both cell colours are fully opaque.
        return PixelFormat.OPAQUE
    }

    override fun getIntrinsicWidth(): Int {
        return screenWidth
    }

    override fun getIntrinsicHeight(): Int {
        return screenWidth
    }

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
    }

}
