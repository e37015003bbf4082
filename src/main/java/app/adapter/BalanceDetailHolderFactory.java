/*
 * Builds the view holder for a balance-detail row. onCreateViewHolder inflates the balance layout
 * and looks up three text views by ID in a fixed order. When all three are found, it wraps them in
 * a HomeSectionBinding and passes that, with the stored balanceStyle, to a BalanceViewHolder. If
 * any lookup fails, the method throws a NullPointerException instead of returning.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.adapter2.BalanceViewHolder;
import app.binding.HomeSectionBinding;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Factory class for creating {@link BaseViewHolder} instances used to render
 * detailed balance information in a RecyclerView.
 */
public final class BalanceDetailHolderFactory extends ItemAdapter {
    /**
     * Set once in the constructor and passed unchanged to every BalanceViewHolder this factory
     * creates, so all rows built by one factory share the same style.
     */
    public final int balanceStyle;

    public BalanceDetailHolderFactory(int balanceStyle) {
        this.balanceStyle = balanceStyle;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_holder_balance_detail, parent, false);
        // id always names the view about to be looked up. When a lookup returns null, control
        // drops out of the nested ifs to the throw, and id still names that first missing view.
        // For example, a layout that has tvBalance but lacks tvBalancePlan reports tvBalancePlan.
        int id = R.id.tvBalance;
        AppCompatTextView tvBalance = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvBalance);
        if (tvBalance != null) {
            id = R.id.tvBalancePlan;
            AppCompatTextView tvBalancePlan = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvBalancePlan);
            if (tvBalancePlan != null) {
                id = R.id.tvBalanceValidate;
                AppCompatTextView tvBalanceValidate = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvBalanceValidate);
                if (tvBalanceValidate != null) {
                    // The inflated root is cast to MaterialCardView, so the layout's top element
                    // must be one, or this line throws ClassCastException.
                    HomeSectionBinding binding = new HomeSectionBinding((MaterialCardView) view, tvBalance, tvBalancePlan, tvBalanceValidate);
                    return new BalanceViewHolder(binding, balanceStyle);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
