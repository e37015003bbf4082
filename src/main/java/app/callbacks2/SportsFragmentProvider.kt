/*
 * Supplies values to SportsFragment on demand, chosen by kind. Kind 0 builds a new
 * SportParentHolderFactory on every call, passing the fragment twice plus two BannerEventForwarder
 * instances of kinds 15 and 16. Kind 1 returns the fragment's banners, and any other kind its ad
 * banners.
 */
package app.callbacks2

import app.adapter.SportParentHolderFactory
import kotlin.jvm.functions.Function0
import com.lorrovia.yatha.fragment.SportsFragment

class SportsFragmentProvider(
    val fragment: SportsFragment,
    val kind: Int,
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val sportsFragment = fragment
                return SportParentHolderFactory(sportsFragment, sportsFragment, BannerEventForwarder(15, sportsFragment), BannerEventForwarder(16, sportsFragment))
            }

            1 -> {
                return fragment.getBanners()
            }

            else -> {
                return fragment.getAdsBanners()
            }
        }
    }
}
