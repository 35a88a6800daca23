package com.alvaza.cmmagnify.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view of the app's web page (activity_webview).
 */
class MyWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs)
