/*
 * Inflates the package row layout for a RecyclerView and wraps it in a MultiTypeViewHolder3.
 * onCreateViewHolder checks eleven child views in a fixed nested order, from btnBuyNow down to
 * vwLine. Only when every one is present does it build a PackagesItemBinding whose root is a
 * MaterialCardView, and it gives the holder the PackageCallbacks passed to the constructor. The
 * first absent view ends creation with a NullPointerException that names it. viewType is ignored,
 * so all rows share this layout.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.adapter2.MultiTypeViewHolder3;
import app.binding.PackagesItemBinding;
import listeners.PackageCallbacks;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Factory for rendering individual package items in the package list.
 */
public final class PackagesItemHolderFactory extends ItemAdapter {

    /**
     * Handed to every holder; the adapter does not call it.
     */
    public final PackageCallbacks listener;

    /**
     * Constructs the factory with its callbacks.
     */
    public PackagesItemHolderFactory(PackageCallbacks listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself and rejects holder views
        // that already have a parent.
        View view = inflater.inflate(R.layout.view_holder_packages_item, parent, false);
        // id tracks the view being looked up, so when a lookup returns null control falls out of
        // the nest and the throw reports that ID. For example, if every view through tvPrice
        // exists but tvTime is absent, id is R.id.tvTime at the throw, and no later view is looked
        // up.
        int id = R.id.btnBuyNow;
        MaterialButton btnBuyNow = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnBuyNow);
        if (btnBuyNow != null) {
            id = R.id.cvDot;
            MaterialCardView cvDot = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.cvDot);
            if (cvDot != null) {
                id = R.id.cvDot1;
                MaterialCardView cvDot1 = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.cvDot1);
                if (cvDot1 != null) {
                    id = R.id.icon;
                    // icon must exist for creation to succeed, but it is not among the values
                    // passed to the binding below.
                    AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon);
                    if (icon != null) {
                        id = R.id.tvDiscount;
                        AppCompatTextView tvDiscount = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDiscount);
                        if (tvDiscount != null) {
                            id = R.id.tvName;
                            AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvName);
                            if (tvName != null) {
                                id = R.id.tvPoint;
                                AppCompatTextView tvPoint = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPoint);
                                if (tvPoint != null) {
                                    id = R.id.tvPrice;
                                    AppCompatTextView tvPrice = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPrice);
                                    if (tvPrice != null) {
                                        id = R.id.tvTime;
                                        AppCompatTextView tvTime = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTime);
                                        if (tvTime != null) {
                                            id = R.id.tvVolume;
                                            AppCompatTextView tvVolume = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvVolume);
                                            if (tvVolume != null) {
                                                id = R.id.vwLine;
                                                // Looked up as a plain View, so any view type under
                                                // this ID satisfies the check.
                                                View vwLine = ViewBindings.findChildViewById(view, R.id.vwLine);
                                                if (vwLine != null) {
                                                    // Unlike the other row layouts here, this root is
                                                    // cast to MaterialCardView, so the layout's top
                                                    // element must be a card or ClassCastException is
                                                    // thrown. The argument order after the root must
                                                    // match PackagesItemBinding's constructor.
                                                    PackagesItemBinding binding = new PackagesItemBinding((MaterialCardView) view,
                                                            btnBuyNow, cvDot, cvDot1, tvDiscount, tvName, tvPoint, tvPrice, tvTime, tvVolume, vwLine);
                                                    return new MultiTypeViewHolder3(binding, listener);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. getResourceName gives the package:type/entry form of
        // the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
