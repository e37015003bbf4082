package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import app.binding.BannerItemBinding
import app.pager.ObservablePagerAdapter
import com.bumptech.glide.c_2
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.PackageBannerItemVO
import com.lorrovia.yatha.model.PackageBannerVO
import kotlin.jvm.internal.Ref
import listeners.PackageDelegate

/**
 * The package banner pager of a playlist row (PlayListViewHolder). A tap on a page hands its
 * banner to [onBannerClick] and its first package to [itemListener], which opens it
 * (PackageBannerClickListener2). A banner without packages only reaches [onBannerClick].
 */
class BannerPagerAdapter(
    val context: Context,
    itemListener: PackageDelegate,
    bannerCallback: ((PackageBannerVO?) -> Any?)?,
) : ObservablePagerAdapter() {

    @JvmField
    val itemListener: PackageDelegate = itemListener

    /** The banner callback, typed loosely so the Java click handler can call it as well. */
    @JvmField
    val onBannerClick: ((Any?) -> Any?)? = bannerCallback?.let { callback -> { banner: Any? -> callback(banner as PackageBannerVO?) } }

    /** Receives the package a tap on a page opens. */
    fun interface ItemCallback {
        fun onItemClick(item: PackageBannerItemVO)
    }

    @JvmField
    val itemCallback: ItemCallback = ItemCallback { itemListener.onPackageBannerClick(it) }

    var banners: List<PackageBannerVO> = emptyList()
        private set

    /** Keeps the list as given and redraws the pager. */
    fun setBanners(banners: List<PackageBannerVO>) {
        this.banners = banners
        notifyDataSetChanged()
    }

    override fun getCount(): Int = banners.size

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val binding = BannerItemBinding.inflateBanner(LayoutInflater.from(container.context), container)
        val banner = banners[position]
        val image = binding.ivBanner as AppCompatImageView
        c_2.z(image, banner.imagePath, R.drawable.banner_default)
        if (banner.packageList.isEmpty()) {
            image.setOnClickListener { onBannerClick?.invoke(banner) }
        } else {
            val items = Ref.ObjectRef<List<PackageBannerItemVO>>()
            items.element = banner.packageList
            image.setOnClickListener(PackageBannerClickListener2(this, banner, items, 0))
        }
        val card = binding.root as MaterialCardView
        container.addView(card)
        return card
    }

    override fun destroyItem(container: ViewPager, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}
