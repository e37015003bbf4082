/*
 * Gives a ShortsActivity small entry points: it builds the activity's page adapter and player
 * pool, reads the touch slop, and starts the plans, balance history and watch list screens or a
 * login prompt. Each method works only through the activity it holds. Used as a function value, it
 * always returns Unit.
 */
package app.shorts

import android.content.Intent
import android.view.ViewConfiguration
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.shorts.ShortsActivity

class ShortsActionProvider(
    private val activity: ShortsActivity, private val kind: Int = -1
) : () -> Any? {

    /** As a callback: kind 5 is the guest sheet's button, which asks the user to log in. */
    override fun invoke(): Any? {
        if (kind == 5) activity.requireLogin()
        return Unit
    }

    fun viewShortsPageAdapter(): ShortsPageAdapter {
        return ShortsPageAdapter(activity, R.drawable.ic_arrow_right)
    }

    /**
     * Returns the activity's scaled touch slop, the distance in pixels a touch may move before it
     * counts as a scroll.
     */
    fun ViewConfiguration(): Int = ViewConfiguration.get(activity).scaledTouchSlop

    fun viewShortsPlayerPool(): ShortsPlayerPool {
        return ShortsPlayerPool(activity, true)
    }

    fun viewSubscriptionViewModel() {
        activity.showPlans()
    }

    fun openBalanceHistory() {
        activity.startActivity(
            Intent(activity, SubscriptionHistoryActivity::class.java)
                .putExtra("extra_category_id", 0)
        )
    }
    fun openWatchList() {
        val intent = Intent(activity.applicationContext, MyWatchListsActivity::class.java).apply {
            putExtra("extra_preselected_tab", 4)
        }
        activity.startActivity(intent)
    }
    fun performLoginAction() {
        activity.requireLogin()
    }
    fun loadEntireWatchHistory() {
        activity.shortsViewModel.refresh()
    }

    fun verifyActivityLogin() {
        activity.requireLogin()
    }
}
