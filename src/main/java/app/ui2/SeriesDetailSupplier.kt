/*
 * Supplies values and actions for the series detail screen, with the branch number given at
 * construction choosing which. Branches 0 to 6 return the banner list, one of several adapters, a
 * holder factory or a resolved color. Branches 7 to 10 and the fallback act on the activity and
 * return Unit. Callers must cast the Any? result to the type their branch returns.
 */
package app.ui2

import android.content.Intent
import androidx.core.content.ContextCompat
import app.adapter.GenreListHolderFactory
import app.adapter.SingleLayoutAdapter
import app.adapter.PackageBannerPagerAdapter
import app.adapter.RewardPackageAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity

/**
 * Any branch value above 10 lands in the refresh-or-open-episode handler.
 */
class SeriesDetailSupplier(
    private val activity: SeriesDetailActivity
, private val branch: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                return activity.adsBannerList
            }

            1 -> {
                return SingleLayoutAdapter(activity)
            }

            // The activity is passed for all five of the first arguments, plus its banner click
            // tracking method.
            2 -> {
                return PackageBannerPagerAdapter(
                    activity,
                    activity,
                    activity,
                    activity,
                    activity,
                    activity::trackAdsBannerClick
                )
            }

            3 -> {
                return RewardPackageAdapter(activity)
            }

            4 -> {
                return GenreListHolderFactory(activity)
            }

            5 -> {
                // This returns a resolved color int, not the resource id.
                return ContextCompat.getColor(
                    activity,
                    R.color.colorGreenStatus
                )
            }

            6 -> {
                return ContextCompat.getColor(
                    activity,
                    R.color.colorBlack
                )
            }

            7 -> {
                activity.showLoginPrompt()
                return Unit
            }

            8 -> {
                activity.packageViewModel.refresh()
                return Unit
            }

            9 -> {
                // Branches 9 and 10 both open subscription history with category id 0.
                activity.startActivity(
                    Intent(activity, SubscriptionHistoryActivity::class.java)
                        .putExtra("extra_category_id", 0)
                )
                return Unit
            }

            10 -> {
                activity.startActivity(
                    Intent(activity, SubscriptionHistoryActivity::class.java)
                        .putExtra("extra_category_id", 0)
                )
                return Unit
            }

            else -> {
                // A pending refresh is consumed once: the flag is cleared before refreshing, so
                // the next call opens the episode instead.
                if (activity.refreshPending) {
                    activity.refreshPending = false
                    activity.packageViewModel.refresh()
                } else {
                    activity.openEpisodeFromAnalytics()
                }
                return Unit
            }
        }
    }

}
