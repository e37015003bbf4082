/*
 * Inflates the balance package row, checks that tvPackage, tvPackagePlan and tvPackageValidate
 * exist, and returns a MultiTypeViewHolder over a HomeSectionBinding of the root and those three
 * views. If any of the three is missing, it throws a NullPointerException that names it.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrovia.yatha.R;

import app.adapter2.MultiTypeViewHolder;
import app.binding.HomeSectionBinding;
import app.adapter2.BaseViewHolder;
import app.util.PreferencesHelper;

public final class BalancePackageHolderFactory extends ItemAdapter {

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_balance_package, parent, false);
        // i is set to each ID before its lookup, so after a failed check it names the first
        // missing view; viewType is not read.
        int i = R.id.tvPackage;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvPackage);
        if (appCompatTextView != null) {
            i = R.id.tvPackagePlan;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvPackagePlan);
            if (appCompatTextView2 != null) {
                i = R.id.tvPackageValidate;
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvPackageValidate);
                if (appCompatTextView3 != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException
                    // instead of the message below.
                    HomeSectionBinding homeSectionBinding = new HomeSectionBinding((LinearLayout) inflate, appCompatTextView, appCompatTextView2, appCompatTextView3);
                    return new MultiTypeViewHolder(homeSectionBinding);
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
