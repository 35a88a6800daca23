/*
 * Text view that switches its pixel text size and its color each time its selected state changes,
 * using the two pairs given in the constructor.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView

class StateTextView(
    context: Context, @Px var textSizeSelected: Float,
    @Px var textSizeUnSelected: Float,
    var colorSelected: Int,
    var colorUnSelected: Int
) :
    AppCompatTextView(context, null) {

    /**
     * Inflation constructor: ignores the attribute set and uses fixed values, 30 px selected and
     * 45 px unselected, opaque white selected and opaque black unselected.
     */
    constructor(context: Context, attributeSet: AttributeSet) : this(
        context, 30f, 45f, 0xFFFFFFFF.toInt(), 0xFF000000.toInt()
    )

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, if (selected) textSizeSelected else textSizeUnSelected)
        setTextColor(if (selected) colorSelected else colorUnSelected)
    }

    fun onRelease() {

    }
}
