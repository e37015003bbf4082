/*
 * Routes a single-argument callback to one of many actions, chosen by the integer mode, so that
 * one class can serve as many different method references. Each branch casts the argument and the
 * stored receiver to the types that mode expects, then calls a method on the receiver. Those calls
 * report banner views or clicks, load or start a short, track a short, switch episodes, or submit
 * a list to an adapter. The receiver and mode are fixed at construction. If the receiver or
 * argument has the wrong type for the mode, invoke throws a ClassCastException.
 */
package app.ui2

import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import app.shorts2.ShortVideoItem
import app.shorts2.ShortEpisodesSheetItem
import com.lorrovia.yatha.fragment.HomeFragment
import app.adapter.GridItemHolderFactory
import app.adapter.BannerAdapter
import app.adapter.LatestEpisodesHolderFactory
import app.shorts.ShortsItemKeyTracker
import enums.BannerAction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The first six parameters go straight to FunctionReferenceImpl, which holds the receiver that
 * invoke reads; mode picks the branch and never changes after construction.
 */
class ActivityEventReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val mode: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * A mode outside 0 to 20 falls to the else branch, which treats the receiver as a
     * ShortsItemKeyTracker and the argument as a ShortVideoItem.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val ad = p1 as AdsBannerVO
                val activity = receiver as SportDetailActivity
                val index = SportDetailActivity.DEFAULT_INDEX
                val id = ad.id
                val action = BannerAction.VIEW
                // Only a positive id is reported, for example id 7 sends a request while id 0 or
                // -1 sends nothing; the request carries the id and the VIEW action's value.
                if (id > 0) {
                    activity.bannerViewModel.saveBanner(
                        SaveBannerRequest(
                            id,
                            action.value
                        )
                    )
                }
            }

            1 -> {
                val item = p1 as ShortVideoItem
                val activity = receiver as ShortsCategoryDetailsActivity
                val index = ShortsCategoryDetailsActivity.INITIAL_INDEX
                activity.loadInitialShort(item)
            }

            // Modes 2, 4, 17 and 19 all behave the same as the else branch, passing the short to
            // the tracker's trackItem.
            2 -> {
                val item = p1 as ShortVideoItem
                (receiver as ShortsItemKeyTracker).trackItem(item)
            }

            3 -> {
                val item = p1 as ShortVideoItem
                val activity = receiver as ShortDetailsActivity
                val index = 0
                activity.loadShort(item)
            }

            4 -> {
                val item = p1 as ShortVideoItem
                (receiver as ShortsItemKeyTracker).trackItem(item)
            }

            5 -> {
                val episode = p1 as ShortEpisodesSheetItem

                val activity = receiver as ShortEpisodesActivity
                val index = ShortEpisodesActivity.DEFAULT_INDEX
                val adapter = activity.getEpisodesAdapter()
                val episodeId = episode.item.id
                // The code treats a non-negative position as the episode's index in the adapter,
                // and a negative one as the episode not being among its loaded items.
                val position = adapter.indexOfItem(episodeId)

                if (position >= 0) {
                    // For example, if position is 3 and currentPosition is 3, nothing happens; if
                    // currentPosition is 1, the pager jumps to 3 without the smooth-scroll
                    // animation.
                    if (position != activity.currentPosition) {
                        val binding = activity.getBinding()
                        binding.shortsPager.setCurrentItem(position, false)
                    }
                } else {
                    // When the adapter lacks the episode, its page number and id go to the
                    // activity, and the pager is not moved here.
                    activity.selectEpisodeSheetItem(episode.pageNo, episodeId)
                }
            }

            6 -> {
                val banner = p1 as BannerVO
                val fragment = receiver as HomeFragment
                val action = BannerAction.CLICK
                // Modes 6 and 7 report a CLICK, while modes 8, 9, 10 and 15 report a VIEW; unlike
                // mode 0, none of them check that the id is positive.
                fragment.saveBannerAction(banner.id, action)
            }

            7 -> {
                val ad = p1 as AdsBannerVO
                val fragment = receiver as HomeFragment
                fragment.saveBannerAction(ad.id, BannerAction.CLICK)
            }

            8 -> {
                val ad = p1 as AdsBannerVO
                val fragment = receiver as HomeFragment
                fragment.saveBannerAction(ad.id, BannerAction.VIEW)
            }

            9 -> {
                val banner = p1 as BannerVO
                val fragment = receiver as HomeFragment
                val action = BannerAction.VIEW
                fragment.saveBannerAction(banner.id, action)
            }

            10 -> {
                val banner = p1 as BannerVO
                val fragment = receiver as HomeFragment
                val action = BannerAction.VIEW
                fragment.saveBannerAction(banner.id, action)
            }

            11 -> {
                // At runtime this cast checks only that the argument is a List, so the element
                // types pass to submitList unchecked.
                val list = p1 as List<Nothing>
                (receiver as GridItemHolderFactory).submitList(list)
            }

            12 -> {
                val list = p1 as List<Nothing>
                (receiver as GridItemHolderFactory).submitList(list)
            }

            13 -> {
                val list = p1 as List<Nothing>
                (receiver as BannerAdapter).submitList(list)
            }

            14 -> {
                val list = p1 as List<Nothing>
                (receiver as LatestEpisodesHolderFactory).submitList(list)
            }

            15 -> {
                val ad = p1 as AdsBannerVO
                val fragment = receiver as HomeFragment
                fragment.saveBannerAction(ad.id, BannerAction.VIEW)
            }

            16 -> {
                val item = p1 as ShortVideoItem
                val activity = receiver as ShortsPartnerActivity
                val index = ShortsPartnerActivity.INITIAL_INDEX
                activity.loadInitialShort(item)
            }

            17 -> {
                val item = p1 as ShortVideoItem
                (receiver as ShortsItemKeyTracker).trackItem(item)
            }

            18 -> {
                val item = p1 as ShortVideoItem
                val activity = receiver as ShortSearchedActivity
                val index = 0
                activity.startSearch(item)
            }

            19 -> {
                val item = p1 as ShortVideoItem
                (receiver as ShortsItemKeyTracker).trackItem(item)
            }

            20 -> {
                val item = p1 as ShortVideoItem
                val activity = receiver as ShortsWatchListActivity
                // Mode 20 hands the short to the watch-list activity to start its playback.
                val index = androidx.recyclerview.widget.RecyclerView.NO_POSITION
                activity.startPlaybackForItem(item)
            }

            else -> {
                val item = p1 as ShortVideoItem
                (receiver as ShortsItemKeyTracker).trackItem(item)
            }
        }

        // Every branch ends here, so invoke always returns Unit for the (Any?) -> Any? signature.
        return Unit
    }
}
