/*
 * Calls setVisibleIf(visible) on the view as soon as the animation starts; a null view is ignored.
 */
package com.bramerel.app.main.pictake

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.common.setVisibleIf

class VisibilityAnimatorListener(
    private val view: View?,
    private val visible: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        view?.setVisibleIf(visible)
    }
}
