/*
 * Inflates a subscription plan row and finds its radio button and two text views. It returns a
 * MultiTypeViewHolder2 that receives the binding, planListener and the factory itself, so the
 * holder can reach the factory's mutable selectedPosition.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;

import app.adapter2.MultiTypeViewHolder2;
import app.binding.SectionBinding;
import app.adapter2.BaseViewHolder;
import app.ui3.SubscriptionPlanSheet;
import app.util.PreferencesHelper;

public final class SubscriptionPlanHolderFactory extends ItemAdapter {


    public final SubscriptionPlanSheet planListener;
    /**
     * selectedPosition starts at -1, which is not a valid list index. It is mutable state that
     * every holder created below can reach through the factory reference.
     */
    public int selectedPosition;

    public SubscriptionPlanHolderFactory(SubscriptionPlanSheet planListener) {
        this.planListener = planListener;
        this.selectedPosition = -1;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_subscription_plan, parent, false);
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when all three views are present.
        ConstraintLayout layout = (ConstraintLayout) root;
        int i = R.id.rdbSubscriptionPlan;
        AppCompatRadioButton rdbSubscriptionPlan = (AppCompatRadioButton) ViewBindings.findChildViewById(root, R.id.rdbSubscriptionPlan);
        if (rdbSubscriptionPlan != null) {
            i = R.id.tvSubscriptionDuration;
            AppCompatTextView tvSubscriptionDuration = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvSubscriptionDuration);
            if (tvSubscriptionDuration != null) {
                i = R.id.tvSubscriptionPrice;
                AppCompatTextView tvSubscriptionPrice = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvSubscriptionPrice);
                if (tvSubscriptionPrice != null) {
                    // The root is passed as both of the first two constructor arguments.
                    SectionBinding binding = new SectionBinding(layout, layout, rdbSubscriptionPlan, tvSubscriptionDuration, tvSubscriptionPrice);
                    // Passing this gives each holder the same factory object, so later changes to
                    // selectedPosition are seen through it.
                    return new MultiTypeViewHolder2(binding, planListener, this);
                }
            }
        }
        // This is reached only when a lookup returned null. The message names the missing view,
        // for example "com.lorrovia.yatha:id/rdbSubscriptionPlan".
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
