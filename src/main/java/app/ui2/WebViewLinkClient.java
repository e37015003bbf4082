package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrovia.yatha.activities.WebViewActivity;

/**
 * {@link WebViewClient} that opens viber links in an external app and goes
 * back in the web view on Play Store market links.
 */
public final class WebViewLinkClient extends WebViewClient {
    public final WebViewActivity activity;

    public WebViewLinkClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request gives the string "null", which is then tested like any other URL.
        String url = String.valueOf(request != null ? request.getUrl() : null);
        if (kotlin.text.StringsKt.startsWith(url, "viber://pa?", false)) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Returning true keeps the web view from loading the link itself.
            return true;
        }
        if (kotlin.text.StringsKt.startsWith(url, "market://details", false)) {
            // The link is not loaded. The web view steps back one page instead.
            this.activity.getBinding().webView.goBack();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
