/*
 * Inflates the preference row, a checkbox with a label, for a RecyclerView. onCreateViewHolder
 * requires both views, binds them with the ConstraintLayout root in an
 * ActivitySportLiveMatchBinding, and returns a MultiTypeViewHolder2. Unlike the other factories,
 * it gives the holder a reference to this adapter as well as the PreferenceCallbacks.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter2.MultiTypeViewHolder2;
import app.binding.ActivitySportLiveMatchBinding;
import app.callback.PreferenceCallbacks;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;

/**
 * Factory responsible for creating preference views in a RecyclerView.
 *
 * <p>
 * This factory inflates the {@code view_holder_preference} layout and wraps it in a
 * {@link MultiTypeViewHolder2}.
 *
 */
public final class PreferenceHolderFactory extends ItemAdapter {
    /**
     * Handed to each holder together with the adapter; this class never calls it.
     */
    public final PreferenceCallbacks listener;

    public PreferenceHolderFactory(PreferenceCallbacks listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.view_holder_preference, parent, false);
        // id is set before each lookup, so if chb is found but tvPreference is not, the message
        // names tvPreference.
        int id = R.id.chb;
        AppCompatCheckBox chb = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.chb);
        if (chb != null) {
            id = R.id.tvPreference;
            AppCompatTextView tvPreference = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPreference);
            if (tvPreference != null) {
                // Needs a ConstraintLayout as the layout root, or the cast throws
                // ClassCastException.
                ActivitySportLiveMatchBinding binding = new ActivitySportLiveMatchBinding((ConstraintLayout) view, chb, tvPreference);
                // The argument order is binding, adapter, listener; swapping the last two would
                // pick a different MultiTypeViewHolder2 constructor or fail to compile.
                return new MultiTypeViewHolder2(binding, this, listener);
            }
        }
        // Reached only after a failed lookup. The message carries the full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
