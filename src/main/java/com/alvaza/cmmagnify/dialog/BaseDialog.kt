/*
 * Lets dialogs build their content from a view binding: onCreate inflates it through the subclass,
 * installs its root, then calls setupViews.
 */
package com.alvaza.cmmagnify.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import cm.lib.view.CMDialog

abstract class BaseDialog<T : ViewBinding>(activity: AppCompatActivity) : CMDialog(activity) {
    val mActivity: AppCompatActivity = activity
    /**
     * Assigned in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(mActivity)
        viewBinding = createViewBinding(inflater)
        setContentView(viewBinding.root)
        setupViews()
    }

    abstract fun createViewBinding(inflater: LayoutInflater): T
    abstract fun setupViews()
}
