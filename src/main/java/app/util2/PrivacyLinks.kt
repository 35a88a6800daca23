/*
 * Both functions start WebViewActivity with a URL from MagnifyBuildConfig and a title read from
 * string resources in the given context. JvmStatic lets Java call them as static methods.
 */
package app.util2

import android.content.Context

import app.config3.MagnifyBuildConfig

import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.main.setting.WebViewActivity

/**
 * Opens the user agreement and the privacy policy in the app's web page.
 */
object PrivacyLinks {

    @JvmStatic
    fun openUserAgreement(context: Context) {
        WebViewActivity.start(
            context, MagnifyBuildConfig.userAgreementUrl, context.getString(R.string.mine_user_agreement)
        )
    }

    @JvmStatic
    fun openPrivacyPolicy(context: Context) {
        WebViewActivity.start(
            context, MagnifyBuildConfig.privacyPolicyUrl, context.getString(R.string.mine_privacy_policy)
        )
    }
}
