/*
 * Supplies ViewPager pages from a banner list: setBanners replaces the list and calls
 * notifyDataSetChanged, and instantiateItem builds one card per position with that banner's image
 * and a click listener carrying the position. The card root doubles as the page key, so
 * isViewFromObject and destroyItem rely on it being a View.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import app.binding.BannerItemBinding
import app.listener.ModeListener
import app.listener.PageListener
import app.pager.ObservablePagerAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.BannerVO
import com.bumptech.glide.c_2
import com.google.android.material.card.MaterialCardView

class BannerPagerAdapter2(
    val context: Context,
    val listener: ModeListener?,
    val tracker: PageListener,
    val onBannerClick: Function1<Any?, Any?>
): ObservablePagerAdapter() {

    @JvmField var banners: List<BannerVO> = mutableListOf()

    fun setBanners(banners: List<BannerVO>) {
        if (this.banners.isNotEmpty()) this.banners = mutableListOf()
        this.banners = banners
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // Zero when the list is empty; positions passed to instantiateItem index straight into
        // banners, so they must stay below this count.
        return banners.size
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        with(BannerItemBinding.inflateBanner(LayoutInflater.from(container.context), container)) {
            val image = ivBanner as AppCompatImageView
            c_2.z(image, banners[position].imagePath.toString(),
                R.drawable.banner_default
            )
            image.setOnClickListener(BannerClickListener(position, 1, this@BannerPagerAdapter2))
            val card = root as MaterialCardView
            container.addView(card)
            // Returning the same card that was added keeps the cast in destroyItem and the
            // comparison in isViewFromObject valid.
            return card
        }
    }

    override fun destroyItem(container: ViewPager, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

}
