/*
 * Implements several broadcast receivers in one class, choosing onReceive's behavior by kind and
 * casting target to the matching owner. Most kinds act only on the "LOGIN_EXIT" action. A shorts
 * screen opens ShortsActivity and finishes, ShortsActivity refreshes its feed, and LoginActivity
 * posts BroadcastEvent(1) on the default EventBus before finishing. Kind 2 sends MainActivity's
 * bottom navigation home on picture-in-picture actions, and kind 4 forwards every broadcast to a
 * handler. Kinds 0, 1, 7 and 9 throw IllegalStateException when they receive anything. Any other
 * value, such as 13 or a negative number, reaches the else branch and casts target to
 * ShortsWatchListActivity.
 */
package app.shorts.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import events.BroadcastEvent
import handlers.ShortsDispatchHandler

class DispatchReceiver(
    val target: Any,
    val kind: Int
) : BroadcastReceiver() {


    /**
     * A receiver built this way has kind 9, so its onReceive always throws.
     */
    constructor(it: Any) : this(it, 9)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (this.kind) {

            // error() throws IllegalStateException carrying this message.
            9 -> error("Google Analytics's own lambda: runs only inside Google Analytics (measurement)")

            1 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            2 -> {
                val activity = this.target as MainActivity
                // A null intent yields a null action, which matches neither string, so nothing
                // changes.
                val action = intent?.action
                if (action == "PIP_MODE_HOME_REQUESTED" || action == "PIP_MODE_ENTERED") {
                    activity.binding.bottomNavigation.selectedItemId = R.id.navigation_home
                }
            }

            3 -> {
                val activity = this.target as ShortsActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.refreshFeed()
                }
            }

            4 -> {
                // Kind 4 ignores both context and intent, so the handler runs for every broadcast
                // delivered here.
                val activity = this.target as ShortsDispatchHandler
                activity.onBroadcastReceived()
            }

            5 -> {
                val activity = this.target as LoginActivity
                val action = intent?.action
                // Kotlin's nullable equals returns false for a null action, and the match is
                // case-sensitive. The event is posted before finish so subscribers hear of the
                // exit.
                if (action.equals("LOGIN_EXIT", ignoreCase = false)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(BroadcastEvent(1))
                    activity.finish()
                }
            }

            6 -> {
                val activity = this.target as ShortsCategoryDetailsActivity
                if (intent?.action == "LOGIN_EXIT") {
                    // ShortsActivity is started before this screen finishes, so the user lands on
                    // the shorts feed.
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            7 -> error("WorkManager's own lambda: runs only inside WorkManager")

            8 -> {
                val activity = this.target as ShortDetailsActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            10 -> {
                val activity = this.target as ShortEpisodesActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            11 -> {
                val activity = this.target as ShortsPartnerActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            12 -> {
                val activity = this.target as ShortSearchedActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            // Kind 0 throws like kinds 1, 7 and 9.
            0 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            else -> {
                // The catch-all branch serves every unlisted kind, so a mismatched target fails
                // here with ClassCastException.
                val activity = this.target as ShortsWatchListActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }
        }
    }

}
