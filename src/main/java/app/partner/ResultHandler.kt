package app.partner

import android.webkit.WebView
import app.util.ViewUtils

/** Receives one result of type [T] from a view helper, or the message of a failure. */
interface ResultHandler<T> {
    fun onResult(data: T)

    fun onError(msg: String?)
}

/**
 * Reports the scroll direction of [webView] to [handler]: true when the page is scrolled back
 * up (or reaches its top), so a screen can show its toolbar, false when it is scrolled down. Only
 * changes of direction are reported, the first scroll always.
 */
fun ViewUtils.attach(webView: WebView, handler: ResultHandler<Boolean?>) {
    var lastShown: Boolean? = null
    webView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
        val show = scrollY <= 0 || scrollY < oldScrollY
        if (scrollY != oldScrollY && show != lastShown) {
            lastShown = show
            handler.onResult(show)
        }
    }
}
