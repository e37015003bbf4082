/*
 * Inflates a live-channel row and binds its partner image and two text views under a LinearLayout
 * root. inflate checks four ids in a fixed order (cvPartner, ivPartner, tvDisplayStatus,
 * tvLiveChannel), each nested inside the previous success, and the first null ends the chain. id
 * is reassigned before every lookup, so the exception after the labeled block names exactly the
 * view that was missing.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

import app.viewbinding.ViewBindingBase;

public final class HomeLiveChannelBinding implements ViewBindingBase {
  public final AppCompatImageView ivPartner;

  public final LinearLayout root;

  public final AppCompatTextView tvDisplayStatus;

  public final AppCompatTextView tvLiveChannel;

  public HomeLiveChannelBinding(LinearLayout root, AppCompatImageView ivPartner,
      AppCompatTextView tvDisplayStatus, AppCompatTextView tvLiveChannel) {
    this.root = root;
    this.ivPartner = ivPartner;
    this.tvDisplayStatus = tvDisplayStatus;
    this.tvLiveChannel = tvLiveChannel;
  }

  public static HomeLiveChannelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_holder_home_live_channel, parent, false);
    int id;
    missingId: {
      // The partner card must exist, but only its presence is checked, so the binding has no field
      // for it.
      id = R.id.cvPartner;
      if ((MaterialCardView) ViewBindings.findChildViewById(rootView, id) != null) {
        id = R.id.ivPartner;
        AppCompatImageView ivPartner = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivPartner != null) {
          id = R.id.tvDisplayStatus;
          AppCompatTextView tvDisplayStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
          if (tvDisplayStatus != null) {
            id = R.id.tvLiveChannel;
            AppCompatTextView tvLiveChannel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLiveChannel != null) {
              // The root cast assumes the layout's top element is a LinearLayout; any other root
              // type throws ClassCastException here.
              return new HomeLiveChannelBinding((LinearLayout) rootView, ivPartner, tvDisplayStatus, tvLiveChannel);
            }
          }
        }
      }
    }
    // Example: if ivPartner is found but tvDisplayStatus is not, id holds R.id.tvDisplayStatus and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
