/*
 * Creates holders for layout_sport_parent sections. onCreateViewHolder looks up btn_view_all,
 * cl_title_description, cvSport, lyOfferForYOu, rvItem and tv_title in that order, stopping at the
 * first null and throwing with its name. The offer child is turned into its own AdsBannerBinding.
 * The root, button, card, that nested binding, the list and the title then form a PromoBinding. A
 * PlayListViewHolder receives this binding and all four constructor values, in the same order.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.adapter2.PlayListViewHolder;
import app.adapter2.BaseViewHolder;
import app.binding.AdsBannerBinding;
import app.binding.PromoBinding;
import listeners.ListDelegate;
import listeners.PackageDelegate;
import app.callbacks2.BannerEventForwarder;
import app.util.PreferencesHelper;

public final class SportParentHolderFactory extends ItemAdapter {

    public final ListDelegate categoryListener;
    public final PackageDelegate itemListener;
    /**
     * headerSource and detailSource share a type but are kept apart and passed on in this order,
     * so swapping the constructor arguments swaps them in the holder.
     */
    public final BannerEventForwarder headerSource;
    public final BannerEventForwarder detailSource;


    public SportParentHolderFactory(ListDelegate categoryListener, PackageDelegate itemListener, BannerEventForwarder headerSource, BannerEventForwarder detailSource) {
        this.categoryListener = categoryListener;
        this.itemListener = itemListener;
        this.headerSource = headerSource;
        this.detailSource = detailSource;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.layout_sport_parent, parent, false);
        int missingId = R.id.btn_view_all;
        MaterialButton viewAllButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_view_all);
        if (viewAllButton != null) {
            missingId = R.id.cl_title_description;
            // cl_title_description is only checked for presence; its absence still triggers the
            // throw with that ID.
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_description) != null) {
                missingId = R.id.cvSport;
                MaterialCardView sportCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.cvSport);
                if (sportCard != null) {
                    missingId = R.id.lyOfferForYOu;
                    View offerView = ViewBindings.findChildViewById(view, R.id.lyOfferForYOu);
                    if (offerView != null) {
                        // The nested binding is created as soon as the offer view is found, before
                        // rvItem and tv_title are looked up.
                        AdsBannerBinding offerBinding = AdsBannerBinding.bind(offerView);
                        missingId = R.id.rvItem;
                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvItem);
                        if (itemList != null) {
                            missingId = R.id.tv_title;
                            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                    R.id.tv_title);
                            if (titleView != null) {
                                // Reached only after all six lookups succeed; the root must be a
                                // ConstraintLayout or the cast throws ClassCastException.
                                ConstraintLayout layout = (ConstraintLayout) view;
                                PromoBinding binding = new PromoBinding(layout, viewAllButton, sportCard, offerBinding,
                                        itemList, titleView);
                                return new PlayListViewHolder(binding, categoryListener, itemListener, headerSource, detailSource);
                            }
                        }
                    }
                }
            }
        }
        // For example, with everything present except rvItem, missingId was set to R.id.rvItem
        // just before its lookup, so that is the name reported.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
