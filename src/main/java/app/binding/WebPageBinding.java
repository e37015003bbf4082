/*
 * Holds a web page screen's ConstraintLayout root, progress bar and WebView. Loading pages and
 * updating progress are done by callers; this class only carries the references.
 */
package app.binding;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.ViewBindingBase;

public final class WebPageBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final WebView webView;
    public WebPageBinding(ConstraintLayout root, ProgressBar progressBar, WebView webView) {
        this.root = root;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
