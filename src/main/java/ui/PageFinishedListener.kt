package ui

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Gives this WebView a client that keeps link navigation inside it and calls [listener] with the
 * URL of each page that finishes loading. It replaces any client set before.
 */
fun WebView.setOnPageFinishedListener(listener: (String?) -> Unit) {
    webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            listener(url)
        }
    }
}
