/*
 * Lets the user adjust saturation, brightness or contrast of the listener's preview bitmap. It
 * renders each seek bar change through a ColorMatrix into a separate ARGB_8888 bitmap and passes
 * the result to the listener with code 8. setActionListener must run before any adjustment; until
 * it does, the setters have no source and return early. When a change has been made and the user
 * then taps a mode, updateControls makes the last result the new source, so adjustments stack.
 * Restore and give-up return to the captured original with every bar at 90, and apply reports
 * completion and logs the chosen tool.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import app.common.PuzzleThemeProvider
import app.edit.tools.WatermarkEditor
import app.edit.tools.WatermarkEditor.WatermarkActionListener
import app.common.getColorById
import app.ui.binding.ViewAdjustBinding
import cm.lib.utils.UtilsLog
import com.bramerel.app.R
import org.json.JSONException
import org.json.JSONObject

class MPAdjustView : FrameLayout, SeekBar.OnSeekBarChangeListener,
    WatermarkEditor {
    /**
     * 调整的Bitmap
     */
    private var adjustedBitmap: Bitmap? = null

    /**
     * 预览的原图Bitmap
     */
    private var sourceBitmap: Bitmap? = null

    /**
     * Restore point captured in setActionListener; resetState puts sourceBitmap back to it,
     * discarding every stacked adjustment.
     */
    private var originalBitmap: Bitmap? = null

    /**
     * 上一次应用的类型
     */
    private var appliedMode = 0

    /**
     * Set by any user drag and cleared only by resetState. While true, each updateControls call
     * promotes adjustedBitmap to sourceBitmap and zeroes appliedMode, so the next setter allocates
     * a fresh target instead of drawing over the bitmap that is now its source.
     */
    private var modified = false


    /**
     * Supplies the preview bitmap and receives every rendered result, click and apply event,
     * always tagged with code 8.
     */
    private var actionListener: WatermarkActionListener? = null

    /**
     * 饱和度
     */
    private val saturationMode = 1

    /**
     * 明暗度
     */
    private val brightnessMode = 2

    /**
     * 对比度
     */
    private val contrastMode = 3

    constructor(context: Context) : this(context , null )

    internal constructor(context: Context, attrs: AttributeSet?) : this(context,
        attrs, 0)

    constructor(context: Context,attrs: AttributeSet? , defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflated with attachToRoot true. binding is assigned here before updateControls runs,
        // because updateControls reads it.
        binding = ViewAdjustBinding.inflate(LayoutInflater.from(context), this, true)

        binding.toolbar.title.text = resources.getText(R.string.adjust)
        // Runs before colorMatrix and paint exist, which is fine because it never touches them;
        // modified is still false, so no bitmap swap happens.
        updateControls()
        colorMatrix = ColorMatrix()
        paint = Paint()
        binding.brightnessSeekBar.setOnSeekBarChangeListener(this)
        binding.saturationSeekBar.setOnSeekBarChangeListener(this)
        binding.contrastSeekBar.setOnSeekBarChangeListener(this)
        for (id in arrayOf(R.id.view_restore,
            R.id.view_saturation,
            R.id.view_brightness,
            R.id.view_contrast,
            R.id.fl_give_up,
            R.id.fl_apply)) {
            // All six buttons share handleClick; the safe call skips any id that this layout does
            // not contain.
            findViewById<View>(id)?.setOnClickListener(this::handleClick)
        }
    }

    val binding: ViewAdjustBinding

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    private var colorMatrix: ColorMatrix? = null
    private var paint: Paint? = null
    /**
     * Chooses which setter onProgressChanged calls. It starts at saturation, which matches the
     * only bar that the constructor's updateControls call makes visible.
     */
    private var currentMode = saturationMode
    /**
     * The preview becomes both the working source and the restore point. They are the same
     * reference until updateControls promotes a result.
     */
    override fun setActionListener(actionListener: WatermarkActionListener) {
        this.actionListener = actionListener
        sourceBitmap = actionListener.getPreviewBitmap()
        originalBitmap = sourceBitmap
    }

    override fun onProgressChanged(seekBar: SeekBar?, progess: Int, fromUser: Boolean) {
        // Progress set in code, such as resetState's 90, stops here, so a reset neither re-renders
        // nor marks the view modified.
        if (!fromUser) {
            return
        }
        modified = true
        // Dispatch depends on currentMode, not on which SeekBar fired. This works because
        // updateControls shows only the current mode's bar.
        if (currentMode == saturationMode) {
            setSaturation(progess)
        } else if (currentMode == brightnessMode) {
            setBrightness(progess)
        } else if (currentMode == contrastMode) {
            setContract(progess)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    /**
     * 90 is neutral for all three mappings: a brightness offset of 0, saturation 1.0 and a
     * contrast scale of 1.0. modified is cleared before updateControls runs, so the reset source
     * is not overwritten by the last result.
     */
    fun resetState() {
        currentMode = saturationMode
        binding.saturationSeekBar.progress = 90
        binding.brightnessSeekBar.progress = 90
        binding.contrastSeekBar.progress = 90
        appliedMode =  0
        modified = false
        sourceBitmap = originalBitmap
        updateControls()
    }

    /**
     * The last tool tapped, used only as the logged value. Restore and give-up clear it, and apply
     * skips logging when it is empty.
     */
    private var adjustType = ""
    fun handleClick(v: View) {
        when (v.id) {
            R.id.view_restore -> {
                resetState()
                // Restore resets first and then notifies, while give-up notifies first and then
                // resets; both report code 8 through onItemClick.
                actionListener?.onItemClick(this, 8)
                adjustType = ""
            }

            R.id.view_saturation -> {
                currentMode = saturationMode
                updateControls()
                adjustType = "saturation"
            }

            R.id.view_brightness -> {
                currentMode = brightnessMode
                updateControls()
                adjustType = "brightness"
            }

            R.id.view_contrast -> {
                currentMode = contrastMode
                updateControls()
                adjustType = "contrast"
            }
            R.id.fl_give_up -> {
                actionListener?.onItemClick(this, 8)
                resetState( )
                adjustType = ""
            }
            R.id.fl_apply -> {
                // Completion is reported even when no tool was tapped. Only the analytics log
                // depends on adjustType, which is stored under the key "size".
                actionListener?.onStateChanged2(8)
                if( adjustType.isEmpty() ){
                    return
                }
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("size", adjustType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                UtilsLog.log("edit", "adjust", jsonObject)
            }
        }
    }

    /**
     * Sets all three items to their inactive icon and color and hides every bar, then highlights
     * the current mode. In between, it promotes the last result when something was modified.
     */
    private fun updateControls() {
        binding.brightnessItem.setIcon( R.drawable.icon_brightness)
        binding.saturationItem.setIcon( R.drawable.icon_saturation)
        binding.contrastItem.setIcon(R.drawable.icon_contrast)
        binding.brightnessItem.setTextColor(getColorById(R.color.black1))
        binding.saturationItem.setTextColor(getColorById(R.color.black1))
        binding.contrastItem.setTextColor(getColorById(R.color.black1))
        binding.contrastSeekBar.visibility = GONE
        binding.saturationSeekBar.visibility = GONE
        binding.brightnessSeekBar.visibility = GONE
        // Example: the user drags saturation to 135 and then taps brightness. sourceBitmap becomes
        // the saturated bitmap and appliedMode becomes 0, so setBrightness allocates a new target
        // and brightens the saturated image.
        if( modified ){
            sourceBitmap = adjustedBitmap
            appliedMode = 0
        }
        val activeColor: Int = PuzzleThemeProvider.activeColor()
        if (currentMode == saturationMode) {
            binding.saturationItem.setIcon(PuzzleThemeProvider.saturationIcon() )
            binding.saturationItem.setTextColor(activeColor )
            binding.saturationSeekBar.visibility = View.VISIBLE
        } else if (currentMode == brightnessMode) {
            binding.brightnessItem.setIcon(PuzzleThemeProvider.brightnessIcon() )
            binding.brightnessItem.setTextColor(activeColor )
            binding.brightnessSeekBar.visibility = View.VISIBLE
        } else if (currentMode == contrastMode) {
            binding.contrastItem.setIcon(PuzzleThemeProvider.contrastIcon() )
            binding.contrastItem.setTextColor(activeColor )
            binding.contrastSeekBar.visibility = View.VISIBLE
        }
    }

    /**
     * Adds progress - 90 to the red, green and blue offsets on the 0–255 channel scale and leaves
     * alpha alone. For example, 120 lightens each channel by 30 and 60 darkens each by 30. The
     * drawn source stays unchanged across drags, so each call replaces the previous brightness
     * result rather than compounding it.
     */
    fun setBrightness(progress: Int) {
        if (sourceBitmap == null || sourceBitmap!!.isRecycled) {
            return
        }
        // Allocates a new same-size target when there is none, when it was recycled, or when the
        // last setter to render was a different mode.
        if (adjustedBitmap == null
            || appliedMode != brightnessMode
            || adjustedBitmap!!.isRecycled) {
            adjustedBitmap = Bitmap.createBitmap(sourceBitmap!! .width,
                sourceBitmap!!.height,
                Bitmap.Config.ARGB_8888)
            appliedMode = brightnessMode
        }
        val brightness = progress - 90
        colorMatrix!!.set(floatArrayOf(1f,
            0f,
            0f,
            0f,
            brightness.toFloat(),
            0f,
            1f,
            0f,
            0f,
            brightness.toFloat(),
            0f,
            0f,
            1f,
            0f,
            brightness.toFloat(),
            0f,
            0f,
            0f,
            1f,
            0f))
        paint!!.colorFilter = ColorMatrixColorFilter(colorMatrix!!)
        // The Canvas wraps adjustedBitmap, so the filtered pixels land there and sourceBitmap is
        // only read.
        Canvas(adjustedBitmap!!).drawBitmap(sourceBitmap!!, 0f, 0f, paint)
        notifyAdjusted()
    }

    private fun notifyAdjusted() {
        // Sends code 8 with a null second argument and the newly rendered bitmap.
        actionListener?.onImageReady(8, null, adjustedBitmap)
    }

    /**
     * Maps progress to a saturation factor of progress / 90, doubled once it exceeds 1. For
     * example, 0 gives grayscale, 45 gives 0.5, 90 gives 1.0 and 135 gives 1.5, which is doubled
     * to 3.0.
     */
    fun setSaturation(progress: Int) {
        if (sourceBitmap == null || sourceBitmap!!.isRecycled) {
            return
        }
        if (adjustedBitmap == null
            || appliedMode != saturationMode
            || adjustedBitmap!!.isRecycled) {
            adjustedBitmap = Bitmap.createBitmap(sourceBitmap!!.width,
                sourceBitmap!!.height,
                Bitmap.Config.ARGB_8888)
            appliedMode = saturationMode
        }
        var value = progress * 1.0f / 90
        if (value > 1) {
            value = value * 2
        }
        colorMatrix!!.setSaturation(value)
        paint!!.colorFilter = ColorMatrixColorFilter(colorMatrix!!)
        Canvas(adjustedBitmap!!).drawBitmap(sourceBitmap!!, 0f, 0f, paint)
        notifyAdjusted()
    }

    /**
     * Multiplies red, green and blue by progress / 90 with no offset, and alpha keeps a factor of
     * 1. For example, 45 halves each channel and 180 doubles it, with results clamped to the
     * channel range.
     */
    fun setContract(progress: Int) {
        if (sourceBitmap == null || sourceBitmap!!.isRecycled) {
            return
        }
        if (adjustedBitmap == null
            || appliedMode != contrastMode
            || adjustedBitmap!!.isRecycled) {
            adjustedBitmap = Bitmap.createBitmap(sourceBitmap!!.width,
                sourceBitmap!!.height,
                Bitmap.Config.ARGB_8888)
            appliedMode = contrastMode
        }
        val scale = progress * 1.0f / 90
        val contrastMatrix = floatArrayOf(scale,
            0f,
            0f,
            0f,
            0f,
            0f,
            scale,
            0f,
            0f,
            0f,
            0f,
            0f,
            scale,
            0f,
            0f,
            0f,
            0f,
            0f,
            1f,
            0f)
        colorMatrix!!.set(contrastMatrix)
        paint!!.colorFilter = ColorMatrixColorFilter(colorMatrix!!)
        Canvas(adjustedBitmap!!).drawBitmap(sourceBitmap!!, 0f, 0f, paint)
        notifyAdjusted()
    }

    fun release() {
    }
}
