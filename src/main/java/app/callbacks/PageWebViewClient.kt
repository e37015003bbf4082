/*
 * Reports a WebView's page loads in one of two ways, chosen by mode. In mode 0, first and second
 * are callbacks that receive the URL when a page starts and when it finishes loading. In any other
 * mode, first is a URL string and second a MusicActivity whose setup methods follow page loads,
 * and the activity closes once that URL finishes. In both modes the WebView loads every URL
 * itself.
 */
package app.callbacks

import com.bumptech.glide.logInfo

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui2.StringValueCallback
import com.lorrovia.yatha.activities.MusicActivity

class PageWebViewClient(val mode: Int, val first: Any?, val second: Any?) : WebViewClient() {
    @Suppress("UNCHECKED_CAST")
    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                logInfo("Web View finished loading: $url")
                (second as (String?) -> Unit).invoke(url)
                super.onPageFinished(view, url)
            }
            else -> {
                val activity: MusicActivity = second as MusicActivity
                logInfo("WebView Finished: $url")
                if (view != null) {
                    // Runs the activity's pushStateScript in the page after every finished load,
                    // with the result going to a StringValueCallback.
                    view.evaluateJavascript(activity.pushStateScript, StringValueCallback())
                }
                // Views are initialised after every finished page, but only a finish on the URL
                // held in first also closes the activity. The cast throws if first is not a
                // String.
                if (url == first as String) {
                    activity.initViews()
                    activity.finish()
                } else {
                    activity.initViews()
                }
                super.onPageFinished(view, url)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (mode) {
            0 -> {
                logInfo("Web View Started loading: $url")
                (first as (String?) -> Unit).invoke(url)
                super.onPageStarted(view, url, favicon)
            }
            else -> {
                logInfo("WebView Started loading: $url")
                // Only a start on exactly the URL in first triggers initData; other pages are just
                // logged.
                if (url == first as String) {
                    (second as MusicActivity).initData()
                }
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning false lets the WebView load every requested URL itself instead of handing it
        // to the app.
        return when (mode) {
            0 -> false
            else -> false
        }
    }

    companion object {
        /**
         * Equals the mode value that takes two callbacks.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
