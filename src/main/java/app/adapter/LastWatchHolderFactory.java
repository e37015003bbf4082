/*
 * Inflates the last-watch row layout for a RecyclerView and wraps it in a MultiTypeViewHolder3.
 * onCreateViewHolder looks up five child views in a fixed order, builds a MovieLandscapeBinding
 * from the root and three of them, and gives the holder the listener passed to the constructor.
 * viewType is ignored, so every row this adapter creates uses the same layout.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter2.MultiTypeViewHolder3;
import app.binding.MovieLandscapeBinding;
import listeners.MovieItemListener;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Factory implementation for creating LastWatch items in a RecyclerView.
 */
public final class LastWatchHolderFactory extends ItemAdapter {

    /**
     * Handed unchanged to every view holder this adapter creates; the adapter itself never calls
     * it.
     */
    public final MovieItemListener listener;

    public LastWatchHolderFactory(MovieItemListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches each row itself and rejects holder
        // views that already have a parent. The parent is still passed so the root's layout params
        // are resolved against it.
        View view = inflater.inflate(R.layout.view_holder_home_last_watch_content, parent, false);
        // id holds the ID of the view being looked up, so a failed lookup reaches the throw with
        // that ID. For example, if iv_movie and iv_play are found but mcv_movies is not, id is
        // R.id.mcv_movies at the throw.
        int id = R.id.iv_movie;
        ImageView ivMovie = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_movie);
        if (ivMovie != null) {
            id = R.id.iv_play;
            ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_play);
            if (ivPlay != null) {
                id = R.id.mcv_movies;
                MaterialCardView mcvMovies = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mcv_movies);
                if (mcvMovies != null) {
                    id = R.id.tvDisplayStatus;
                    AppCompatTextView tvDisplayStatus = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDisplayStatus);
                    if (tvDisplayStatus != null) {
                        id = R.id.tv_movie_name;
                        TextView tvMovieName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_movie_name);
                        if (tvMovieName != null) {
                            // The root cast needs the layout's top element to be a
                            // ConstraintLayout, or it throws ClassCastException.
                            MovieLandscapeBinding binding = new MovieLandscapeBinding((ConstraintLayout) view, ivMovie, tvDisplayStatus, tvMovieName);
                            return new MultiTypeViewHolder3(binding, listener);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the package:type/entry
        // form, so the message names the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
