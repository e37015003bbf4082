/*
 * Creates notification-category holders: it gets the view_holder_noti_category card view and
 * requires the tvNotificationCategory text. It builds a MultiTypeViewHolder2 from a
 * PackagesBinding (the card serving as both root and card), the NotificationCallbacks and this
 * factory.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

import app.adapter2.MultiTypeViewHolder2;
import app.adapter2.BaseViewHolder;
import app.binding.PackagesBinding;
import app.callbacks.NotificationCallbacks;
import app.util.PreferencesHelper;

public final class NotiCategoryHolderFactory extends ItemAdapter {

    public final NotificationCallbacks listener;

    /**
     * Starts at -1 rather than 0, which is below every valid adapter position; each holder
     * receives this instance and so has access to it.
     */
    public int selectedPosition;

    public NotiCategoryHolderFactory(NotificationCallbacks listener) {
        this.listener = listener;
        selectedPosition = -1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_noti_category, parent, false);
        MaterialCardView cardView = (MaterialCardView) view;
        AppCompatTextView categoryView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                R.id.tvNotificationCategory);
        // Without the category text the binding cannot be built, so this throws with the resource
        // name of the missing ID.
        if (categoryView == null) {
            String resourceName = view.getResources().getResourceName(R.id.tvNotificationCategory);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        PackagesBinding binding = new PackagesBinding(cardView, cardView, categoryView);
        return new MultiTypeViewHolder2(binding, listener, this);
    }
}
