/*
 * Base for dialogs built with view binding. onCreate inflates the binding through the subclass,
 * sets its root as content, then calls onSetupViews, so viewBinding is only initialised from
 * onSetupViews onward.
 */
package com.bramerel.app.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import cm.lib.view.CMDialog

abstract class BaseDialog<T : ViewBinding>(val activity: AppCompatActivity) : CMDialog(activity) {

    lateinit var viewBinding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = inflateViewBinding(layoutInflater)
        setContentView(viewBinding.root)
        onSetupViews()
    }

    abstract fun inflateViewBinding(inflater: LayoutInflater): T

    abstract fun onSetupViews()

}
