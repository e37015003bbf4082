/*
 * Creates notification row holders from view_holder_notification. onCreateViewHolder checks eight
 * children in order (cvImage, ivDot, ivNoti, tvNotiDate, tvNotiDesc, tvNotiTitle, tvTitle,
 * vwTitle), recording each ID in missingId before its lookup so the shared throw can name the
 * first one missing. When all of them exist, the card root and six of those views form a
 * PackagesPurchaseSuccessBinding. A MultiTypeViewHolder3 receives that binding together with the
 * NotificationCallbacks.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

import app.adapter2.MultiTypeViewHolder3;
import app.adapter2.BaseViewHolder;
import app.binding.PackagesPurchaseSuccessBinding;
import app.callbacks.NotificationCallbacks;
import app.util.PreferencesHelper;

public final class NotificationHolderFactory extends ItemAdapter {

    /**
     * Passed unchanged to every holder created here.
     */
    public final NotificationCallbacks listener;

    public NotificationHolderFactory(NotificationCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_notification, parent, false);
        int missingId = R.id.cvImage;
        // cvImage and ivDot are only tested for presence, yet a layout lacking either still ends
        // in the throw below with that ID.
        if ((MaterialCardView) ViewBindings.findChildViewById(view, R.id.cvImage) != null) {
            missingId = R.id.ivDot;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivDot) != null) {
                missingId = R.id.ivNoti;
                AppCompatImageView notiImage = (AppCompatImageView) ViewBindings.findChildViewById(view,
                        R.id.ivNoti);
                if (notiImage != null) {
                    missingId = R.id.tvNotiDate;
                    AppCompatTextView dateView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                            R.id.tvNotiDate);
                    if (dateView != null) {
                        missingId = R.id.tvNotiDesc;
                        AppCompatTextView descView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                R.id.tvNotiDesc);
                        if (descView != null) {
                            missingId = R.id.tvNotiTitle;
                            AppCompatTextView notiTitleView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                    R.id.tvNotiTitle);
                            if (notiTitleView != null) {
                                missingId = R.id.tvTitle;
                                AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                        R.id.tvTitle);
                                if (titleView != null) {
                                    missingId = R.id.vwTitle;
                                    // vwTitle is fetched as a plain View, so any view type
                                    // satisfies it; only its absence fails.
                                    View titleBackground = ViewBindings.findChildViewById(view, R.id.vwTitle);
                                    if (titleBackground != null) {
                                        // The root is cast to MaterialCardView, so a layout with
                                        // another root type throws ClassCastException here.
                                        PackagesPurchaseSuccessBinding binding = new PackagesPurchaseSuccessBinding(
                                                (MaterialCardView) view, notiImage, dateView, descView, notiTitleView,
                                                titleView, titleBackground);
                                        return new MultiTypeViewHolder3(binding, listener);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tvNotiDesc is missing, missingId was last set to R.id.tvNotiDesc, so the
        // message ends with that resource's full name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
