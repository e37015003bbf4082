package listeners

import com.lorrovia.yatha.model.PackageBannerItemVO

/** A package banner item tapped. */
interface PackageDelegate {
    fun onPackageBannerClick(data: PackageBannerItemVO)
}
