/*
 * Opens web pages with an ACTION_VIEW intent; the privacy and terms addresses come from string
 * resources.
 */
package app.core.base.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bramerel.app.R

/**
 * Opens the privacy policy and the terms of use in the browser.
 */
object CommonLinks {

    fun openPrivacy(context: Context) {
        open(context, context.getString(R.string.url_privacy))
    }

    fun openTerms(context: Context) {
        open(context, context.getString(R.string.url_terms))
    }

    fun open(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // When no app can handle the link, nothing happens instead of startActivity throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
