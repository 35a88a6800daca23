/*
 * Makes the view visible as soon as its animation starts, so a hidden view can animate into sight.
 */
package com.bramerel.app.main.image

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ShowOnStartAnimatorListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
