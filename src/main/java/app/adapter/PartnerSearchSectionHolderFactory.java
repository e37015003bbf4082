/*
 * Inflates a partner-search section row, which holds its own nested RecyclerView and a title.
 * onCreateViewHolder requires both views, wraps them with the LinearLayout root in an
 * ActivitySportLiveMatchBinding, and returns a MultiTypeViewHolder2 carrying the
 * PartnerSearchDelegate given at construction.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeViewHolder2;
import app.binding.ActivitySportLiveMatchBinding;
import listeners.PartnerSearchDelegate;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;

public final class PartnerSearchSectionHolderFactory extends ItemAdapter {

    /**
     * Passed to each section holder; not called by this class.
     */
    public final PartnerSearchDelegate listener;

    public PartnerSearchSectionHolderFactory(PartnerSearchDelegate listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false since RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.view_holder_partner_search_section, parent, false);
        // id follows the lookup, so if rvPartner exists but tvSectionTitle does not, the exception
        // names tvSectionTitle.
        int id = R.id.rvPartner;
        RecyclerView rvPartner = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvPartner);
        if (rvPartner != null) {
            id = R.id.tvSectionTitle;
            AppCompatTextView tvSectionTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSectionTitle);
            if (tvSectionTitle != null) {
                // The root must be a LinearLayout here, otherwise the cast throws
                // ClassCastException.
                ActivitySportLiveMatchBinding binding = new ActivitySportLiveMatchBinding((LinearLayout) view, rvPartner, tvSectionTitle);
                return new MultiTypeViewHolder2(binding, listener);
            }
        }
        // Reached only when one of the two lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
