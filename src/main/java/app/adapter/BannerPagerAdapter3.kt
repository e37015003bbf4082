/*
 * Shows one ViewPager page per banner in banners. instantiateItem inflates a card from
 * BannerItemBinding and passes the image view, the banner's image path and a fallback drawable to
 * c_2.z. It then attaches a BannerClickListener built from the page position, 2 and this adapter,
 * and adds the card to the pager. The card itself is the page key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsTracker
import app.binding.BannerItemBinding
import app.callbacks2.BannerEventForwarder
import app.pager.ObservablePagerAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.model.BannerVO
import com.bumptech.glide.c_2
import com.google.android.material.card.MaterialCardView

class BannerPagerAdapter3(val context: Context,
                          val tracker: AnalyticsTracker,
                          val hostFragment: HomeFragment,
                          val fragment: HomeFragment,
                          val eventForwarder: BannerEventForwarder): ObservablePagerAdapter() {

    /**
     * The list is replaced whole rather than changed in place, and getCount and instantiateItem
     * read it at call time, so a new list shows only after notifyDataSetChanged.
     */
    var banners: List<BannerVO> = ArrayList()

    override fun getCount(): Int {
        return banners.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {

        val og : BannerItemBinding = BannerItemBinding.inflateBanner(LayoutInflater.from(container.context),
            container)

        val image = og.ivBanner as AppCompatImageView
        c_2.z(image, banners[position].imagePath.toString(), R.drawable.banner_default)
        image.setOnClickListener(BannerClickListener(position,2, this))

        val root = og.root as MaterialCardView
        // The card is both attached here and returned as the key, so destroyItem later receives
        // exactly this view to remove.
        container.addView(root)

        return root
    }

    override fun destroyItem(container: ViewPager, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The banners shown, the same list as [banners]; callers call notifyDataSetChanged after
     * replacing it.
     */
    var items: List<BannerVO>
        get() = banners
        set(value) {
            banners = value
        }
}
