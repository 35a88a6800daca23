/*
 * Base fragment that inflates a subclass's view binding as its view. Once the view exists, it runs
 * initView2, subscribes to the font-size bus event with the view's lifecycle owner, and applies
 * the font size once immediately. onCreateView must run before viewBinding is read.
 */
package com.model.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import cm.lib.utils.Bus

import com.model.base.view.StateView

abstract class BaseFragment<B : ViewBinding> : Fragment() {
    /**
     * Lazy because requireContext throws before the fragment is attached; first access must come
     * after attach.
     */
    val stateView: StateView by lazy {
        StateView(requireContext())
    }

    /**
     * Set in onCreateView, so it is only valid from then on.
     */
    lateinit var viewBinding: B

    abstract fun inflateBinding(inflater: LayoutInflater): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = inflateBinding(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView2()
        // Re-apply the font size whenever it is changed elsewhere
        Bus.registerEventType(viewLifecycleOwner, "event_change_font_size") { onFontSizeChanged() }
        onFontSizeChanged()
    }

    abstract fun initView2()

    open fun onFontSizeChanged() {

    }
}
