package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * The report causes: one checked at a time, each change reported with the checked button's id.
 */
class MyRadioGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RadioGroup(context, attrs)
