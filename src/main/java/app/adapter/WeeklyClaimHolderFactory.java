/*
 * Creates weekly-claim holders from view_holder_weekly_claim: it requires ivWeekly, tvWeeklyDay
 * and tvWeeklyPoint in that order and builds a SectionBinding for a MultiTypeViewHolder3 that also
 * gets the WeeklyClaimListener. A missing child ends in one NullPointerException naming the first
 * ID not found.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;

import app.adapter2.MultiTypeViewHolder3;
import app.adapter2.BaseViewHolder;
import app.binding.SectionBinding;
import app.listener.WeeklyClaimListener;
import app.util.PreferencesHelper;

public final class WeeklyClaimHolderFactory extends ItemAdapter {

    public final WeeklyClaimListener listener;

    public WeeklyClaimHolderFactory(WeeklyClaimListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_weekly_claim, parent, false);
        int missingId = R.id.ivWeekly;
        AppCompatImageView weeklyImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivWeekly);
        if (weeklyImage != null) {
            // The root is cast only after ivWeekly is found, so a missing ivWeekly is reported
            // before any ClassCastException from a root that is not a ConstraintLayout.
            ConstraintLayout layout = (ConstraintLayout) view;
            missingId = R.id.tvWeeklyDay;
            AppCompatTextView dayView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                    R.id.tvWeeklyDay);
            if (dayView != null) {
                missingId = R.id.tvWeeklyPoint;
                AppCompatTextView pointView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                        R.id.tvWeeklyPoint);
                if (pointView != null) {
                    // The same root object fills two slots of SectionBinding, once as the root and
                    // once as a layout argument.
                    SectionBinding binding = new SectionBinding(layout, weeklyImage, layout, dayView, pointView);
                    return new MultiTypeViewHolder3(binding, listener);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
