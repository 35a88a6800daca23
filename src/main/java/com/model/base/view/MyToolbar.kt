/*
 * Inflates the toolbar layout into this FrameLayout at construction, so the close icon works
 * wherever the view is placed.
 */
package com.model.base.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.ToolbarBinding

/**
 * A page's title bar: back and the title.
 */
open class MyToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        // attachToRoot is true, so the layout joins this view. The click finishes the host only
        // when the context is an Activity; any other context makes the tap do nothing.
        ToolbarBinding.inflate(LayoutInflater.from(context), this, true)
            .ivClose.setOnClickListener { (context as? Activity)?.finish() }
    }
}
