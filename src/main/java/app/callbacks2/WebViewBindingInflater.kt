/*
 * Inflates the web page layout without a parent and wraps it in a WebPageBinding after confirming
 * that the progress bar and web view children exist. id follows whichever view is being looked up,
 * so the NullPointerException names the first missing child.
 */
package app.callbacks2

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.WebPageBinding
import com.lorrovia.yatha.R
import kotlin.jvm.functions.Function1

object WebViewBindingInflater : Function1<Any?, Any?> {
    override fun invoke(inflater: Any?): Any {
        // A null parent with attachToRoot false returns a detached root, so the caller must add it
        // to a container.
        val root: View = (inflater as LayoutInflater).inflate(R.layout.fragment_web_view, null as ViewGroup?, false)
        var id = R.id.progress_bar
        val progressBar = ViewBindings.findChildViewById(root, R.id.progress_bar) as ProgressBar?
        if (progressBar != null) {
            id = R.id.web_view
            val webView = ViewBindings.findChildViewById(root, R.id.web_view) as WebView?
            if (webView != null) {
                // The root is cast to ConstraintLayout, so the layout's top element must be one or
                // this throws ClassCastException.
                return WebPageBinding(root as ConstraintLayout, progressBar, webView)
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
    }
}
