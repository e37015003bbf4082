/*
 * Holds typed references to the views of the activity_short_searched layout, so callers can reach
 * the shimmer placeholder, the top bar controls, the title and the shorts pager without repeated
 * lookups. The static inflate method builds the view tree and finds each required child by ID in a
 * fixed order. Only when all six are found does it pass them, with the root, to the constructor.
 * Otherwise it throws, naming the first ID that was missing.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrovia.yatha.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import base.ViewBindingBase;

public final class ActivityShortSearchedBinding implements ViewBindingBase {
    public final FrameLayout root;
    public final ShimmerFrameLayout shimmer;
    public final ImageView closeImage;
    public final ViewPager2 pager;
    public final ImageView searchImage;
    public final TextView titleText;
    public final ConstraintLayout topBar;
    public ActivityShortSearchedBinding(FrameLayout root, ShimmerFrameLayout shimmer, ImageView closeImage, ViewPager2 pager, ImageView searchImage, TextView titleText, ConstraintLayout topBar) {
        this.root = root;
        this.shimmer = shimmer;
        this.closeImage = closeImage;
        this.pager = pager;
        this.searchImage = searchImage;
        this.titleText = titleText;
        this.topBar = topBar;
    }

    /**
     * Each lookup is nested inside the previous null check, so the search stops at the first
     * absent child.
     */
    public static ActivityShortSearchedBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToParent false returns a detached root, so the caller
        // must add it to a window or container itself.
        View root = inflater.inflate(R.layout.activity_short_searched, null, false);
        // viewId holds the last child looked up, for the error message
        int viewId = R.id.shimmerShorts;
        ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(root, R.id.shimmerShorts);
        if (shimmer != null) {
            viewId = R.id.shortsClose;
            ImageView closeImage = (ImageView) ViewBindings.findChildViewById(root, R.id.shortsClose);
            if (closeImage != null) {
                viewId = R.id.shortsPager;
                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.shortsPager);
                if (pager != null) {
                    // The cast assumes the layout's root element is a FrameLayout; any other root
                    // type fails here with a ClassCastException instead of the missing-view
                    // message.
                    FrameLayout rootLayout = (FrameLayout) root;
                    viewId = R.id.shortsSearch;
                    ImageView searchImage = (ImageView) ViewBindings.findChildViewById(root, R.id.shortsSearch);
                    if (searchImage != null) {
                        viewId = R.id.shortsTitle;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.shortsTitle);
                        if (titleText != null) {
                            viewId = R.id.shortsTopBar;
                            ConstraintLayout topBar = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.shortsTopBar);
                            if (topBar != null) {
                                return new ActivityShortSearchedBinding(rootLayout, shimmer, closeImage, pager, searchImage,
                                        titleText, topBar);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if shortsPager is absent, viewId was
        // last set to that ID, so the message names the pager's resource and the later views are
        // never searched.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }

  /** The shorts pager (pager). */
  public ViewPager2 getViewPager() {
    // Same instance as the public pager field; no lookup happens here.
    return pager;
  }
}
