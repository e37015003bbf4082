/*
 * Inflates the subscription item section and requires its rvSubscriptionItem list and tvName text
 * view. It returns a MultiTypeViewHolder2 built from a SubscriptionItemBinding of the root and
 * those two views, plus the listener given at construction.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrovia.yatha.R;

import app.adapter2.MultiTypeViewHolder2;
import app.binding.SubscriptionItemBinding;
import app.listener.ItemClickListener;
import app.adapter2.BaseViewHolder;
import app.util.PreferencesHelper;

public final class SubscriptionItemHolderFactory extends ItemAdapter {

    /**
     * This listener is passed unchanged to every holder the factory creates; the constructor
     * stores it without a null check.
     */
    public final ItemClickListener listener;

    public SubscriptionItemHolderFactory(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_subscription_item_main, parent, false);
        // i tracks the ID under test, so if rvSubscriptionItem is absent the message names it and
        // tvName is never looked up. The root must be a ConstraintLayout, or the binding's cast
        // throws ClassCastException.
        int i = R.id.rvSubscriptionItem;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rvSubscriptionItem);
        if (recyclerView != null) {
            i = R.id.tvName;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvName);
            if (appCompatTextView != null) {
                SubscriptionItemBinding subscriptionItemBinding = new SubscriptionItemBinding((ConstraintLayout) inflate, recyclerView, appCompatTextView);
                return new MultiTypeViewHolder2(subscriptionItemBinding, listener);
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
