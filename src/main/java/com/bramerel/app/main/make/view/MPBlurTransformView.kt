/*
 * Lets the user choose between the original preview and a blurred copy, and sends the chosen
 * bitmap to the listener with code 11. Tapping the original tile hides the radius bar and sends
 * the source. Tapping the blur tile shows the bar and blurs at its current progress. While the
 * user drags, the blur is recomputed only when the touch is released. Cancel and confirm notify
 * the listener, then zero the bar and drop the source, so a new setActionListener call is needed
 * before the panel produces output again.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import app.common.BitmapUtils
import app.common.clipToRoundRect
import app.common.setVisibleIf
import app.common.show
import app.edit.tools.WatermarkEditor
import app.edit.tools.WatermarkEditor.WatermarkActionListener
import com.bramerel.app.R

class MPBlurTransformView : FrameLayout, WatermarkEditor {
    private var actionListener: WatermarkActionListener? = null
    private var blurredBitmap: Bitmap? = null
    private var sourceBitmap: Bitmap? = null

    constructor(context: Context) : this(context, null)

    internal constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_mk_blur, this)

        initView()
    }

    private fun initView() {
        val flOrigin = findViewById<FrameLayout>(R.id.flOrigin)
        flOrigin.clipToRoundRect(8)
        val flBlur = findViewById<FrameLayout>(R.id.flBlur)
        flBlur.clipToRoundRect(8)
        findViewById<FrameLayout>(R.id.flOrigin).setOnClickListener {
            setLayerSelected(findViewById(R.id.flOrigin), true)
            setLayerSelected(findViewById(R.id.flBlur), false)
            findViewById<LinearLayout>(R.id.llSeekbar).visibility = View.INVISIBLE
            actionListener?.onImageReady(11, null, sourceBitmap)
        }

        findViewById<FrameLayout>(R.id.flBlur).setOnClickListener {
            setLayerSelected(findViewById(R.id.flBlur), true)
            setLayerSelected(findViewById(R.id.flOrigin), false)
            findViewById<LinearLayout>(R.id.llSeekbar).show()
            applyBlur(findViewById<SeekBar>(R.id.seekBar).progress)
        }

        // Selects the original tile during construction. No listener exists yet, so its
        // onImageReady call does nothing.
        findViewById<FrameLayout>(R.id.flOrigin).performClick()

        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Blurring only on release avoids running BitmapUtils.blur for every intermediate
            // progress value.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    applyBlur(it.progress)
                }
            }

        })

        findViewById<ImageView>(R.id.imageCancel).setOnClickListener {
            actionListener?.onItemClick(this, 11)
            resetSeekBar()
        }
        findViewById<ImageView>(R.id.imageConfirm).setOnClickListener {
            actionListener?.onStateChanged2(11)
            resetSeekBar()
        }
    }

    /**
     * Treats the tile's last child as its selection marker and shows or hides it; a tile with no
     * children is left untouched.
     */
    private fun setLayerSelected(flLayout: FrameLayout, isSelected: Boolean) {
        if (flLayout.childCount > 0) {
            flLayout.getChildAt(flLayout.childCount - 1).setVisibleIf(isSelected)
        }
    }

    private fun applyBlur(radius: Int) {
        // A radius of zero or less sends nothing, so the listener keeps whatever bitmap it last
        // received. This includes selecting the blur tile right after resetSeekBar.
        if (radius <= 0) {
            return
        }
        blurredBitmap =
            BitmapUtils.blur(sourceBitmap ?: return, radius, false)
        actionListener?.onImageReady(11, null, blurredBitmap)
    }

    override fun setActionListener(actionListener: WatermarkActionListener) {
        this.actionListener = actionListener
        sourceBitmap = actionListener.getPreviewBitmap()
    }

    fun release() {
    }

    private fun resetSeekBar() {
        findViewById<SeekBar>(R.id.seekBar).progress = 0
        // Once the source is cleared, selecting the original tile sends null and blurring does
        // nothing until setActionListener supplies a bitmap again.
        sourceBitmap = null
    }
}
