/*
 * Maps an integer id to one deferred value or action for the watch-list shorts screen, so one
 * class can stand in for many zero-argument callbacks. Callers build an instance with a fixed id
 * and invoke it later. Some ids build objects: the pager adapter, the player pool or the
 * subscription presenter. Others read activity or intent state, and the rest start navigation, a
 * login request or a refresh. The subscription presenter case itself creates further instances
 * with ids 1, 2 and 3 as its callbacks.
 */
package app.shorts3

import android.content.Intent
import android.view.ViewConfiguration
import app.shorts.ShortsPageAdapter
import app.shorts.ShortsPlayerPool
import app.shorts.SubscriptionPresenter
import app.shorts2.ShortVideoItem
import app.viewmodel.OtpViewModel
import app.viewmodel.PurchaseViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity

/** Deferred values and actions of [ShortsWatchListActivity], selected by [id]. */
class ShortsWatchListFactory(
    private val activity: ShortsWatchListActivity,
    private val id: Int
) : () -> Any? {

    /**
     * Every id outside 0 to 11 falls to the shorts refresh, and ids 2, 5 and 6 all request login
     * the same way.
     */
    override fun invoke(): Any? = when (id) {
        0 -> buildShortsAdapter(activity)
        1 -> activity.getItemAt(activity.currentPosition)
        2 -> requestLogin(activity)
        3 -> getRequestLogin(activity)
        4 -> buildPlaybackPool(activity)
        5 -> requestLogin(activity)
        6 -> requestLogin(activity)
        // Yields null when the extra is missing or is not a whole number.
        7 -> activity.intent.getStringExtra("shortDetailId")?.toIntOrNull()
        8 -> navigateToWatchList(activity)
        // Yields -1 when the extra is absent.
        9 -> activity.intent.getIntExtra("shortEpisodeId", -1)
        10 -> ViewConfiguration.get(activity).scaledTouchSlop
        11 -> buildSubscriptionRepository(activity)
        else -> refreshShorts(activity)
    }

    /** Builds the pager adapter. */
    private fun buildShortsAdapter(activity: ShortsWatchListActivity): ShortsPageAdapter =
        ShortsPageAdapter( activity, R.drawable.ic_arrow_right)



    private fun requestLogin(activity: ShortsWatchListActivity) {
        activity.requireLogin()
    }

    /** Builds the playback pool. */
    private fun buildPlaybackPool(activity: ShortsWatchListActivity): ShortsPlayerPool =
        ShortsPlayerPool(activity, true)

    /** Builds the subscription presenter. */
    private fun buildSubscriptionRepository(activity: ShortsWatchListActivity): SubscriptionPresenter {
        val purchaseViewModel: PurchaseViewModel = activity.playbackViewModel

        val otpViewModel: OtpViewModel = activity.interactionViewModel
        // Each callback is a new factory bound to the same activity, so the current item is read
        // only when the presenter calls it, not when the presenter is built.
        val currentItemProvider = ShortsWatchListFactory(activity, 1)
        val requestLoginAction = ShortsWatchListFactory(activity, 2)
        val refreshRequester = activity::startPlaybackForItem
        val watchTracker = activity.watchTracker
        val watchTrackerSuppressor: (ShortVideoItem) -> Unit = watchTracker::suppressFor
        val loyaltyAction = ShortsWatchListFactory(activity, 3)
        val repository = SubscriptionPresenter(
            activity,
            activity,
            otpViewModel,
            purchaseViewModel,
            currentItemProvider,
            requestLoginAction,
            refreshRequester,
            watchTrackerSuppressor,
            loyaltyAction,
        )

        return repository
    }
    private fun navigateToWatchList(activity: ShortsWatchListActivity) {
        val i = Intent(activity.applicationContext, MyWatchListsActivity::class.java)
        // The watch-list screen is asked to open with tab 4 preselected.
        i.putExtra("extra_preselected_tab", 4)
        activity.startActivity(i)
    }
    private fun getRequestLogin(activity: ShortsWatchListActivity) {
        // The launch goes through the activity's launcher, so the result comes back to whatever
        // callback that launcher was registered with.
        activity.loginLauncher.launch(Intent(activity, LoyaltyActivity::class.java))
    }

    private fun refreshShorts(activity: ShortsWatchListActivity) {
        activity.getShortsViewModel().refresh()
    }
}
