/*
 * Builds objects and runs actions for the search screen, with kind choosing the slot. Slots cover
 * the pager adapter and player pool, readers for intent extras, the touch slop and navigation
 * actions. The default slot wires a SubscriptionPresenter from other instances of this class. Each
 * call reads the activity afresh, so values such as the current item reflect the moment of
 * invocation. Kinds 3, 7 and 9 all call handleUnauthorized.
 */
package shorts.search.callbacks

import com.lorrovia.yatha.shorts.*

import android.content.Intent
import android.view.ViewConfiguration
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import app.shorts2.ShortVideoItem
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import app.shorts.ShortsPageAdapter
import app.shorts.ShortsPlayerPool
import app.shorts.SubscriptionPresenter
import app.viewmodel.OtpViewModel
import app.viewmodel.PurchaseViewModel

// One supplier per [kind]; each slot builds or runs something for the search screen.
class ShortSearchedSupplier(
    val activity: ShortSearchedActivity,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            ShortsPageAdapter(
                activity,
                R.drawable.ic_arrow_right
            )
        }

        1 -> {
            activity.shortsViewModel.release()
            Unit
        }

        2 -> {
            // Gives the item at currentPosition or null; used below as the presenter's lazy source
            // for the current item.
            activity.getItemAt(activity.currentPosition)
        }

        3 -> {
            activity.handleUnauthorized()
            Unit
        }

        4 -> {
            // The loyalty screen is started through loginLauncher, so its result returns through
            // that launcher's registered callback.
            activity.loginLauncher
                .launch(
                    Intent(
                        activity,
                        LoyaltyActivity::class.java
                    )
                )
            Unit
        }

        5 -> {
            ShortsPlayerPool(
                activity,
                true
            )
        }

        6 -> {
            val intent: Intent =
                Intent(
                    activity.applicationContext,
                    MyWatchListsActivity::class.java
                )
            intent.putExtra(
                "extra_preselected_tab",
                4
            )
            activity.startActivity(intent)
            Unit
        }

        7 -> {
            activity.handleUnauthorized()
            Unit
        }

        8 -> {
            val raw = activity.getIntent().getStringExtra("shortDetailId")
            // A missing or blank extra becomes null, so callers see either a usable id or nothing.
            if (raw != null && !raw.isBlank()) raw else null
        }

        9 -> {
            activity.handleUnauthorized()
            Unit
        }

        10 -> {
            // Returns -1 when the extra is absent.
            activity.getIntent().getIntExtra(
                "SHORT_SEARCH_PARTNER_ID",
                -1
            )
        }

        11 -> {
            // A missing query becomes the empty string, and surrounding spaces are trimmed.
            val query = activity.getIntent().getStringExtra("searchString")
            (query?.let { it.trim() } ?: "")
        }

        12 -> {
            // Distance in pixels a touch must move before it counts as a scroll, scaled for this
            // device.
            ViewConfiguration.get(activity).scaledTouchSlop
        }

        else -> {
            // Casts the activity's view models to the concrete types the presenter needs. The
            // lambdas passed in are kind 2 for the current item, kind 3 for the login-required
            // action and kind 4 for the loyalty redirect. Two activity methods are passed by
            // reference for refresh and cooldown.
            val host: ShortSearchedActivity =
                activity
            val playerViewModel: PurchaseViewModel =
                host.playerViewModel as PurchaseViewModel
            val userViewModel: OtpViewModel =
                host.userViewModel as OtpViewModel
            val presentationContext: () -> Any? =
                ShortSearchedSupplier(host, 2)
            val loginRequired: () -> Any? =
                ShortSearchedSupplier(host, 3)
            val subscriptionProcessing: (ShortVideoItem) -> Unit =
                host::requestRefreshForItem
            val applyCooldown: (ShortVideoItem) -> Unit =
                host.planPromptTracker::suppressFor
            val loyaltyRedirect: () -> Any? =
                ShortSearchedSupplier(host, 4)
            SubscriptionPresenter(
                host,
                host,
                playerViewModel,
                userViewModel,
                presentationContext,
                loginRequired,
                subscriptionProcessing,
                applyCooldown,
                loyaltyRedirect
            )
        }
    }
}
