/*
 * Wraps an already inflated banner layout in an object exposing its root ConstraintLayout, a dots
 * indicator and a ViewPager. Two factories read different child ids into these same three fields:
 * bindAds takes ads_indicator and vp_ads_banner, and bindOfferForYou takes
 * offer_for_you_page_indicator and vp_package_banner. Each factory looks its children up one at a
 * time, stops at the first absent one and throws with that view's resource name.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import binding.ViewBindingBase;
import com.lorrovia.yatha.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class AdsBannerBinding implements ViewBindingBase {
  public final ConstraintLayout rootView;

  public final DotsIndicator adsIndicator;

  public final ViewPager vpAdsBanner;

  /**
   * This overload and the one taking the indicator first set the same three fields; Java picks
   * between them by the static argument types.
   */
  public AdsBannerBinding(ConstraintLayout rootView, DotsIndicator adsIndicator,
      ViewPager vpAdsBanner) {
    this.rootView = rootView;
    this.adsIndicator = adsIndicator;
    this.vpAdsBanner = vpAdsBanner;
  }

  public static AdsBannerBinding bindAds(View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view; e.g. if
    // ads_indicator exists but rl_banner_container does not, the message ends with
    // rl_banner_container's full resource name.
    missingId: {
      id = R.id.ads_indicator;
      DotsIndicator adsIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (adsIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; it runs only
      // after the indicator was found.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      // rl_banner_container must be present for the bind to succeed.
      id = R.id.rl_banner_container;
      RelativeLayout rlBannerContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBannerContainer == null) {
        break missingId;
      }

      id = R.id.vp_ads_banner;
      ViewPager vpAdsBanner = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpAdsBanner == null) {
        break missingId;
      }

      return new AdsBannerBinding(adsIndicator, rootView1, vpAdsBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AdsBannerBinding bindOfferForYou(View rootView) {
    int id;
    missingId: {
      id = R.id.lblOfferForYou;
      AppCompatTextView lblOfferForYou =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lblOfferForYou == null) {
        break missingId;
      }

      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.offer_for_you_page_indicator;
      DotsIndicator offerForYouPageIndicator =
          (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (offerForYouPageIndicator == null) {
        break missingId;
      }

      id = R.id.rl_banner_container;
      RelativeLayout rlBannerContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBannerContainer == null) {
        break missingId;
      }

      id = R.id.vp_package_banner;
      ViewPager vpPackageBanner = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpPackageBanner == null) {
        break missingId;
      }

      // Uses the root-first overload, so the offer indicator and package pager land in
      // adsIndicator and vpAdsBanner and callers read them under the ads names.
      return new AdsBannerBinding(rootView1, offerForYouPageIndicator, vpPackageBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public AdsBannerBinding(DotsIndicator adsIndicator, ConstraintLayout rootView,
      ViewPager vpAdsBanner) {
    this.adsIndicator = adsIndicator;
    this.rootView = rootView;
    this.vpAdsBanner = vpAdsBanner;
  }

  /** Binds the ads banner include (same as bindAds). */
  public static AdsBannerBinding bind(View rootView) {
    return bindAds(rootView);
  }
}
