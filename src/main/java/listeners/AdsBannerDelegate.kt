package listeners

import com.lorrovia.yatha.model.AdsBannerVO

/** An ads banner tapped. */
interface AdsBannerDelegate {
    fun onAdsBannerClick(data: AdsBannerVO)
}
