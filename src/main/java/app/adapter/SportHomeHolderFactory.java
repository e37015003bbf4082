/*
 * Inflates the home sport row for a RecyclerView. onCreateViewHolder requires four child views,
 * checked in a fixed order. It wraps the ConstraintLayout root, the sport image and the sport name
 * in an ImageTextBinding and returns a MultiTypeViewHolder3 carrying the MovieItemListener passed
 * in. viewType is ignored, so every row uses this layout.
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
import app.binding.ImageTextBinding;
import listeners.MovieItemListener;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Factory for creating sport items in RecyclerViews.
 */
public final class SportHomeHolderFactory extends ItemAdapter {

    /**
     * Shared by every holder this adapter creates; the adapter never calls it.
     */
    public final MovieItemListener listener;

    public SportHomeHolderFactory(MovieItemListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.view_holder_home_sport, parent, false);
        // id is set before each lookup, so the throw reports the first absent view. For example,
        // if cv_live_container and ivPlay exist but iv_sport does not, id is R.id.iv_sport.
        int id = R.id.cv_live_container;
        MaterialCardView cvLiveContainer = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.cv_live_container);
        if (cvLiveContainer != null) {
            id = R.id.ivPlay;
            AppCompatImageView ivPlay = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPlay);
            if (ivPlay != null) {
                id = R.id.iv_sport;
                ImageView ivSport = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_sport);
                if (ivSport != null) {
                    id = R.id.tvSportName;
                    TextView tvSportName = (TextView) ViewBindings.findChildViewById(view, R.id.tvSportName);
                    if (tvSportName != null) {
                        // The root cast needs a ConstraintLayout at the top of the layout, or it
                        // throws ClassCastException.
                        ImageTextBinding binding = new ImageTextBinding((ConstraintLayout) view, ivSport, tvSportName);
                        return new MultiTypeViewHolder3(binding, listener);
                    }
                }
            }
        }
        // Reached only after a lookup returned null; creation stops instead of returning a partly
        // found row.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
