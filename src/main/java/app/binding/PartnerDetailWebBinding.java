/*
 * Inflates a ConstraintLayout-rooted screen and binds its exit button, progress bar and WebView.
 * inflate looks the three children up in that order and builds the binding only when all are
 * found, otherwise throwing a NullPointerException that names the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;

import a3.a_2;
import androidx.viewbinding.ViewBindings;

public final class PartnerDetailWebBinding implements a_2, app.viewbinding.ViewBindingBase {

    public final ConstraintLayout rootView1;

    public final MaterialButton ivWebExit;

    public final ProgressBar progressBar;

    public final WebView wvPartner;

    public PartnerDetailWebBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, ProgressBar progressBar, WebView webView) {
        this.rootView1 = constraintLayout;
        this.ivWebExit = materialButton;
        this.progressBar = progressBar;
        this.wvPartner = webView;
    }

    public static PartnerDetailWebBinding inflate(LayoutInflater layoutInflater) {
        // The null parent leaves the inflated root unattached and without LayoutParams from its
        // XML layout_ attributes.
        View inflate = layoutInflater.inflate(R.layout.activity_partner_detail_web_view, null, false);
        // Example: with ivWebExit and progress_bar found but wvPartner absent, missingId ends at
        // wvPartner and the message carries that resource name.
        int missingId = R.id.ivWebExit;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.ivWebExit);
        if (materialButton != null) {
            missingId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progress_bar);
            if (progressBar != null) {
                missingId = R.id.wvPartner;
                WebView webView = (WebView) ViewBindings.findChildViewById(inflate, R.id.wvPartner);
                if (webView != null) {
                    // Any root other than ConstraintLayout fails this cast with
                    // ClassCastException.
                    return new PartnerDetailWebBinding((ConstraintLayout) inflate, materialButton, progressBar, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
