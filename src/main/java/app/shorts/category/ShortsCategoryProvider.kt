/*
 * Supplies values and actions for ShortsCategoryDetailsActivity through one no-argument callable,
 * chosen by kind. Some kinds trigger work and return Unit: reloading shorts, prompting login, or
 * opening LoyaltyActivity through loginLauncher. Others build objects or read intent extras and
 * the touch slop. Kind 1 builds a SubscriptionPresenter and passes it new instances of this class
 * for kinds 2, 3 and 4. This gives the presenter callbacks for the current item, the login prompt
 * and opening LoyaltyActivity.
 */
package app.shorts.category

import android.content.Intent
import android.view.ViewConfiguration
import app.shorts.ShortsPageAdapter
import app.shorts.ShortsPlayerPool
import app.shorts.SubscriptionPresenter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/**
 * Consolidated lambda(s) extracted from [ShortsCategoryDetailsActivity].
 */
internal class ShortsCategoryProvider(val activity: ShortsCategoryDetailsActivity, val kind: Int) : () -> Any? {
    /**
     * Return types differ by kind, and kinds 2 and 10 can return null, so each caller has to know
     * which kind it built.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                with(activity) { shortsViewModel.reload() }
                return Unit
            }

            1 -> {
                with(activity) {
                    return SubscriptionPresenter(
                        this,
                        this,
                        planViewModel,
                        sessionViewModel,
                        ShortsCategoryProvider(this, 2),
                        ShortsCategoryProvider(this, 3),
                        this::restartFeed,
                        playbackTracker::suppressFor,
                        ShortsCategoryProvider(this, 4)
                    )
                }
            }

            10 -> {
                // Returns null when the shortDetailId extra is missing or not an integer; e.g.
                // "42" gives 42 and "4a" gives null.
                with(activity) { return intent.getStringExtra("shortDetailId")?.let { it.toIntOrNull() } }
            }

            11 -> {
                // Returns -1 when no categoryId extra was passed.
                with(activity) { return intent.getIntExtra("categoryId", -1) }
            }

            2 -> {
                with(activity) { return getItemAt(currentIndex) }
            }

            3 -> {
                with(activity) { promptLogin() }
                return Unit
            }

            4 -> {
                with(activity) { loginLauncher.launch(Intent(this, LoyaltyActivity::class.java)) }
                return Unit
            }

            5 -> {
                // Kinds 5 and 7 return whatever promptLogin() returns, while kind 3 calls it and
                // returns Unit.
                with(activity) { return promptLogin() }
            }

            6 -> {
                with(activity) {
                    // Returns Unit, the result of startActivity. The intent is built on the
                    // application context and carries tab 4 as extra_preselected_tab.
                    return startActivity(
                        Intent(applicationContext, MyWatchListsActivity::class.java).apply {
                            putExtra("extra_preselected_tab", 4)
                        }
                    )
                }
            }

            7 -> {
                with(activity) { return promptLogin() }
            }

            8 -> {
                with(activity) { return ShortsPageAdapter(this, R.drawable.ic_arrow_right) }
            }

            9 -> {
                with(activity) { return ShortsPlayerPool(this, true) }
            }

            else -> {
                // Every kind not listed above, including negative ones, gets the system's scaled
                // touch slop in pixels for this context.
                with(activity) { return ViewConfiguration.get(this).scaledTouchSlop }
            }
        }
    }
}
