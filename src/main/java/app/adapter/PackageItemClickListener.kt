/*
 * Reports a tap on a package tile. Every branch invokes the adapter's optional clickCallback with
 * the whole banner, then passes one package from packageList to
 * packageDelegate.onPackageBannerClick.
 */
package app.adapter

import android.view.View
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.PackageBannerItemVO

class PackageItemClickListener(
        private val adapter: PackageBannerPagerAdapter,
        private val banner: AdsBannerVO,
        private val packageList: List<PackageBannerItemVO>,
        private val packageIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        // The index names the tile, not the package. Indices 0, 1 and 2 pick packages 0 to 2; 3
        // and 4 pick packages 0 and 1; any other value, such as the 5 set for a single package,
        // picks package 0. A list shorter than the picked index makes get throw
        // IndexOutOfBoundsException.
        when(packageIndex) {

            0 -> {
                adapter.clickCallback?.invoke(banner)
                adapter.packageDelegate.onPackageBannerClick(packageList.get(0))
            }

            1 -> {
                adapter.clickCallback?.invoke(banner)
                adapter.packageDelegate.onPackageBannerClick(packageList.get(1))
            }

            2 -> {
                adapter.clickCallback?.invoke(banner)
                adapter.packageDelegate.onPackageBannerClick(packageList.get(2))
            }

            3 -> {
                adapter.clickCallback?.invoke(banner)
                adapter.packageDelegate.onPackageBannerClick(packageList.get(0))
            }

            4 -> {
                adapter.clickCallback?.invoke(banner)
                adapter.packageDelegate.onPackageBannerClick(packageList.get(1))
            }

            else -> {
                adapter.clickCallback?.invoke(banner)
                adapter.packageDelegate.onPackageBannerClick(packageList.get(0))
            }

        }

    }

}
