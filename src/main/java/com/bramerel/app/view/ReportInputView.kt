/*
 * view_report_input is inflated into this layout, and its EditText is watched. After every edit,
 * the counter shows the text's length and the listener hears about it.
 */
package com.bramerel.app.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bramerel.app.R

/**
 * The report's description box with its length count; every change tells the listener the text,
 * whether it is empty, and whether a picture is missing (the box takes none).
 */
class ReportInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnReportInputListener {
        fun onInput(inputText: String, noEmptyText: Boolean, noPhoto: Boolean)
    }

    private val input: EditText
    private val count: TextView
    /**
     * Edits made before a listener is set are not reported.
     */
    private var listener: OnReportInputListener? = null

    /** The description as typed. */
    val inputMessage: String
        get() = input.text.toString()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_report_input, this, true)
        input = findViewById(R.id.et_report_input)
        count = findViewById(R.id.tv_report_count)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {}

            // Inside onTextChanged, the parameter count hides the field. afterTextChanged has no
            // such parameter, so count there is the TextView.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // Length in chars, so "abc" shows 3.
                count.text = text.length.toString()
                // noEmptyText gets text.isEmpty(), so "abc" gives false and an empty box gives
                // true. noPhoto is always true.
                listener?.onInput(text, text.isEmpty(), true)
            }
        })
    }

    fun setOnReportInputListener(listener: OnReportInputListener) {
        this.listener = listener
    }

    fun clear() {
        // This goes through the watcher, so the count drops to 0 and the listener hears an empty
        // text.
        input.setText("")
    }
}
