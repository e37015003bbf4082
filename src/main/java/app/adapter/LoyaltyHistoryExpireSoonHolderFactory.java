/*
 * Inflates the expire-soon loyalty history row for a RecyclerView. onCreateViewHolder requires
 * four child views to be present, checked one after another. It then builds a
 * ConstraintTextBinding from the root and the history text view and returns a MultiTypeViewHolder3
 * that carries the LoyaltyHistoryListener given at construction. viewType is not read, so every
 * row shares this layout.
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
import app.binding.ConstraintTextBinding;
import app.adapter2.BaseViewHolder;
import app.listener.LoyaltyHistoryListener;
import com.lorrovia.yatha.R;

public final class LoyaltyHistoryExpireSoonHolderFactory extends ItemAdapter {

    /**
     * Given to each holder this adapter creates; not invoked within this class.
     */
    public final LoyaltyHistoryListener listener;

    public LoyaltyHistoryExpireSoonHolderFactory(LoyaltyHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.view_holder_loyalty_history_expire_soon, parent, false);
        // id is set before each lookup so the exception reports which view is missing. For
        // example, if the icon and lyTypeFour exist but tvLoyaltyHistory does not, id is
        // R.id.tvLoyaltyHistory at the throw.
        int id = R.id.ivLoyaltyHistoryExpiredIcon;
        AppCompatImageView ivLoyaltyHistoryExpiredIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivLoyaltyHistoryExpiredIcon);
        if (ivLoyaltyHistoryExpiredIcon != null) {
            id = R.id.lyTypeFour;
            ConstraintLayout lyTypeFour = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.lyTypeFour);
            if (lyTypeFour != null) {
                id = R.id.tvLoyaltyHistory;
                AppCompatTextView tvLoyaltyHistory = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvLoyaltyHistory);
                if (tvLoyaltyHistory != null) {
                    id = R.id.tvLoyaltyHistoryExpiredDate;
                    AppCompatTextView tvLoyaltyHistoryExpiredDate = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvLoyaltyHistoryExpiredDate);
                    if (tvLoyaltyHistoryExpiredDate != null) {
                        // The layout's top element must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ConstraintTextBinding binding = new ConstraintTextBinding((ConstraintLayout) view, tvLoyaltyHistory);
                        return new MultiTypeViewHolder3(binding, listener);
                    }
                }
            }
        }
        // Only reached when one of the four lookups returned null. The message carries the full
        // resource name of that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
