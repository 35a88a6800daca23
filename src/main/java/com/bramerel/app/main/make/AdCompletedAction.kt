/*
 * Runs the given block, then, if the activity is in DIY state, sets the top bar to DIY state,
 * resets the DIY state action and refreshes transform visibility.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import com.bramerel.app.main.make.view.MPTopControlBar

class AdCompletedAction(
    private val block: () -> Unit,
    private val activity: MakePictureActivity,
) : () -> Unit {
    override fun invoke() {
        block()
        if (activity.isDIYState()) {
            activity.findViewById<MPTopControlBar>(R.id.topControlBar).setDIYState(true)
        }
        activity.resetDiyStateAction()
        activity.updateTransformVisibility()
    }
}
