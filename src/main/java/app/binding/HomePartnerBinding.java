/*
 * Inflates a list item layout and binds its image and name views under a ConstraintLayout root.
 * The static inflate method looks up each required child in turn and either builds the binding or
 * throws naming the first absent view; the constructor only stores what it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

import a3.a_2;
import androidx.viewbinding.ViewBindings;

public final class HomePartnerBinding implements a_2 {

    public final ConstraintLayout rootView1;

    public final ImageView partnerImage;

    public final AppCompatTextView partnerName;

    public HomePartnerBinding(ConstraintLayout constraintLayout, ImageView imageView, AppCompatTextView appCompatTextView) {
        this.rootView1 = constraintLayout;
        this.partnerImage = imageView;
        this.partnerName = appCompatTextView;
    }

    public static HomePartnerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The view is inflated detached from viewGroup, which only supplies layout parameters for
        // the root.
        View inflate = layoutInflater.inflate(R.layout.view_holder_home_partner, viewGroup, false);
        // missingId holds the id under test, so a failed lookup is reported by name; for example,
        // with cvPartner found but ivPartner absent, the message names ivPartner.
        int missingId = R.id.cvPartner;
        // The card is only checked for presence and is not kept in the binding.
        if (((MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.cvPartner)) != null) {
            missingId = R.id.ivPartner;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivPartner);
            if (imageView != null) {
                missingId = R.id.tvPartner;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvPartner);
                if (appCompatTextView != null) {
                    return new HomePartnerBinding((ConstraintLayout) inflate, imageView, appCompatTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
