/*
 * Backs a ViewPager of ad banners. Each page inflates a banner layout for one AdsBannerVO, gets a
 * click listener built from its position, and is added to the container. The inflated root view
 * itself is the page key, so instantiateItem, isViewFromObject and destroyItem all rely on that
 * one choice. setData and its two aliases swap the list and notify the pager.
 */
package app.adapter

import android.widget.ImageView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.binding.BannerItemBinding
import listeners.AdsBannerDelegate
import app.listener.ModeListener
import app.listener.PageListener
import app.pager.ObservablePagerAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.AdsBannerVO

class AdsBannerPagerAdapter(
        val context: Context,
        val adsBannerDelegate: AdsBannerDelegate,
        val packageDetailDelegate: ModeListener,
        val loyaltyNavDelegate: PageListener,
        val clickCallback: ((AdsBannerVO) -> Unit)?
) : ObservablePagerAdapter() {

    /**
     * This is public and mutable. Assigning it directly skips notifyDataSetChanged, so the pager
     * keeps its old page count until setData or another notify call.
     */
    var banners: List<AdsBannerVO> = ArrayList()

    override fun getCount() = banners.size

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val binding = BannerItemBinding.inflateBanner(
                LayoutInflater.from(container.context), container
        )

        com.bumptech.glide.c_2.z(binding.ivBanner as ImageView, banners[position].imagePath.toString(), R.drawable.banner_default)

        binding.ivBanner.setOnClickListener(BannerClickListener(position, 0, this))

        val view = binding.root as View
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewPager, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * This is an identity check, and it works only because instantiateItem returns the very view
     * it added to the container.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    fun setData(data: List<AdsBannerVO>) {
        this.banners = data
        notifyDataSetChanged()
    }

    /** Shows [data] as the pager's pages, as [setData]. */
    fun setAdsBanners(data: List<AdsBannerVO>) = setData(data)

    /** Shows [data] as the pager's pages, as [setData]. */
    fun submitItems(data: List<AdsBannerVO>) = setData(data)
}
