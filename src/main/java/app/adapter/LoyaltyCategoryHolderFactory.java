/*
 * Creates loyalty-history category holders: each call gets the
 * view_holder_loyalty_history_category view, treats its root as a MaterialCardView and requires
 * the tvPackages text child. It builds a MultiTypeViewHolder2 from a PackagesBinding, the
 * LoyaltyListener and this factory itself.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

import app.adapter2.MultiTypeViewHolder2;
import app.adapter2.BaseViewHolder;
import app.binding.PackagesBinding;
import app.listener.LoyaltyListener;
import app.util.PreferencesHelper;

public final class LoyaltyCategoryHolderFactory extends ItemAdapter {

    public final LoyaltyListener listener;

    /**
     * Not set in the constructor, so it starts at Java's default of 0; each holder receives this
     * instance and so has access to it.
     */
    public int selectedPosition;

    public LoyaltyCategoryHolderFactory(LoyaltyListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_loyalty_history_category, parent, false);
        // The root itself is the card, so the same object fills both the root and the card slots
        // of the PackagesBinding below.
        MaterialCardView cardView = (MaterialCardView) view;
        AppCompatTextView packagesView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPackages);
        if (packagesView == null) {
            String resourceName = view.getResources().getResourceName(R.id.tvPackages);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        PackagesBinding binding = new PackagesBinding(cardView, cardView, packagesView);
        return new MultiTypeViewHolder2(binding, listener, this);
    }
}
