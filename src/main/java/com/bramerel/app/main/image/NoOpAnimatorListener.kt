/*
 * An animator listener whose end callback is empty, so the end of an animation triggers nothing.
 */
package com.bramerel.app.main.image

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class NoOpAnimatorListener : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
    }
}
