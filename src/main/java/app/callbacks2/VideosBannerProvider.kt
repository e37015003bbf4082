/*
 * Builds values for VideosFragment on demand. Each instance keeps a fixed index, and each call
 * returns either a new banner pager adapter, a new holder factory, or one of the fragment's item
 * values.
 */
package app.callbacks2

import com.lorrovia.yatha.fragment.VideosFragment
import app.adapter.AdsBannerPagerAdapter
import app.adapter.GridHolderFactory
import app.adapter.LiveChannelHolderFactory

/**
 * Value providers of [VideosFragment]; [index] selects which value is built.
 */
class VideosBannerProvider(
    val fragment: VideosFragment,
    val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // The fragment fills three collaborator slots, and its click tracker is bound as a
                // method reference.
                AdsBannerPagerAdapter(
                    fragment.requireContext(),
                    fragment,
                    fragment,
                    fragment,
                    fragment::trackAdsBannerClick,
                )
            }
            1 -> {
                GridHolderFactory(fragment)
            }
            2 -> {
                LiveChannelHolderFactory(fragment)
            }
            // Index 3 returns emptyItems, and any index outside 0 to 3 returns defaultItems.
            3 -> {
                fragment.emptyItems
            }
            else -> fragment.defaultItems
        }
    }
}
