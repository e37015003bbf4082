/*
 * Shows a web page inside MainActivity with JavaScript and DOM storage enabled. A chrome client
 * drives the progress bar, and back key handling is attached to the web view. The page comes from
 * the activity's supportInfo arenaLink, or from a saved arena_link preference when that link is
 * empty. If supportInfo has not arrived, a delayed task is posted one second later while the
 * network is up; otherwise a network error sheet is shown.
 */
package com.lorrovia.yatha.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.callbacks2.SportsActionHandler
import base.WebFragmentBase
import com.lorrovia.yatha.activities.MainActivity
import app.binding.WebPageBinding
import app.callbacks2.WebViewBindingInflater
import com.bumptech.glide.appContext
import app.dialog.LoadingDialog
import logging.AppLogger
import crash.CrashReporter
import tasks.DelayedRunnable
import app.util.ViewUtils
import viewbinding.ViewBindingDelegate
import app.callbacks.WebChromeCallbacks

class WebViewFragment : WebFragmentBase() {
	lateinit var mLoading: LoadingDialog
	lateinit var mActivity: MainActivity

	val binding by ViewBindingDelegate { WebViewBindingInflater(it) as WebPageBinding }

	/**
	 * Failures are logged under this fragment's tag and reported, not thrown.
	 */
	override fun setupViews() {
		try {
			mLoading.dismiss()
		} catch (ctx: Exception) {
			AppLogger.tag("WebViewFragment")
			ctx.message
			CrashReporter.report()
		}
	}

	override fun setupListeners() {
		try {
			if (mLoading.isAdded) {
				return
			}
			mLoading.show(childFragmentManager, "web_view")
		} catch (ctx: Exception) {
			AppLogger.tag("WebViewFragment")
			CrashReporter.report()
		}
	}

	/** Reloads the page shown in the web view. */
	fun refresh() {
		binding.webView.reload()
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume, so each return to the screen is logged as game_view.
		analyticsTracker.logScreen("game_view")
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		mActivity = context as MainActivity
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val webPageBinding = binding
		webPageBinding.progressBar.bringToFront()
		webPageBinding.progressBar.max = 100
		webPageBinding.webView.settings.javaScriptEnabled = true
		webPageBinding.webView.settings.domStorageEnabled = true
		webPageBinding.webView.settings.allowContentAccess = true
		// A plain WebViewClient makes links load inside this web view rather than in an external
		// browser.
		webPageBinding.webView.webViewClient = WebViewClient()
		ViewUtils.attachCallback(
			webPageBinding.webView,
			WebBackKeyListener(this, 8)
		)
		webPageBinding.webView.webChromeClient = WebChromeCallbacks(SportsActionHandler(1, this, webPageBinding))
		webPageBinding.progressBar.progress = 0
		if (mActivity.supportInfo != null) {
			if (mActivity.supportInfo!!.arenaLink != "") {
				binding.webView.loadUrl(mActivity.supportInfo!!.arenaLink)
			} else {
				// Falls back to the saved arena_link, or to an empty URL when none was saved.
				binding.webView.loadUrl(
					appContext!!.getSharedPreferences(
						"@Tom!@#Y@Th@",
						0
					).getString(
						"arena_link", ""
					) ?: ""
				)
			}
		}
		// Posts DelayedRunnable after 1000 ms on the main looper and passes it the same handler.
		if (isNetworkAvailable(requireContext())) {
			if (mActivity.supportInfo == null) {
				val handler: Handler = Handler(Looper.getMainLooper())
				handler.postDelayed(DelayedRunnable(3, this, handler), 1000L)
			}
		} else {
			if (mActivity.supportInfo == null) {
				showFailSheet("network_error")
			}
		}
		return binding.root
	}
}
