/*
 * Title bar whose close icon finishes the host activity and whose right-hand text label and click
 * action are set by the caller.
 */
package com.evvetec.bratenix.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.LayoutToolbar2Binding

/**
 * Title bar of the expense input: back, the title and a text button on the right.
 */
class MyToolbar2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = LayoutToolbar2Binding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Closes the screen only when the view's context is itself an Activity; under any other
        // context wrapper the tap does nothing.
        binding.ivClose.setOnClickListener { (context as? Activity)?.finish() }
    }

    fun setOnRightClickListener(listener: () -> Unit) {
        // Each call replaces the previous listener; the label has no action until one is set.
        binding.tvRight.setOnClickListener { listener() }
    }

    fun setRightText(text: String) {
        binding.tvRight.text = text
    }
}
