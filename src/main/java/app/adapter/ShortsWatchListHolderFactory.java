/*
 * Creates holders for the shorts watch-list items from view_holder_shorts_watch_list. It requires
 * iv_short, mcv_short and tv_view_count in that order, then wraps the image and the count text
 * with the ConstraintLayout root in an ImageTextBinding. That binding goes to a
 * MultiTypeViewHolder4 together with the ShortItemListener.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

import app.adapter2.MultiTypeViewHolder4;
import app.adapter2.BaseViewHolder;
import app.binding.ImageTextBinding;
import listeners.ShortItemListener;
import app.util.PreferencesHelper;

public final class ShortsWatchListHolderFactory extends ItemAdapter {

    public final ShortItemListener listener;

    public ShortsWatchListHolderFactory(ShortItemListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_shorts_watch_list, parent, false);
        // missingId follows the current lookup, so a null result at any step falls through to one
        // throw naming that ID; for example, tv_view_count is named if only the text is missing.
        int missingId = R.id.iv_short;
        ImageView shortImage = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_short);
        if (shortImage != null) {
            missingId = R.id.mcv_short;
            // mcv_short must be present, although only its existence is checked.
            if ((MaterialCardView) ViewBindings.findChildViewById(view, R.id.mcv_short) != null) {
                missingId = R.id.tv_view_count;
                TextView viewCount = (TextView) ViewBindings.findChildViewById(view, R.id.tv_view_count);
                if (viewCount != null) {
                    ImageTextBinding binding = new ImageTextBinding((ConstraintLayout) view, shortImage, viewCount);
                    return new MultiTypeViewHolder4(binding, listener);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
