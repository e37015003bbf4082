/*
 * Inflates the latest-episodes row layout for a RecyclerView and lets callers replace the rows.
 * onCreateViewHolder requires five child views, checked in turn. It builds an
 * ImageTitleSubtitleBinding from the root and the series image, date and name views, then returns
 * a MultiTypeViewHolder3 that carries the constructor's listener. submitList is another entry
 * point to the inherited setItems.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter2.MultiTypeViewHolder3;
import app.binding.ImageTitleSubtitleBinding;
import listeners.MovieItemListener;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Factory for creating LatestEpisodes-type items in RecyclerViews.
 * Inflates an item layout for displaying series previews.
 */
public final class LatestEpisodesHolderFactory extends ItemAdapter {

    /**
     * Shared by every holder this adapter creates; nothing in this class calls it.
     */
    public final MovieItemListener listener;

    public LatestEpisodesHolderFactory(MovieItemListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the list itself. Attaching it
        // here would leave the view with a parent, which RecyclerView rejects.
        View view = inflater.inflate(R.layout.view_holder_home_latest_episodes, parent, false);

        // id follows the lookup in progress, so the exception names the first view that is absent.
        // For example, if cv_live_container, ivPlay and iv_series exist but tv_series_date does
        // not, id is R.id.tv_series_date at the throw.
        int id = R.id.cv_live_container;
        MaterialCardView cvLiveContainer = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.cv_live_container);
        if (cvLiveContainer != null) {
            id = R.id.ivPlay;
            AppCompatImageView ivPlay = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPlay);
            if (ivPlay != null) {
                id = R.id.iv_series;
                ImageView ivSeries = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_series);
                if (ivSeries != null) {
                    id = R.id.tv_series_date;
                    TextView tvSeriesDate = (TextView) ViewBindings.findChildViewById(view, R.id.tv_series_date);
                    if (tvSeriesDate != null) {
                        id = R.id.tv_series_name;
                        TextView tvSeriesName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_series_name);
                        if (tvSeriesName != null) {
                            // The arguments go root, image, date, name. The root must be a
                            // ConstraintLayout or the cast throws ClassCastException.
                            ImageTitleSubtitleBinding binding = new ImageTitleSubtitleBinding((ConstraintLayout) view, ivSeries, tvSeriesDate, tvSeriesName);
                            return new MultiTypeViewHolder3(binding, listener);
                        }
                    }
                }
            }
        }
        // Only reached after some lookup returned null. The full resource name in the message
        // points to the layout entry that is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Replaces the rows with {@code list}, as setItems. */
    public final void submitList(java.util.List<?> list) {
        // Delegates directly; this method adds no diffing or change notification of its own.
        setItems(list);
    }
}
