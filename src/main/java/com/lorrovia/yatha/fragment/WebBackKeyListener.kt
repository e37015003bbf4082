package com.lorrovia.yatha.fragment

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

/**
 * Key listener of the app's web views; [kind] selects the owner. Kind 8 (the web tab): the back
 * key steps back through the page history while there is one, and is left to the activity
 * otherwise.
 */
class WebBackKeyListener(
    private val owner: Any,
    private val kind: Int
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            8 -> {
                val webView = v as? WebView ?: return false
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    webView.goBack()
                    true
                } else {
                    keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()
                }
            }
            else -> false
        }
    }
}
