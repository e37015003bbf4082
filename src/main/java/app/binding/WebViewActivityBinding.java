/*
 * Inflates the web view screen layout and binds its progress bar, toolbar and WebView, wrapping
 * the toolbar in a HomeSectionBinding. Lookups run in order, and the first missing one ends the
 * labeled block, after which a NullPointerException names that ID.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingBase;
import com.lorrovia.yatha.R;

public final class WebViewActivityBinding implements ViewBindingBase, app.viewbinding.ViewBindingBase {
  public final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public final HomeSectionBinding tlbWebView;

  public final WebView webView;

  public WebViewActivityBinding(ConstraintLayout rootView, ProgressBar progressBar,
      HomeSectionBinding tlbWebView, WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tlbWebView = tlbWebView;
    this.webView = webView;
  }

  public static WebViewActivityBinding inflateWebView(LayoutInflater inflater) {
    // Inflated with no parent and not attached; attaching the returned root is left to the caller.
    View rootView = inflater.inflate(R.layout.activity_web_view, null, false);
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tlb_web_view;
      View tlbWebView = ViewBindings.findChildViewById(rootView, id);
      if (tlbWebView == null) {
        break missingId;
      }
      // The toolbar is bound as soon as it is found, before web_view is looked up, so anything
      // thrown by bindToolbar surfaces ahead of a missing WebView.
      HomeSectionBinding binding_tlbWebView = HomeSectionBinding.bindToolbar(tlbWebView);

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all three children were found.
      return new WebViewActivityBinding((ConstraintLayout) rootView, progressBar,
          binding_tlbWebView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The view kept as rootView, the root callers attach or measure (ViewBinding-style). */
  public View getRoot() {
    return rootView;
  }
}
