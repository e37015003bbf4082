/*
 * Handles a click on one banner entry. It first passes the whole banner to the adapter's
 * onBannerClick function when that is set, then sends one element of items to the adapter's
 * itemCallback.
 */
package app.adapter;

import android.view.View;

import com.lorrovia.yatha.model.PackageBannerItemVO;
import com.lorrovia.yatha.model.PackageBannerVO;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PackageBannerClickListener implements View.OnClickListener {

    public final int bannerIndex;
    public final BannerPagerAdapter adapter;
    public final PackageBannerVO banner;
    public final List items;

    public PackageBannerClickListener(BannerPagerAdapter adapter, PackageBannerVO banner, List items, int i) {
        this.bannerIndex = i;
        this.adapter = adapter;
        this.banner = banner;
        this.items = items;
    }

    @Override
    public final void onClick(View it) {
        // bannerIndex picks the element: 0 gives items.get(0), 1 gives items.get(1), and any other
        // value, such as 2 or -1, gives items.get(2). In that last case items needs at least three
        // elements or get throws IndexOutOfBoundsException, and each picked element must be a
        // PackageBannerItemVO.
        switch (bannerIndex) {
            case 0 -> {
                Function1<Object, Object> listener = adapter.onBannerClick;
                if (listener != null) {
                    listener.invoke(banner);
                }
                adapter.itemCallback.onItemClick((PackageBannerItemVO) items.get(0));
            }
            case 1 -> {
                Function1<Object, Object> listener = adapter.onBannerClick;
                if (listener != null) {
                    listener.invoke(banner);
                }
                adapter.itemCallback.onItemClick((PackageBannerItemVO) items.get(1));
            }
            default -> {
                Function1<Object, Object> listener = adapter.onBannerClick;
                if (listener != null) {
                    listener.invoke(banner);
                }
                adapter.itemCallback.onItemClick((PackageBannerItemVO) items.get(2));
            }
        }
    }
}
