package com.evvetec.bratenix.widget

import android.content.Context
import android.util.AttributeSet
import com.model.base.view.MyToolbar

/**
 * Title bar of the month's bill list: back and the title.
 */
class MyToolbarTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MyToolbar(context, attrs)
