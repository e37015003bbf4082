/*
 * Shows a partner's web page in a WebView, using the URL and analytics title that a caller stores
 * in the companion object before starting it. Page progress drives a progress bar, and back
 * presses walk the WebView history before the screen closes. An attached result handler shows or
 * hides the action bar.
 */
package com.lorrovia.yatha.activities

import analytics.AnalyticsTracker
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import app.ui2.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.binding.PartnerDetailWebBinding
import app.util.ViewUtils
import app.partner.ResultHandler
import app.partner.attach
import app.callbacks.WebChromeCallbacks

@AndroidEntryPoint
class PartnerDetailWebViewActivity : BaseActivity() {

   @Inject
   lateinit var analyticsTracker: AnalyticsTracker

   private val binding: PartnerDetailWebBinding by lazy(LazyThreadSafetyMode.NONE) {
      PartnerDetailWebBinding.inflate(layoutInflater)
   }

   /** Hilt's member injection of this screen: the base fields, then the tracker. */
   override fun inject() {
      // Base injection runs first; then the tracker is fetched from the generated component.
      super.inject()
      analyticsTracker = (generatedComponent() as app.di.AppComponent).getAnalytics()
   }

   override fun initViews() {

   }

   override fun initData() {

   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      setContentView(binding.rootView1)

      binding.ivWebExit.setOnClickListener { finish() }

      // Ensure progress bar is on top
      binding.progressBar.bringToFront()
      // WebView load progress comes in percent, so the bar runs from 0 to 100.
      binding.progressBar.max = 100

      // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
      // another app.
      binding.wvPartner.webViewClient = WebViewClient()
      binding.wvPartner.settings.javaScriptEnabled = true
      binding.wvPartner.settings.domStorageEnabled = true
      binding.wvPartner.settings.allowContentAccess = true
      binding.wvPartner.settings.databaseEnabled = true

      ViewUtils.attach(binding.wvPartner, object : ResultHandler<Boolean?> {
         override fun onResult(data: Boolean?) {
            // Only an explicit true shows the bar with the up arrow; false or null hides it.
            if (data == true) {
               this@PartnerDetailWebViewActivity.supportActionBar!!.show()
               this@PartnerDetailWebViewActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            } else {
               this@PartnerDetailWebViewActivity.supportActionBar!!.hide()
            }
         }

         override fun onError(msg: String?) {

         }
      })

      binding.wvPartner.webChromeClient = WebChromeCallbacks { progress ->
         binding.progressBar.progress = progress
      }

      // Reset before loading so the bar starts empty.
      binding.progressBar.progress = 0
      binding.wvPartner.loadUrl(PartnerDetailWebViewActivity.url)

      onBackPressedDispatcher
         .addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
               // Steps back through the page history first, and finishes only when there is
               // nothing left to go back to.
               if (binding.wvPartner.canGoBack()) {
                  binding.wvPartner.goBack()
               }else {
                  finish()
               }
            }
         })
   }

   override fun onResume() {
      super.onResume()

      // Falls back to a fixed screen name when no title was set.
      analyticsTracker
         .logScreen(PartnerDetailWebViewActivity.title ?: "dedicated_partner")
   }

   companion object {
      /**
       * Static state read in onCreate, so it must be set before the activity starts. It keeps the
       * last values between launches.
       */
      var url: String = ""
      var title: String? = null
   }
}
