/*
 * Turns a numeric case into one deferred action or value for the short-details screen. It loads
 * more items, builds collaborators such as the subscription presenter, page adapter and player
 * pool, starts the login or loyalty flows, opens the watch lists, or reads the detail and episode
 * ids from the launching intent. An instance runs nothing until it is invoked, so it can be passed
 * around as a callback. The subscription presenter gets three nested instances so it can do work
 * later, each time it calls them. Any case not listed returns the scaled touch slop.
 */
package app.shorts.details

import android.content.Intent
import android.view.ViewConfiguration
import app.shorts.ShortsPageAdapter
import app.shorts.ShortsPlayerPool
import app.shorts.SubscriptionPresenter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

class ShortDetailsProvider(
    val activity: ShortDetailsActivity,
    val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                activity.getDetailsViewModel().loadMore(null)
                Unit
            }
            // The presenter gets three more providers, for the current item (2), the login request
            // (3) and the loyalty screen (4). Each one runs only when the presenter calls it, so
            // the item it returns is the one at the position current at that moment.
            1 -> SubscriptionPresenter(
                activity,
                activity,
                activity.sessionViewModel,
                activity.playbackViewModel,
                ShortDetailsProvider(activity, 2),
                ShortDetailsProvider(activity, 3),
                activity::reloadFromItem,
                activity.sessionTracker::suppressFor,
                ShortDetailsProvider(activity, 4)
            )
            2 -> activity.getItemAt(activity.currentPosition)
            3 -> {
                activity.requestLogin()
                Unit
            }
            4 -> {
                // The loyalty screen is started through loginResultLauncher, so its result is
                // delivered to that launcher's registered callback.
                activity.loginResultLauncher.launch(Intent(activity, LoyaltyActivity::class.java))
                Unit
            }
            5 -> {
                Intent(activity.getApplicationContext(), MyWatchListsActivity::class.java).apply {
                    putExtra("extra_preselected_tab", 4)
                    activity.startActivity(this)
                }
                Unit
            }
            6 -> {
                activity.requestLogin()
                Unit
            }
            7 -> {
                activity.requestLogin()
                Unit
            }
            8 -> ShortsPageAdapter(activity, R.drawable.ic_arrow_right)
            9 -> ShortsPlayerPool(activity, true)
            // A missing extra and a blank one both give null, so callers need only a null check;
            // case 11 does the same for the episode id.
            10 -> activity.getIntent().getStringExtra("shortDetailId")?.let { if (it.isBlank()) null else it }
            11 -> activity.getIntent().getStringExtra("shortsEpisodeId")?.let { if (it.isBlank()) null else it }
            else -> ViewConfiguration.get(activity).scaledTouchSlop
        }
    }
}
