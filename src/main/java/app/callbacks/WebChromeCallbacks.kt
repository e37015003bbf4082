/*
 * Forwards a WebView's loading progress, which WebChromeClient reports from 0 to 100, to the given
 * listener before the base handling runs.
 */
package app.callbacks

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebChromeCallbacks(val progressListener: (Int) -> Unit) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, progress: Int) {
        this.progressListener.invoke(progress)
        super.onProgressChanged(view, progress)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        request?.grant(request.resources)
    }
}
