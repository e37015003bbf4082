/*
 * Builds the rows of a list in which each row holds a nested history list and a date label.
 * Incoming data is copied into a new list, and each holder inflates one row layout, looks up both
 * child views, wraps them in a binding, and shares the adapter's listener.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrovia.yatha.R;

import app.adapter2.MultiTypeViewHolder3;
import app.adapter2.BaseViewHolder;
import app.binding.SeriesItemBinding;
import app.listener.LoyaltyListener;
import app.util.PreferencesHelper;

public final class LoyaltyHistoryListHolderFactory extends ItemAdapter {

    public final LoyaltyListener listener;

    public LoyaltyHistoryListHolderFactory(LoyaltyListener listener) {
        this.listener = listener;
    }

    /** Shows [data] as the adapter's rows, replacing any it had. */
    public void setData(java.util.List<?> data) {
        // Null passes through unchanged; otherwise the rows are copied, so later edits to the
        // caller's list don't change the adapter.
        setItems(data == null ? null : new java.util.ArrayList<Object>(data));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_loyalty_history_list, parent, false);
        // Tracks which lookup is pending, so the exception names the first absent view:
        // rvHistoryList if the list is missing, otherwise tvHistoryListDate.
        int missingId = R.id.rvHistoryList;
        RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvHistoryList);
        if (historyList != null) {
            missingId = R.id.tvHistoryListDate;
            AppCompatTextView dateView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                    R.id.tvHistoryListDate);
            if (dateView != null) {
                SeriesItemBinding binding = new SeriesItemBinding((ConstraintLayout) view, historyList, dateView);
                // Every holder gets the same listener instance.
                return new MultiTypeViewHolder3(binding, listener);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
