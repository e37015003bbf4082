package listeners

import com.lorrovia.yatha.model.AdsBannerVO

/** Ads banner events on the home screen: an ad tapped, or the ads closed. */
interface IAdsBanner {
    fun onItemClickAds(data: AdsBannerVO)
    fun onDismissAd()
}
