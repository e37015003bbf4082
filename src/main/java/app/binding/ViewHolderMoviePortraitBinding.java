/*
 * Builds the same holder from two layouts, view_holder_movie_portrait and
 * view_holder_view_more_content, which must share the same child IDs. Each factory inflates
 * against the given parent without attaching to it, then checks six child IDs in a fixed order. It
 * keeps four of those views plus the root and throws an exception naming the first missing ID.
 * mcv_series and tvPremium are checked only for presence and are not stored, so a layout lacking
 * either still fails.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

import base.ViewBindingBase;

public final class ViewHolderMoviePortraitBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final ImageView seriesImage;
    public final AppCompatTextView statusText;
    public final TextView episodesText;
    public final TextView nameText;
    public ViewHolderMoviePortraitBinding(ConstraintLayout rootValue, ImageView seriesImageValue,
                                           AppCompatTextView statusTextValue, TextView episodesTextValue, TextView nameTextValue) {
        root = rootValue;
        seriesImage = seriesImageValue;
        statusText = statusTextValue;
        episodesText = episodesTextValue;
        nameText = nameTextValue;
    }

    /**
     * Passing parent lets the inflated root take layout params suited to the parent's type.
     * Because attachToRoot is false, adding the view is left to the caller; a RecyclerView
     * adapter, for instance, lets the list attach item views itself.
     */
    public static ViewHolderMoviePortraitBinding inflateViewMoreContent(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_holder_view_more_content, parent, false);
        // viewId holds the last child looked up, for the error message
        int viewId = R.id.iv_series;
        ImageView seriesImage = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_series);
        if (seriesImage != null) {
            viewId = R.id.mcv_series;
            // The looked-up view is discarded after the null test; only its presence matters.
            if ((MaterialCardView) ViewBindings.findChildViewById(root, R.id.mcv_series) != null) {
                viewId = R.id.tvDisplayStatus;
                AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvDisplayStatus);
                if (statusText != null) {
                    viewId = R.id.tvPremium;
                    if ((AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvPremium) != null) {
                        viewId = R.id.tv_series_episodes;
                        TextView episodesText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_series_episodes);
                        if (episodesText != null) {
                            viewId = R.id.tv_series_name;
                            TextView nameText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_series_name);
                            if (nameText != null) {
                                // Both layouts must have a ConstraintLayout root. Otherwise the
                                // cast throws ClassCastException after all six lookups have
                                // passed.
                                return new ViewHolderMoviePortraitBinding((ConstraintLayout) root, seriesImage, statusText,
                                        episodesText, nameText);
                            }
                        }
                    }
                }
            }
        }
        // viewId is updated before each lookup, so it names the check that failed. For example, if
        // tvDisplayStatus is missing, viewId holds R.id.tvDisplayStatus and the message names it.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }

    /**
     * Runs the same lookup chain as inflateViewMoreContent, differing only in the layout resource.
     * A change to the ID order or to the checks must be made in both methods.
     */
    public static ViewHolderMoviePortraitBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_holder_movie_portrait, parent, false);
        // viewId holds the last child looked up, for the error message
        int viewId = R.id.iv_series;
        ImageView seriesImage = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_series);
        if (seriesImage != null) {
            viewId = R.id.mcv_series;
            // This is a presence check only, as in the other factory.
            if ((MaterialCardView) ViewBindings.findChildViewById(root, R.id.mcv_series) != null) {
                viewId = R.id.tvDisplayStatus;
                AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvDisplayStatus);
                if (statusText != null) {
                    viewId = R.id.tvPremium;
                    // tvPremium must exist, but the holder keeps no reference to it.
                    if ((AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvPremium) != null) {
                        viewId = R.id.tv_series_episodes;
                        TextView episodesText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_series_episodes);
                        if (episodesText != null) {
                            viewId = R.id.tv_series_name;
                            TextView nameText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_series_name);
                            if (nameText != null) {
                                return new ViewHolderMoviePortraitBinding((ConstraintLayout) root, seriesImage, statusText,
                                        episodesText, nameText);
                            }
                        }
                    }
                }
            }
        }
        // The ID named here is the one set just before the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }
}
