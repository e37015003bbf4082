/*
 * Reports web page loading progress for four web view activities, chosen by an integer fixed at
 * construction. Each call writes the new progress to a progress bar and then passes it to the base
 * WebChromeClient. At 100, it hides a bar reached through the given binding. Every branch except
 * index 1 also calls the activity's initViews first. Each branch casts target and callback to its
 * own concrete types.
 */
package app.ui2

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.binding.PartnerDetailWebBinding
import app.binding.WebViewActivityBinding
import app.viewbinding.ViewBindingBase
import com.lorrovia.yatha.activities.CommonWebViewActivity
import com.lorrovia.yatha.activities.TopupWebViewActivity
import com.lorrovia.yatha.activities.ViberWebViewActivity
import com.lorrovia.yatha.activities.WebViewActivity

class WebProgressClient(
    val caseIndex: Int,
    val callback: ViewBindingBase,
    val target: BaseActivity,
) : WebChromeClient() {

    /**
     * The index must match the concrete classes passed in. A mismatched target or binding throws
     * ClassCastException on the first progress event.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        when (caseIndex) {
            0 -> {
                val act = target as CommonWebViewActivity
                (callback as WebViewActivityBinding).progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
                // initViews runs only on the event that reports exactly 100, so lower values only
                // move the bar.
                if (newProgress == 100) {
                    act.initViews()
                    (callback as WebViewActivityBinding).progressBar.visibility = View.GONE
                }
            }
            // The top-up branch never calls initViews. It hides a bar reached through a
            // partner-detail web binding, which is a different type from the one it writes
            // progress to.
            1 -> {
                val act = target as TopupWebViewActivity
                act.binding.progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    (callback as PartnerDetailWebBinding).progressBar.visibility = View.GONE
                }
            }
            2 -> {
                val act = target as ViberWebViewActivity
                act.getBinding().progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    act.initViews()
                    (callback as WebViewActivityBinding).progressBar.visibility = View.GONE
                }
            }
            else -> {
                val act = target as WebViewActivity
                act.binding.progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    act.initViews()
                    (callback as WebViewActivityBinding).progressBar.visibility = View.GONE
                }
            }
        }
    }
}
