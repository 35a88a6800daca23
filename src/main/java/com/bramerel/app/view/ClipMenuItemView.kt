package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.common.PuzzleThemeProvider
import app.common.dpToPx
import com.bramerel.app.R

/**
 * Builds a vertical menu item in code, with a padded icon above a 12-size caption, both filled
 * from optional XML attributes. The chosen state lives in the icon's selected flag, and setChoosed
 * also recolors the caption, so both stay in step only when the state is changed through that
 * method.
 */
class ClipMenuItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {
    private var imageView: ImageView
    private var textView: TextView

    init {
        orientation = VERTICAL
        imageView = ImageView(context)
        // 10 dp of padding on every side, converted to pixels by dpToPx.
        val padding = dpToPx(10)
        imageView.setPadding(padding, padding, padding, padding)
        // -2 means wrap content in both directions.
        addView(imageView, LayoutParams(-2, -2))
        textView = TextView(context).apply {
            setTextSize(12f)
        }
        val params = LayoutParams(-2, -2)
        params.gravity = Gravity.CENTER_HORIZONTAL
        addView(textView, params)

        // The icon, the icon background and the text are each applied only when set, and the
        // attribute array is recycled once read.
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.ClipMenuItemView)
        ta.getDrawable(R.styleable.ClipMenuItemView_cm_icon)?.let {
            imageView.setImageDrawable(it)
        }
        ta.getDrawable(R.styleable.ClipMenuItemView_cm_icon_bg)?.let {
            imageView.background = it
        }
        ta.getText(R.styleable.ClipMenuItemView_cm_text)?.let {
            textView.text = it
        }
        ta.recycle()
    }

    fun isChoosed() = imageView.isSelected

    fun setChoosed(choosed: Boolean) {
        imageView.isSelected = choosed
        // A chosen item's text takes the theme color; otherwise it is opaque dark gray.
        textView.setTextColor(if (choosed) PuzzleThemeProvider.themeColor() else 0xFF333333.toInt())
    }

    fun setImage(@DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }
}
