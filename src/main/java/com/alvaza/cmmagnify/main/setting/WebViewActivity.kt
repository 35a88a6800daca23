/*
 * Shows the URL passed in the launching intent inside an in-app WebView, with the title extra on
 * the title bar. start builds that intent, the client keeps every followed link in the same view,
 * and back first walks the page history before leaving the screen.
 */
package com.alvaza.cmmagnify.main.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient

import com.model.base.base.BaseActivity

import app.binding.WebViewBinding

/**
 * Shows one web page (the user agreement, the privacy policy) under a title bar; links open in the
 * same page.
 */
class WebViewActivity : BaseActivity<WebViewBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): WebViewBinding {
        return WebViewBinding.inflate(inflater)
    }

    override fun init() {
        viewBinding.webTitle.setTitle(intent.getStringExtra(EXTRA_TITLE))
        viewBinding.webView.webViewClient = object : WebViewClient() {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing the link to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        // A missing url extra leaves the page blank rather than failing.
        intent.getStringExtra(EXTRA_URL)?.let { viewBinding.webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            // The policy dialog's links hand over the application context
            if (context !is Activity) {
                // Starting an activity from a context that is not an Activity needs a new task, or
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
