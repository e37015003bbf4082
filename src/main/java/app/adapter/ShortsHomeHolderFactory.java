/*
 * Inflates the home shorts row for a RecyclerView. onCreateViewHolder requires the short image and
 * its card, wraps the ConstraintLayout root and the image in an ImageCardBinding, and returns a
 * MultiTypeViewHolder3 carrying the ShortItemListener given at construction.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter2.MultiTypeViewHolder3;
import app.binding.ImageCardBinding;
import listeners.ShortItemListener;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Factory class to create {@link BaseViewHolder} instances for short items.
 */
public final class ShortsHomeHolderFactory extends ItemAdapter {

    /**
     * Given to each holder; not called in this class.
     */
    public final ShortItemListener listener;

    public ShortsHomeHolderFactory(ShortItemListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false since RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.view_holder_shorts_home, parent, false);
        // id follows the lookup, so if iv_short exists but mcv_short does not, the exception names
        // mcv_short.
        int id = R.id.iv_short;
        ImageView ivShort = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_short);
        if (ivShort != null) {
            id = R.id.mcv_short;
            MaterialCardView mcvShort = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.mcv_short);
            if (mcvShort != null) {
                // Needs the layout root to be a ConstraintLayout; otherwise the cast throws
                // ClassCastException.
                ImageCardBinding binding = new ImageCardBinding((ConstraintLayout) view, ivShort);
                return new MultiTypeViewHolder3(binding, listener);
            }
        }
        // Reached only after a null lookup. The full resource name identifies the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
