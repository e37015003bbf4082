/*
 * Builds holders that pair a root view with one other view, either by inflating one of two pager
 * item layouts or through constructors that take the views directly. Both fields are typed View,
 * so each entry point can store a different widget type, and getRoot returns whatever that entry
 * point put in rootView.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import binding.ViewBindingBase;
import com.airbnb.lottie.LottieAnimationView;
import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class BannerItemBinding implements ViewBindingBase {
  public final View rootView;

  public final View ivBanner;

  public BannerItemBinding(View rootView, View ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  public static BannerItemBinding inflateBanner(LayoutInflater inflater, ViewPager parent) {
    // The pager is passed only for layout parameters; attachToRoot is false, so adding the page to
    // the pager is left to the caller.
    View rootView = inflater.inflate(R.layout.item_banner, parent, false);
    int id;
    missingId: {
      id = R.id.ivBanner;
      AppCompatImageView ivBanner =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other root type throws ClassCastException after
      // ivBanner is found.
      return new BannerItemBinding((MaterialCardView) rootView, ivBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BannerItemBinding inflateGenreViewPager(LayoutInflater inflater, ViewPager parent) {
    View view = inflater.inflate(R.layout.item_genre_viewpager, parent, false);
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // The whole item layout is a single RecyclerView, so it fills both rootView and ivBanner.
    RecyclerView recyclerView = (RecyclerView) view;

    return new BannerItemBinding(recyclerView, recyclerView);
  }

  /**
   * Here rootView receives the text view and getRoot returns it; the layout argument is not kept.
   */
  public BannerItemBinding(LinearLayout layout, AppCompatTextView rootView, View ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  public BannerItemBinding(ConstraintLayout layout, MaterialButton button, AppCompatTextView textView,
      AppCompatImageView ivBanner, LottieAnimationView rootView) {
    // Only ivBanner and the animation view are kept, and the animation view becomes the root.
    this.ivBanner = ivBanner;
    this.rootView = rootView;
  }

  /** The view kept as rootView, the root callers attach or measure (ViewBinding-style). */
  public View getRoot() {
    return rootView;
  }
}
