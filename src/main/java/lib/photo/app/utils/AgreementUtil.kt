/*
 * Delegates to CommonLinks.openTerms with the given activity, so the photo dialogs share one way
 * to open the terms.
 */
package lib.photo.app.utils

import android.app.Activity
import app.core.base.common.CommonLinks

/**
 * Opens the user agreement (the terms of use) from the photo module's dialogs.
 */
object AgreementUtil {
    fun openUserAgreement(activity: Activity) {
        CommonLinks.openTerms(activity)
    }
}
