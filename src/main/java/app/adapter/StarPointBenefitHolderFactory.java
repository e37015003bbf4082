/*
 * Creates star-point benefit holders from view_holder_star_point_benefit: it requires tvStarPoint
 * and then tvStarPointItem. It wraps both with the ConstraintLayout root in a TwoTextBinding and
 * passes that, with the StarPointBenefitListener, to a MultiTypeViewHolder.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;

import app.adapter2.MultiTypeViewHolder;
import app.adapter2.BaseViewHolder;
import app.binding.TwoTextBinding;
import app.callbacks.StarPointBenefitListener;
import app.util.PreferencesHelper;

public final class StarPointBenefitHolderFactory extends ItemAdapter {

    /**
     * Given unchanged to each holder this factory creates.
     */
    public final StarPointBenefitListener listener;

    public StarPointBenefitHolderFactory(StarPointBenefitListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_star_point_benefit, parent, false);
        // missingId starts at the first ID and moves to tvStarPointItem once tvStarPoint is found,
        // so the throw below reports whichever lookup returned null first.
        int missingId = R.id.tvStarPoint;
        AppCompatTextView starPointView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvStarPoint);
        if (starPointView != null) {
            missingId = R.id.tvStarPointItem;
            AppCompatTextView starPointItemView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                    R.id.tvStarPointItem);
            if (starPointItemView != null) {
                // The root must be a ConstraintLayout; any other root type makes this cast throw
                // ClassCastException.
                TwoTextBinding binding = new TwoTextBinding((ConstraintLayout) view, starPointView, starPointItemView);
                return new MultiTypeViewHolder(binding, listener);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
