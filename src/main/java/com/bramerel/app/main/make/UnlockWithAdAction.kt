/*
 * Function object that calls the activity's unlockWithAd, passing obj through.
 */
package com.bramerel.app.main.make

class UnlockWithAdAction(
    private val activity: MakePictureActivity,
    private val obj: Any?,
) : () -> Unit {
    override fun invoke() {
        activity.unlockWithAd(obj)
    }
}
