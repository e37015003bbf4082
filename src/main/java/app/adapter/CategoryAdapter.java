package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import app.adapter2.MultiTypeViewHolder2;
import app.binding.PackagesBinding;
import listeners.PartnerCallbacks;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Adapter class responsible for managing category data in a RecyclerView.
 * <p>
 * View holders are created using {@link MultiTypeViewHolder2}, and the adapter
 * keeps track of the selected category.
 * </p>
 */
public final class CategoryAdapter extends ItemAdapter {

    /**
     * Index of the selected row. It starts at 0, so the first item counts as selected until
     * setSelectedPosition picks another.
     */
    public int selectedIndex;
    public final PartnerCallbacks listener;


    /**
     * Constructs a new {@link CategoryAdapter}.
     *
     * @param listener A {@link PartnerCallbacks} implementation passed to the view holders.
     */
    public CategoryAdapter(@Nullable PartnerCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Called when RecyclerView needs a new {@link BaseViewHolder}.
     * This method inflates the category layout and
     * returns a new {@link MultiTypeViewHolder2} instance.
     *
     * @param parent   The {@link ViewGroup} into which the new View will be added.
     * @param viewType The type of the view (unused).
     * @return A new {@link MultiTypeViewHolder2} instance.
     * @throws NullPointerException if any required view is missing in the inflated layout.
     */
    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_holder_partner_search_category, parent, false);
        MaterialCardView root = (MaterialCardView) view;
        AppCompatTextView tvCategory = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvCategory);

        if (tvCategory == null) {
            String resourceName = view.getResources().getResourceName(R.id.tvCategory);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }

        // The card serves both as the root and as the second binding argument.
        PackagesBinding binding = new PackagesBinding(root, root, tvCategory);
        // The holder receives this adapter as well as the listener.
        return new MultiTypeViewHolder2(binding, listener, this);
    }

    /** The selected row's index, the same value as {@link #selectedIndex}. */
    public final int getCurrentPosition() {
        return selectedIndex;
    }

    /**
     * Sets the selected row's index without refreshing any row; callers that reset the list
     * call notifyDataSetChanged themselves.
     */
    public final void setCurrentPosition(int position) {
        this.selectedIndex = position;
    }

    /**
     * Selects the item at the given position (bounded by the last index)
     * and refreshes the previously and newly selected rows.
     */
    public final void setSelectedPosition(int position) {
        // With no items there is nothing to select or refresh, so selectedIndex is left unchanged.
        if (getItems().isEmpty()) {
            return;
        }
        // Positions past the end fall back to the last row. With 5 items, position 9 selects index
        // 4.
        int newIndex = kotlin.ranges.RangesKt.coerceAtMost(position, kotlin.collections.CollectionsKt.getLastIndex(getItems()));
        int oldIndex = this.selectedIndex;

        // Both the old and the new row rebind only when the selection moves. Reselecting the same
        // index triggers no refresh.
        if (oldIndex != newIndex) {
            this.selectedIndex = newIndex;
            notifyItemChanged(oldIndex);
            notifyItemChanged(newIndex);
        }

    }
}
