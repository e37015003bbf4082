package com.lorrovia.yatha.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.ui2.BaseActivity

/**
 * Help for a payment that went wrong: shows the support page in a WebView. The page is the
 * [EXTRA_URL] extra, else the FAQ link of the support info (HelpAndSupportActivity.supportInfo).
 */
class HelpNCareActivity : BaseActivity() {

    companion object {
        const val EXTRA_URL = "url"
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.lorrovia.yatha.R.layout.activity_help_n_care)
        initViews()
        initData()
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(com.lorrovia.yatha.R.id.toolbar)!!
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { finish() }
        webView = findViewById(com.lorrovia.yatha.R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        val url = intent.getStringExtra(EXTRA_URL) ?: HelpAndSupportActivity.supportInfo?.faqLink.orEmpty()
        if (url.isNotEmpty()) webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
