/*
 * Text input that brings up a numeric keyboard for decimal amounts.
 */
package com.evvetec.bratenix.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input for an amount of money: digits and a decimal point.
 */
class InputMoneyEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    init {
        // Set after the parent constructor has run, so it replaces any inputType from XML; without
        // the signed flag, no minus sign can be entered.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }
}
