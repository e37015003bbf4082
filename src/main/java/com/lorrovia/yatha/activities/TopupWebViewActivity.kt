/*
 * Shows a web page in a WebView with JavaScript and DOM storage on, and a progress bar until the
 * page finishes loading. onCreate sets the lazily built binding as content and calls initData.
 * initData wires the exit button and both web clients, then loads the URL from the intent extra
 * or, failing that, from the static pageUrl. onPageFinished calls initViews to hide the bar, and
 * Back walks the page history before leaving the screen.
 */
package com.lorrovia.yatha.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.PartnerDetailWebBinding
import app.ui2.BaseActivity
import app.ui2.ViewBindingFactory
import app.ui2.WebProgressClient

/**
 * Balance top-up page in a web view. The page URL is handed over through the static [pageUrl]
 * (MediaIntentHelper.createWebViewIntent) or the [EXTRA_URL] intent extra.
 */
class TopupWebViewActivity : BaseActivity() {

    companion object {
        const val EXTRA_URL: String = "url"
        /**
         * An alias of the same key, so both names read the same extra.
         */
        const val URL_EXTRA: String = EXTRA_URL

        @JvmField var pageUrl: String? = null
    }

    val binding: PartnerDetailWebBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewBindingFactory(this, 8).invoke() as PartnerDetailWebBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView1)
        initData()
    }

    /** The page finished loading: hide the progress bar. */
    override fun initViews() {
        binding.progressBar.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        binding.ivWebExit.setOnClickListener { finish() }
        val web = binding.wvPartner
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                initViews()
            }
        }
        web.webChromeClient = WebProgressClient(1, binding, this)
        binding.progressBar.visibility = View.VISIBLE
        // The extra wins over pageUrl, which is static and keeps its last value across launches
        // until something reassigns it.
        val url = intent.getStringExtra(EXTRA_URL) ?: pageUrl
        // With neither set, or an empty string, no page loads and onPageFinished never runs.
        if (!url.isNullOrEmpty()) web.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.wvPartner.canGoBack()) binding.wvPartner.goBack() else super.onBackPressed()
    }
}
