/*
 * Full-screen guide dialog. The constructor hides the navigation bar and installs a listener that
 * reapplies sticky immersive flags whenever the system UI visibility changes. dismiss stops the
 * Lottie animation before closing.
 */
package com.bramerel.app.main.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import com.airbnb.lottie.LottieAnimationView
import com.bramerel.app.R

class UsedGuideDialog(context: AppCompatActivity?) : CMDialog(context) {

    init {
        // Runs before setContentView, on the dialog's own window decor view.
        applyImmersiveMode()
        setContentView(R.layout.dialog_used_guide)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        findViewById<TextView>(R.id.tv_know)?.setOnClickListener {
            dismiss()
        }
    }

    private fun applyImmersiveMode() {
        window?.decorView?.let {
            it.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // The reported visibility is ignored. Any change, such as the user swiping the bars
            // in, reapplies the full immersive set, so the bars hide again.
            it.setOnSystemUiVisibilityChangeListener { visibility ->
                restoreImmersiveFlags(it, visibility)
            }
        }
    }

    private fun restoreImmersiveFlags(view: View, visibility: Int) {
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    override fun dismiss() {
        // Stops the Lottie animation before the dialog closes.
        findViewById<LottieAnimationView>(R.id.lottie_view)?.cancelAnimation()
        super.dismiss()
    }
}
