/*
 * Shows a WebView that loads the URL held in the shared pageUrl, under a toolbar titled with the
 * app name and above a progress bar driven by WebProgressClient. onCreate calls initData to show
 * the loading dialog before the page loads, and initViews dismisses it.
 */
package com.lorrovia.yatha.activities

import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import android.os.Bundle
import android.webkit.CookieManager
import app.binding.WebViewActivityBinding
import app.callbacks2.NavigationClickListener
import com.lorrovia.yatha.R
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.LoadingDialog
import app.ui2.BaseActivity
import app.ui2.WebProgressClient
import javax.inject.Inject

@AndroidEntryPoint
class ViberWebViewActivity : BaseActivity() {

    companion object {
        /**
         * This companion field is shared by every instance and read only once in onCreate, so it
         * must be set before the activity starts.
         */
        var pageUrl = ""
    }

    @Inject
    lateinit var mLoading: LoadingDialog
    private lateinit var binding: WebViewActivityBinding
    /**
     * The lateinit binding is assigned at the start of onCreate, so calling this earlier throws.
     */
    fun getBinding(): WebViewActivityBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewActivityBinding.inflateWebView(layoutInflater)
        setContentView(getBinding().rootView)
        getBinding().tlbWebView.let {
            (it.firstView as TextView).text = getString(R.string.app_name)
            (it.secondView as Toolbar).setNavigationOnClickListener(NavigationClickListener(this, 28))
        }
        initData()
        getBinding().apply {
            progressBar.bringToFront()
            progressBar.max = 100

            webView.settings.apply {
                javaScriptEnabled = true  // Ensure JavaScript is enabled
                domStorageEnabled = true  // To store things like localStorage
                allowContentAccess = true  // Ensure access to content URIs (if needed)
                databaseEnabled = true
            }

            // Enable third-party cookies
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

            webView.webChromeClient =
                WebProgressClient(
                    2,
                    this,
                    this@ViberWebViewActivity
                )
            // Progress is reset to 0 before the load so the bar starts empty.
            progressBar.progress = 0
            getBinding().webView.loadUrl(pageUrl)

        }
    }

    /**
     * The isAdded check avoids a second show while the dialog is attached, and any exception from
     * show or dismiss is swallowed.
     */
    override fun initData() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "web_view")
            }
        } catch (e: Exception) {
        }
    }

    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }
}
