/*
 * Creates banner holders whose whole row is a single ImageView: the view_holder_movie_banner view
 * is checked for null, cast to ImageView and used for both slots of a BannerItemBinding passed to
 * a MultiTypeViewHolder.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrovia.yatha.R;

import app.adapter2.MultiTypeViewHolder;
import app.adapter2.BaseViewHolder;
import app.binding.BannerItemBinding;
import app.util.PreferencesHelper;

public final class MovieBannerHolderFactory extends ItemAdapter {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_movie_banner, parent, false);
        // No child lookups are needed here, so the only check is on the root itself.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ImageView bannerImage = (ImageView) view;
        BannerItemBinding binding = new BannerItemBinding(bannerImage, bannerImage);
        return new MultiTypeViewHolder(binding);
    }
}
