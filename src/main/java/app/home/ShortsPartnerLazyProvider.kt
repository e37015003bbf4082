/*
 * Turns one action code into a single callable that ShortsPartnerActivity can pass wherever a ()
 * -> Any? is expected, so one class stands in for many small factories and callbacks. Invoking it
 * does one of three things: it builds an object for the activity (presenter, page adapter, player
 * pool), reads a value (current short, intent extras, touch slop), or performs a navigation and
 * returns Unit. Action 1 wires three more instances of this class into SubscriptionPresenter, so
 * their codes are evaluated only when the presenter calls them.
 */
package app.home

import android.content.Intent
import android.view.ViewConfiguration
import app.shorts.ShortsPageAdapter
import app.shorts.ShortsPlayerPool
import app.shorts.SubscriptionPresenter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity

class ShortsPartnerLazyProvider(
    private val activity: ShortsPartnerActivity,
    private val action: Int
) : () -> Any? {

    override fun invoke(): Any? = when (action) {

        0 -> {
            activity.getShortsViewModel().reload()
            Unit
        }

        1 -> {
            // Codes 2, 3 and 4 give the presenter the current short, the login redirect and the
            // plans-screen launch, each resolved when called rather than now.
            SubscriptionPresenter(
                activity,
                activity,
                activity.getProfileViewModel(),
                activity.getMediaViewModel(),
                ShortsPartnerLazyProvider(activity, 2),
                ShortsPartnerLazyProvider(activity, 3),
                activity::requestRefreshForItem,
                activity.playbackTracker::suppressFor,
                ShortsPartnerLazyProvider(activity, 4)
            )
        }

        2 -> {
            // May be null when no item exists at the current position, so callers must check.
            activity.getShortAt(activity.currentPosition)
        }

        3 -> {
            activity.redirectToLogin()
            Unit
        }

        4 -> {
            activity.plansLauncher.launch(Intent(activity, LoyaltyActivity::class.java))
            Unit
        }

        5 -> {
            activity.redirectToLogin()
            Unit
        }

        6 -> {
            activity.redirectToLogin()
            Unit
        }

        7 -> {
            val intent = Intent(activity.applicationContext, MyWatchListsActivity::class.java)
            intent.putExtra("extra_preselected_tab", 4)
            activity.startActivity(intent)
            Unit
        }

        8 -> {
            ShortsPageAdapter(activity, R.drawable.ic_arrow_right)
        }

        9 -> {
            ShortsPlayerPool(activity, true)
        }

        10 -> {
            var shortDetailId: Any? = null
            val stringExtra = activity.intent.getStringExtra("shortDetailId")
            // A missing extra, or one that is not a whole number such as "12a", yields null.
            if (stringExtra != null) shortDetailId = stringExtra.toIntOrNull()
            shortDetailId
        }

        11 -> {
            // Gives -1 when the intent carries no partnerId.
            activity.intent.getIntExtra("partnerId", -1)
        }

        else -> {
            // Any code outside 0 to 11 lands here and returns the platform touch slop in pixels
            // for this context.
            ViewConfiguration.get(activity).scaledTouchSlop
        }
    }

}
