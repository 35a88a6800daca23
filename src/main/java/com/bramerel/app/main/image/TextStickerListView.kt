/*
 * Fills the panel's content with three rows: text actions, typeface samples and a scrolling row of
 * colour swatches. Every tap only forwards to the one Listener, which does the real work, and the
 * host drives the panel back through setCopyBtn, setBottomName and setSaveBtnState.
 */
package com.bramerel.app.main.image

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.dpToPx
import com.bramerel.app.R

/**
 * The text panel: edit or add the text, its typeface and colour, reset; giving up is "back",
 * applying draws the text into the picture.
 */
class TextStickerListView(context: Context) : EditPanel(context, context.getString(R.string.text)) {

    interface Listener {
        fun onBackClick()
        fun onEditText()
        fun onRefreshText()
        fun onTypefaceChanged(tf: Typeface)
        fun onColorChanged(color: Int)
        fun onConfirm()
        fun onReset()
        fun onAddText()
    }

    /**
     * Null until setOnButtonClick; every callback goes through ?. so taps before that are dropped.
     */
    private var listener: Listener? = null
    private val copyView: TextView
    private val typefaces = listOf(Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE)
    private val colors = listOf(Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA)

    init {
        val actions = LinearLayout(context)
        actions.addView(textButton(R.id.tv_edit_text, R.string.text_edit) { listener?.onEditText() })
        actions.addView(textButton(R.id.tv_add_text, R.string.text_add) { listener?.onAddText() })
        actions.addView(textButton(R.id.tv_reset, R.string.text_reset) { listener?.onReset() })
        // Kept in a field so setCopyBtn can hide it; its tap calls onRefreshText.
        copyView = textButton(R.id.tv_copy, R.string.text_copy) { listener?.onRefreshText() }
        actions.addView(copyView)
        content.addView(actions)
        val fonts = LinearLayout(context)
        // One sample per typeface, each showing the same Aa so only the face differs; the tapped
        // face is passed on as it is.
        typefaces.forEach { tf ->
            fonts.addView(TextView(context).apply {
                text = "Aa"
                typeface = tf
                setTextColor(Color.WHITE)
                val padding = dpToPx(12)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { listener?.onTypefaceChanged(tf) }
            })
        }
        content.addView(fonts)
        val swatches = LinearLayout(context)
        // Each swatch is a 32 dp square with 6 dp margins, so seven of them can be wider than the
        // screen, which is why the row scrolls.
        colors.forEach { color ->
            swatches.addView(View(context).apply {
                setBackgroundColor(color)
                setOnClickListener { listener?.onColorChanged(color) }
            }, LayoutParams(dpToPx(32), dpToPx(32)).apply { setMargins(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)) })
        }
        content.addView(HorizontalScrollView(context).apply { addView(swatches) })
    }

    fun setOnButtonClick(listener: Listener) {
        this.listener = listener
    }

    fun setCopyBtn(show: Boolean) {
        // GONE rather than INVISIBLE, so the remaining buttons close up.
        copyView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setBottomName(name: String) = setTitle(name)

    /** 0: the apply button works; any other state greys it out. */
    fun setSaveBtnState(state: Int) {
        // Found by the id EditPanel gave the apply frame.
        val apply = findViewById<View>(R.id.fl_apply)
        // A disabled view also takes no clicks, so onApply cannot fire while the button is greyed.
        apply.isEnabled = state == 0
        apply.alpha = if (state == 0) 1f else 0.4f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // the text may have changed while the panel was away
        listener?.onRefreshText()
    }

    override fun onGiveUp() {
        // Only tells the listener; this panel does not call close itself, so the listener decides
        // what follows.
        listener?.onBackClick()
    }

    override fun onApply() {
        listener?.onConfirm()
    }
}
