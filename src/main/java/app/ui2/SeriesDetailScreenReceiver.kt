/*
 * Drives the player of one SeriesDetailActivity from broadcasts. The handlerId fixed at
 * construction picks the branch on every broadcast, whatever the intent carries. Ids 0 and 1 seek
 * by 10000 ms, 2 reacts to a PiP pause action, and 3 toggles playback. Any other id reads screen
 * off/on actions and logs them through EventTracker. Every branch works only through the
 * activity's player, setPlaybackState and updatePipActions.
 */
package app.ui2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.SeriesDetailActivity
import events.ScreenEvent
import tracking.EventTracker

/**
 * Handles player control actions and screen on/off broadcasts; handlerId selects which.
 */
class SeriesDetailScreenReceiver(private val activity: SeriesDetailActivity, private val handlerId: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        when (handlerId) {

            0 -> {

                // With a null player the 0L fallback is computed but seekTo is skipped by the safe
                // call. From position 4000 the target is -6000, which is passed on without
                // clamping.
                val currentPosition = activity.player?.currentPosition ?: 0L
                activity.player?.seekTo(currentPosition - 10000)

            }

            1 -> {

                val currentPosition = activity.player?.currentPosition ?: 0L
                // From position 5000 the target is 15000, and no upper bound is applied here.
                activity.player?.seekTo(currentPosition + 10000)

            }

            2 -> {

                // A receiver with id 2 ignores any intent whose action is not this string.
                if (intent?.action == "PIP_MODE_PAUSE_PREVIOUS") {
                    // While PiP is closing, the request is ignored, and neither pausedByPip nor
                    // the playback state changes.
                    if (!activity.isPipClosing) {
                        activity.pausedByPip = true
                        activity.setPlaybackState(false)
                    }
                }

            }

            3 -> {

                val player = activity.player
                // With no player, nothing happens, not even a refresh of the PiP actions.
                if (player != null) {
                    // isPlaying true leads to setPlaybackState(false) and false leads to true; PiP
                    // actions are refreshed in either case.
                    if (player.isPlaying) {
                        activity.setPlaybackState(false)
                    } else {
                        activity.setPlaybackState(true)
                    }
                    activity.updatePipActions()
                }

            }

            else -> {

                // The !! throws a NullPointerException if a null intent arrives here. Actions
                // other than screen off/on fall through with no effect.
                when (intent!!.action) {

                    android.content.Intent.ACTION_SCREEN_OFF -> {
                        // Screen off pauses playback and refreshes the PiP actions before logging
                        // END.
                        activity.setPlaybackState(false)
                        activity.updatePipActions()
                        EventTracker.track(
                            activity,
                            ScreenEvent.END,
                            "SeriesDetail.screenReceiver.ACTION_SCREEN_OFF",
                            null
                        )
                    }

                    android.content.Intent.ACTION_SCREEN_ON -> {

                        // Screen on only logs START, and playback is not resumed here.
                        EventTracker.track(
                            activity,
                            ScreenEvent.START,
                            "SeriesDetail.screenReceiver.ACTION_SCREEN_ON",
                            null
                        );
                    }
                }
            }
        }
    }
}
