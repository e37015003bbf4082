/*
 * Inflates the user-level row for a RecyclerView. onCreateViewHolder requires the level icon and
 * two text views, builds a HomeSectionBinding from them and the ConstraintLayout root, and returns
 * a MultiTypeViewHolder carrying the UserLevelDelegate given at construction.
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

import app.adapter2.MultiTypeViewHolder;
import app.binding.HomeSectionBinding;
import app.callback.UserLevelDelegate;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;

/**
 * Factory for creating user level items in a RecyclerView.
 */
public final class UserLevelHolderFactory extends ItemAdapter {

    /**
     * Handed to each holder; not called inside this class.
     */
    public final UserLevelDelegate listener;

    public UserLevelHolderFactory(UserLevelDelegate listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself and rejects views
        // that already have a parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_user_level, parent, false);

        // id tracks the lookup in progress. For example, if ivUserLevel and tvTwo exist but
        // tvYouAre does not, the exception names tvYouAre.
        int id = R.id.ivUserLevel;
        AppCompatImageView ivUserLevel = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivUserLevel);
        if (ivUserLevel != null) {

            // The cast runs right after the first lookup succeeds, so a non-ConstraintLayout root
            // throws ClassCastException before tvTwo is checked.
            ConstraintLayout rootView = (ConstraintLayout) view;

            id = R.id.tvTwo;
            AppCompatTextView tvTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTwo);
            if (tvTwo != null) {
                id = R.id.tvYouAre;
                AppCompatTextView tvYouAre = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvYouAre);
                if (tvYouAre != null) {
                    HomeSectionBinding binding = new HomeSectionBinding(rootView, ivUserLevel, tvTwo, tvYouAre);
                    // The arguments go root, icon, tvTwo, tvYouAre, matching the binding's
                    // constructor.
                    return new MultiTypeViewHolder(binding, listener);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
