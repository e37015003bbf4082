/*
 * Runs a one-time step when a player view gets attached to the window, for one of seven activity
 * types chosen by kind. Each branch first unregisters itself. It then clears the activity's
 * tracked view and listener only if they still refer to this view, and rebinds the page at index
 * only if that index is still the activity's current position. The owner is cast to the type that
 * kind selects, so a mismatched pair throws ClassCastException. Detaching does nothing.
 */
package app.shorts

import android.view.View
import app.ui2.BaseActivity
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity

/**
 * index is the page the view was meant for, compared later with the activity's current position so
 * a stale attach does not bind a page the user has left.
 */
class ViewAttachListener(
    val owner: BaseActivity,
    val index: Int,
    val kind: Int
) : View.OnAttachStateChangeListener {

    /**
     * Removing the listener first means it fires once per registration, even if the view is
     * detached and attached again.
     */
    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            0 -> {
                v.removeOnAttachStateChangeListener(this)

                val activity = owner as ShortsActivity
                // A newer view may have replaced the tracked one since registration, and the
                // identity check keeps this stale listener from clearing that newer reference.
                if (activity.attachedView === v) {
                    activity.attachedView = null
                    activity.attachListener = null
                }
                if (activity.currentPosition == index) {
                    activity.bindPage(index)
                }

                return
            }

            1 -> {
                v.removeOnAttachStateChangeListener(this)

                val activity = owner as ShortsCategoryDetailsActivity
                if (activity.attachedView === v) {
                    activity.attachedView = null
                    activity.attachListener = null
                }
                if (activity.currentIndex == index) {
                    activity.bindPage(index)
                }

                return
            }

            2 -> {
                v.removeOnAttachStateChangeListener(this)

                val activity = owner as ShortDetailsActivity
                if (activity.attachedPlayerView === v) {
                    activity.attachedPlayerView = null
                    activity.attachListener = null
                }
                if (activity.currentPosition == index) {
                    // This activity rebinds through onPageSelected rather than a bind method.
                    activity.onPageSelected(index)
                }

                return
            }

            3 -> {
                v.removeOnAttachStateChangeListener(this)

                val activity = owner as ShortEpisodesActivity
                if (activity.attachedView === v) {
                    activity.attachedView = null
                    activity.attachListener = null
                }
                if (activity.currentPosition == index) {
                    activity.bindEpisodeAt(index)
                }

                return
            }

            4 -> {
                v.removeOnAttachStateChangeListener(this)

                val activity = owner as ShortsPartnerActivity
                if (activity.playerView === v) {
                    activity.playerView = null
                    activity.playerAttachListener = null
                }
                if (activity.currentPosition == index) {
                    activity.bindPage(index)
                }

                return
            }

            5 -> {
                v.removeOnAttachStateChangeListener(this)

                val activity = owner as ShortSearchedActivity
                if (activity.watchedView === v) {
                    activity.watchedView = null
                    activity.attachListener = null
                }
                if (activity.currentPosition == index) {
                    activity.showPage(index)
                }

                return
            }

            else -> {
                // Handles kind 6 and every other value, so any unlisted kind expects a
                // ShortsWatchListActivity owner.
                v.removeOnAttachStateChangeListener(this)

                val activity = owner as ShortsWatchListActivity
                if (activity.playerView === v) {
                    activity.playerView = null
                    activity.attachListener = null
                }
                if (activity.currentPosition == index) {
                    activity.bindPosition(index)
                }

                return
            }
        }
    }

    /**
     * Nothing is done on detach, and the listener stays registered until the next attach removes
     * it.
     */
    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            else -> return
        }
    }
}
