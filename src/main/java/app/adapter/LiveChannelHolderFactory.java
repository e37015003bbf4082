/*
 * Inflates the live-channel list row for a RecyclerView and exposes a way to replace the rows.
 * onCreateViewHolder checks three child views in turn, wraps the root, channel image and channel
 * name in a TitleImageBinding, and returns a MultiTypeViewHolder3 carrying the constructor's
 * PackageGridDelegate. updateItems forwards to the inherited setItems.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter2.MultiTypeViewHolder3;
import app.binding.TitleImageBinding;
import listeners.PackageGridDelegate;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Factory class to create {@link BaseViewHolder} instances for Live Channel items.
 */
public final class LiveChannelHolderFactory extends ItemAdapter {

    /**
     * Passed to each view holder; the adapter does not call it itself.
     */
    public final PackageGridDelegate listener;

    public LiveChannelHolderFactory(PackageGridDelegate listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false since RecyclerView attaches rows itself. The parent supplies
        // layout params for the root.
        View view = inflater.inflate(R.layout.item_live_channel_list, parent, false);
        // id is updated before each lookup, so at the throw it names the missing view. For
        // example, with cvLiveChannel present and ivLiveChannel absent, the message names
        // ivLiveChannel.
        int id = R.id.cvLiveChannel;
        MaterialCardView cvLiveChannel = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.cvLiveChannel);
        if (cvLiveChannel != null) {
            id = R.id.ivLiveChannel;
            AppCompatImageView ivLiveChannel = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivLiveChannel);
            if (ivLiveChannel != null) {
                id = R.id.tvLiveChannel;
                AppCompatTextView tvLiveChannel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvLiveChannel);
                if (tvLiveChannel != null) {
                    // Needs the layout root to be a ConstraintLayout, otherwise the cast fails
                    // with ClassCastException.
                    TitleImageBinding binding = new TitleImageBinding((ConstraintLayout) view, ivLiveChannel, tvLiveChannel);
                    return new MultiTypeViewHolder3(binding, listener);
                }
            }
        }
        // Reached only when a lookup returned null; creation stops here rather than returning a
        // holder with absent views.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Replaces the rows with {@code list}, as setItems. */
    public final void updateItems(java.util.List<?> list) {
        // Plain delegation with no extra notification or copying in this method.
        setItems(list);
    }
}
