/*
 * A plain Dialog whose only content is a ProgressBar, set when the dialog is first created; the
 * caller just shows and dismisses it.
 */
package com.bramerel.app.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar

/**
 * A spinner shown while a request runs.
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
    }
}
