/*
 * Displays a web page in a WebView under a toolbar titled with the app name, with JavaScript and
 * DOM storage enabled and page progress drawn into a progress bar by WebProgressClient.
 */
package com.lorrovia.yatha.activities

import android.os.Bundle
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui2.BaseActivity
import app.ui2.WebProgressClient
import com.lorrovia.yatha.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding.WebViewActivityBinding
import app.dialog.LoadingDialog
import javax.inject.Inject

@AndroidEntryPoint
class CommonWebViewActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { WebViewActivityBinding.inflateWebView(layoutInflater) }

    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * Exceptions from dismissing or showing the loading dialog are discarded so dialog state
     * cannot crash this screen.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (ex: Exception) {
        }
    }

    override fun initData() {
        try {
            // The isAdded check keeps the dialog from being added twice.
            if (!mLoading.isAdded)
                mLoading.show(supportFragmentManager, "web_view")
        } catch (ex: Exception) {
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val binding = binding
        setContentView(binding.rootView)

        binding.apply {
            (tlbWebView.firstView as TextView).text = getString(R.string.app_name)
            (tlbWebView.secondView as Toolbar).setNavigationOnClickListener { onBackPressed() }

        }
        // Shows the loading dialog before the page starts loading.
        initData()
        binding.webView.apply {
            binding.progressBar.bringToFront()
            binding.progressBar.max = 100
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // URLs to another app.
            webViewClient = WebViewClient()
            webChromeClient = WebProgressClient(0, binding, this@CommonWebViewActivity)
            // The bar is reset to zero on a 0–100 range before loading starts.
            binding.progressBar.progress = 0
            loadUrl("")
        }
    }
}
