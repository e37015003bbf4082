/*
 * Builds one of several adapters or holder factories for a PartnerDetailActivity, asks its package
 * view model to load, or returns one of its banner lists, picking the action by the integer id
 * fixed at construction. Each call to invoke repeats that single action.
 */
package app.ui2

import app.adapter.BannerAdapter
import app.adapter.BannerPagerAdapter2
import app.adapter.CategoryPagerAdapter
import app.adapter.GridItemHolderFactory
import app.adapter.LatestEpisodesHolderFactory
import app.adapter.MovieHolderFactory
import com.lorrovia.yatha.activities.PartnerDetailActivity

class PartnerDetailCallbacks(
    val target: PartnerDetailActivity,
    val id: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            0 -> GridItemHolderFactory(target)
            1 -> {
                // Id 1 runs only for this side effect and returns Unit instead of an object.
                target.packageViewModel.load()
                Unit
            }
            2 -> GridItemHolderFactory(target)
            3 -> BannerAdapter(target)
            4 -> MovieHolderFactory(target)
            5 -> LatestEpisodesHolderFactory(target)
            6 -> BannerPagerAdapter2(
                target,
                target,
                target,
                BannerClickHandler(
                    1,
                    target,
                    PartnerDetailActivity::class.java,
                    "trackBannerClick",
                    "trackBannerClick(Lcom/lorrovia/yatha/model/BannerVO;)V",
                    0,
                    11
                )
            )
            7 -> CategoryPagerAdapter(target, target)
            // Id 8 returns adsBannerList; any other id, negative or above 8, falls through to
            // bannerList.
            8 -> target.adsBannerList
            else -> target.bannerList
        }
    }
}
