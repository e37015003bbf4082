/*
 * Inflates a landscape movie item and binds its image, its name and its display-status view under
 * a ConstraintLayout root. inflate looks up five ids in order (iv_movie, mcv_movies,
 * tvDisplayStatus, tv_movie_name, tvPremium) and returns only when all five are present. The first
 * null leaves the labeled block, and the exception names that id.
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

import app.viewbinding.ViewBindingBase;
import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

public final class MovieLandscapeBinding implements ViewBindingBase {
  public final ImageView ivMovie;

  public final ConstraintLayout root;

  public final AppCompatTextView tvDisplayStatus;

  public final TextView tvMovieName;

  public MovieLandscapeBinding(ConstraintLayout root, ImageView ivMovie,
      AppCompatTextView tvDisplayStatus, TextView tvMovieName) {
    this.root = root;
    this.ivMovie = ivMovie;
    this.tvDisplayStatus = tvDisplayStatus;
    this.tvMovieName = tvMovieName;
  }

  /**
   * attachToRoot is false, so the returned root is not yet inside parent and the caller attaches
   * it.
   */
  public static MovieLandscapeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_holder_movie_landscape, parent, false);
    int id;
    missingId: {
      id = R.id.iv_movie;
      ImageView ivMovie = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMovie != null) {
        // The card and, later, the premium label are checked for presence but not stored, so a
        // layout lacking either one fails even though no field holds it.
        id = R.id.mcv_movies;
        MaterialCardView mcvMovies = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
        if (mcvMovies != null) {
          id = R.id.tvDisplayStatus;
          AppCompatTextView tvDisplayStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
          if (tvDisplayStatus != null) {
            id = R.id.tv_movie_name;
            TextView tvMovieName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMovieName != null) {
              id = R.id.tvPremium;
              AppCompatTextView tvPremium = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (tvPremium != null) {
                // Only three of the five views found reach the constructor, plus the root cast to
                // ConstraintLayout.
                return new MovieLandscapeBinding((ConstraintLayout) rootView, ivMovie, tvDisplayStatus, tvMovieName);
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
