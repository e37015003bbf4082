/*
 * Runs one of several deferred UI or playback actions, chosen by flag, against a target object and
 * an integer position. Flag 0 handles an audio focus change whose type is pos. Flags 1 and 2 pass
 * pos to a subscription screen's list, flags 3, 4 and 6 to 10 resume playback in a shorts screen,
 * and flag 5 applies pos to a PositionTarget. Any other flag drives a side sheet. The runnable
 * holds only its three final fields, so it can be posted and run later, but the target must be the
 * type its flag expects or run throws ClassCastException.
 */
package app.support

import com.bumptech.glide.logErrorWithTag
import android.view.View
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import logging.LogHelper
import widgets.PositionTarget

class DispatchRunnable : Runnable {

    @JvmField
    val flag: Int

    @JvmField
    val target: Any?

    @JvmField
    val pos: Int

    constructor(pos: Int, flag: Int, target: Any?) {
        this.flag = flag
        this.target = target
        this.pos = pos
    }

    /**
     * Fixes flag at 2, the branch that logs pos under the SUB_HIS tag before handing it to the
     * history list.
     */
    constructor(pos: Int, activity: SubscriptionHistoryActivity) {
        flag = 2
        this.pos = pos
        target = activity
    }

    override fun run() {
        when (flag) {
            0 -> {
                val controller = (target as FocusChangeListener).controller
                // The nested checks route pos this way: 1 sets state 1 and updates the player, and
                // -1 updates the player and then abandons focus. -2 updates the player and then
                // sets state 2, -3 only sets state 3, and any other value is logged.
                if (pos != -3 && pos != -2) {
                    if (pos != -1) {
                        if (pos != 1) {
                            LogHelper.logWithValue(pos, "Unknown focus change type: ", "AudioFocusManager")
                        } else {
                            controller.setFocusState(1)
                            val control = controller.playerControl
                            if (control != null) {
                                val player = control.player
                                player.updatePlayWhenReady(1, 1, player.isPlayWhenReady())
                            }
                        }
                    } else {
                        val control = controller.playerControl
                        if (control != null) {
                            val player = control.player
                            val playWhenReady = player.isPlayWhenReady()
                            // The second argument is 2 when playWhenReady is true and 1 otherwise,
                            // and the player is updated before focus is abandoned.
                            player.updatePlayWhenReady(-1, if (!playWhenReady) 1 else 2, playWhenReady)
                        }
                        controller.abandonFocus()
                    }
                } else if (pos != -2) {
                    controller.setFocusState(3)
                } else {
                    val control = controller.playerControl
                    if (control != null) {
                        val player = control.player
                        val playWhenReady = player.isPlayWhenReady()
                        // Uses the same true-to-2, false-to-1 choice as the -1 case, but with 0 as
                        // the first argument, and the player is updated before state 2 is
                        // recorded.
                        player.updatePlayWhenReady(0, if (playWhenReady) 2 else 1, playWhenReady)
                    }
                    controller.setFocusState(2)
                }
            }
            1 -> (target as SubscriptionActivity).requireBinding().planList.l0(pos)
            2 -> {
                val activity = target as SubscriptionHistoryActivity
                pos.toString().logErrorWithTag("SUB_HIS")
                activity.requireBinding().historyList.l0(pos)
            }
            3 -> {
                val activity = target as ShortsActivity
                // Plays only if the screen is still at pos when this runs, so a runnable posted
                // for a position the user has since left does nothing; flags 4 and 6 to 10 repeat
                // this check.
                if (activity.currentPosition == pos) activity.playAt(pos)
            }
            4 -> {
                val activity = target as ShortsCategoryDetailsActivity
                if (activity.currentPosition == pos) activity.playAt(pos)
            }
            5 -> (target as PositionTarget).applyPosition(pos)
            6 -> {
                val activity = target as ShortDetailsActivity
                if (activity.currentPosition == pos) activity.playAt(pos)
            }
            7 -> {
                val activity = target as ShortEpisodesActivity
                if (activity.currentPosition == pos) activity.playAt(pos)
            }
            8 -> {
                val activity = target as ShortsPartnerActivity
                if (activity.currentPosition == pos) activity.playAt(pos)
            }
            9 -> {
                val activity = target as ShortSearchedActivity
                if (activity.currentPosition == pos) activity.playAt(pos)
            }
            10 -> {
                val activity = target as ShortsWatchListActivity
                if (activity.currentPosition == pos) activity.playAt(pos)
            }
            else -> {
                val behavior = target as SideSheetBehavior<View>
                val view = behavior.z.get() as View?
                if (view != null) {
                    behavior.z(view, pos, false)
                }
            }
        }
    }
}
