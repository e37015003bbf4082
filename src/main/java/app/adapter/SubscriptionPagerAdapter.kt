/*
 * Shows one promo per ViewPager page, casting the matching entry of promos to PromoCodeDTO to fill
 * a logo and three text fields. Each page's button gets a BannerClickListener built from the page
 * position, the code 4 and this adapter.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.binding.PromoBinding
import callback.PromoListener
import app.pager.ObservablePagerAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.PromoCodeDTO

class SubscriptionPagerAdapter(context: Context,host: PromoListener) : ObservablePagerAdapter() {
    /**
     * Every entry must be a PromoCodeDTO, because instantiateItem casts it and fails with
     * ClassCastException on any other type.
     */
    var promos:MutableList<Any>
    val listener:PromoListener

    init{
        promos = mutableListOf()
        listener = host
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val binding = PromoBinding.bind(LayoutInflater.from(container.context).inflate(R.layout.list_item_promo, container, false))
        com.bumptech.glide.c_2.z(binding.ivLiveChannelLogo as AppCompatImageView, (promos[position] as PromoCodeDTO).subscriptionTypeLogo, R.drawable.banner_default)
        (binding.tvLiveChannelName as AppCompatTextView).text = (promos[position] as PromoCodeDTO).shortDescription
        (binding.tv_status_live as AppCompatTextView).text = (promos[position] as PromoCodeDTO).campaignName
        (binding.tvLiveTitle as AppCompatTextView).text = (promos[position] as PromoCodeDTO).subscriptionTypeName
        (binding.button as View).setOnClickListener(BannerClickListener(position,4,this))

        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewPager, `object`: Any) {
        return container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    /**
     * Gives one page per promo, so an empty list shows no pages.
     */
    override fun getCount() = promos.size
}
