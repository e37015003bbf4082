/*
 * Handles a tap on a package banner by first calling the adapter's onBannerClick with the banner,
 * if one is set, and then passing one item of the referenced list to the adapter's itemListener.
 * Index 1 picks the second item, and every other index picks the first. The list is read through
 * the Ref at tap time and must hold that many items, or the lookup throws.
 */
package app.adapter

import android.view.View
import com.lorrovia.yatha.model.PackageBannerItemVO
import com.lorrovia.yatha.model.PackageBannerVO
import kotlin.jvm.internal.Ref

class PackageBannerClickListener2(val adapter: BannerPagerAdapter,
                                  val banner: PackageBannerVO,
                                  val items: Ref.ObjectRef<List<PackageBannerItemVO>>,
                                  val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (index) {
            0 -> {
                adapter.onBannerClick?.invoke(banner)
                adapter.itemListener.onPackageBannerClick(items.element[0])
            }
            1 -> {
                adapter.onBannerClick?.invoke(banner)
                adapter.itemListener.onPackageBannerClick(items.element[1])
            }
            else -> {
                adapter.onBannerClick?.invoke(banner)
                adapter.itemListener.onPackageBannerClick(items.element[0])
            }
        }
    }
}
