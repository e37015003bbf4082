/*
 * Holds a constraint layout root, a button and a WebView passed in by the caller, kept in final
 * fields with no lookups or setup of the web view.
 */
package app.binding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingBase;
import com.google.android.material.button.MaterialButton;

public final class WebBannerBinding implements ViewBindingBase {
  public final ConstraintLayout rootView;

  public final MaterialButton button;

  public final WebView webView;

  public WebBannerBinding(ConstraintLayout rootView, MaterialButton button, WebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.webView = webView;
  }
}
