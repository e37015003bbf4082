/*
 * Shows the page at the static url inside a WebView with JavaScript, DOM storage and third-party
 * cookies enabled. The toolbar shows the static title, or the app name when that title is null.
 * onCreate shows a loading dialog through initData before the page loads, and initViews dismisses
 * it. Back steps through the WebView history first and closes the screen only when no history is
 * left.
 */
package com.lorrovia.yatha.activities

import android.os.Bundle
import android.webkit.CookieManager
import android.widget.TextView
import app.binding.WebViewActivityBinding
import com.lorrovia.yatha.R
import com.bumptech.glide.attachObserver
import crash.CrashReporter
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.LoadingDialog
import javax.inject.Inject
import logging.AppLogger
import app.ui2.ActionClickListener
import app.ui2.BaseActivity
import app.ui2.WebProgressClient
import app.ui2.WebViewLinkClient

@AndroidEntryPoint
class WebViewActivity : BaseActivity() {

    companion object {
        /**
         * Shared static launch values; callers must set them before starting the activity, because
         * onCreate reads them directly.
         */
        var url: String = ""
        var title: String? = null
    }

    lateinit var binding: WebViewActivityBinding

    fun requireBinding(): WebViewActivityBinding = binding

    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * Any exception from dismissing the dialog is logged and reported instead of being rethrown.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
            AppLogger.instance.tag("WebViewActivity")
            e.message
            CrashReporter.report()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewActivityBinding.inflateWebView(layoutInflater)
        setContentView(binding.rootView)
        (binding.tlbWebView.firstView as TextView).text = if (WebViewActivity.title == null) getString(R.string.app_name) else WebViewActivity.title
        (binding.tlbWebView.secondView as androidx.appcompat.widget.Toolbar).setNavigationOnClickListener(
            ActionClickListener(this, 0))
        initData()
        with(binding) {
            progressBar.bringToFront()
            // A maximum of 100 matches the 0–100 range that WebView uses to report load progress.
            progressBar.max = 100
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.settings.allowContentAccess = true
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webView.webChromeClient = WebProgressClient(3, binding, this@WebViewActivity)
            progressBar.progress = 0
            webView.webViewClient = WebViewLinkClient(this@WebViewActivity)
            webView.loadUrl(url)
        }
        // Replaces the default back action: it goes back while the WebView has history and
        // otherwise finishes.
        onBackPressedDispatcher.attachObserver(this) { if (binding.webView.canGoBack()) binding.webView.goBack() else finish() }
    }

    override fun initData() {
        try {
            // Showing a dialog fragment that is already added would throw, so a second call
            // returns early.
            if (mLoading.isAdded) return
            mLoading.show(supportFragmentManager, "web_view")
        } catch (e: Exception) {
            AppLogger.instance.tag("WebViewActivity")
            CrashReporter.report()
        }
    }
}
