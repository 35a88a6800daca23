/*
 * Base activity that inflates a subclass's view binding, sets its root as the content view, then
 * runs the init hook. After init, it subscribes to the font-size bus event and applies the font
 * size once right away, so subclasses get onFontSizeChanged at startup and on every change.
 */
package com.model.base.base

import android.os.Bundle
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import cm.lib.tool.CMBaseActivity
import cm.lib.utils.Bus

import com.model.base.view.StateView

abstract class BaseActivity<B : ViewBinding> : CMBaseActivity() {
    val stateView by lazy {
        StateView(this)
    }
    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var viewBinding: B

    abstract fun inflateBinding(layoutInflater: LayoutInflater): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = inflateBinding(layoutInflater)
        setContentView(viewBinding.root)
        init()
        // Re-apply the font size whenever it is changed elsewhere
        Bus.registerEventType(this, "event_change_font_size") { onFontSizeChanged() }
        onFontSizeChanged()
    }

    open fun init() {

    }

    open fun onFontSizeChanged() {
    }
}
