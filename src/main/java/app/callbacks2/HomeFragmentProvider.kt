/*
 * Maps a fixed index to a home-screen adapter, holder factory or list belonging to the given
 * HomeFragment, and creates a new object on most invoke calls.
 */
package app.callbacks2

import app.adapter.AdsBannerPagerAdapter
import app.adapter.ArtistListenerAdapter
import app.adapter.BannerAdapter
import app.adapter.GridItemHolderFactory
import app.adapter.HomeSeriesAdapter
import app.adapter.LastWatchHolderFactory
import app.adapter.LatestEpisodesHolderFactory
import app.adapter.MovieHolderFactory
import app.adapter.ShortsHomeHolderFactory
import app.adapter.SportHomeHolderFactory
import com.lorrovia.yatha.fragment.HomeFragment

class HomeFragmentProvider
    (val currnet: HomeFragment, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
       // Indices 0 to 10 build a fresh object tied to the fragment on each call; 11 returns the
       // fragment's adsBannerList, and any other index, negative ones included, falls back to
       // bannerList.
       return when(index) {
            0 -> LastWatchHolderFactory(currnet)
            1 -> {
                // requireContext throws when the fragment is unattached, so this branch needs an
                // attached fragment; the three bridge arguments are separate instances.
                AdsBannerPagerAdapter(currnet.requireContext(), app.home.HomeAdsBannerBridge(currnet), app.home.HomeAdsBannerBridge(currnet), app.home.HomeAdsBannerBridge(currnet), currnet::trackAdsBannerClick)
            }
            2 -> GridItemHolderFactory(currnet, showSubtitle = true)
            3 -> GridItemHolderFactory(currnet)
            4 ->BannerAdapter(currnet)
            5 ->SportHomeHolderFactory(currnet)
            6 ->LatestEpisodesHolderFactory(currnet)
            7 ->MovieHolderFactory(currnet)
            8 ->ArtistListenerAdapter(currnet)
            9 ->ShortsHomeHolderFactory(currnet)
            10 ->HomeSeriesAdapter(currnet)
            11 ->currnet.adsBannerList

            else->currnet.bannerList
        }
    }
}
