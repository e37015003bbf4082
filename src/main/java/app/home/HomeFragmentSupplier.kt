/*
 * Lazily produces one of several objects bound to PartnerDetailFragment, chosen by the integer
 * kind fixed at construction, so one Function0 class can back many deferred values. Most kinds
 * build a fresh adapter or holder factory on each invoke call, while others read an existing
 * fragment property or trigger a reload.
 */
package app.home

import app.adapter.BannerAdapter
import app.adapter.CategoryPagerAdapter
import app.adapter.GridItemHolderFactory
import app.adapter.LatestEpisodesHolderFactory
import app.adapter.MovieHolderFactory
import app.adapter.ItemAdapter
import app.ui2.ActivityEventReference
import kotlin.jvm.functions.Function0

class HomeFragmentSupplier(
    private val fragment: PartnerDetailFragment,
    private val kind: Int
) : Function0<Any?> {

    /**
     * Kinds 1 and 2 both yield a MovieHolderFactory, and any kind outside 0 to 8, including
     * negatives, falls through to subscriptionManager.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.bannerList
        1 -> MovieHolderFactory(fragment)
        2 -> MovieHolderFactory(fragment)
        3 -> LatestEpisodesHolderFactory(fragment)
        4 -> GridItemHolderFactory(fragment)
        5 -> BannerAdapter(fragment)
        6 -> app.adapter.BannerPagerAdapter2(
            fragment.requireContext(),
            fragment,
            fragment,
            ActivityEventReference(
                1,
                fragment,
                PartnerDetailFragment::class.java,
                "trackBannerClick",
                "trackBannerClick(Lcom/lorrovia/yatha/model/BannerVO;)V",
                0,
                6
            )
        )
        7 -> CategoryPagerAdapter(fragment.requireContext(), fragment)
        // Kind 8 only reloads the fragment's view model as a side effect and returns Unit rather
        // than a value.
        8 -> {
            fragment.viewModel.reload()
            Unit
        }
        else -> fragment.subscriptionManager
    }
}
