package clicklisteners

import com.lorrovia.yatha.model.PackageBannerItemVO

/** A package banner tapped. */
interface PackageBannerListener {
    fun onPackageBannerClick(data: PackageBannerItemVO)
}
