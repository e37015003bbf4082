/*
 * Lets a movie detail screen react to broadcasts, with the actionCode fixed at construction
 * choosing what each broadcast does. Codes 0 and 1 seek the screen's player, 2 pauses on a
 * previous-pause broadcast, and 3 toggles play and pause for picture-in-picture. Any other code
 * handles screen on and off. All effects go through the activity's player, playing flags and
 * logging, so one receiver per code is registered against the same activity.
 */
package app.ui2

import tracking.EventTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.user
import events.ScreenEvent

class MoviePlaybackReceiver(
    val activity: MovieDetailActivity,
    val actionCode: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (actionCode) {
            0 -> {
                val currentPosition = activity.player?.currentPosition ?: 0L
                // Positions are in milliseconds, so from 25000 this seeks back to 15000; with no
                // player the chain does nothing.
                activity.player?.seekTo(currentPosition - 10000)
            }

            1 -> {
                val currentPosition = activity.player?.currentPosition ?: 0L
                // Forward skip by the same amount: from 25000 the target is 35000.
                activity.player?.seekTo(currentPosition + 10000)
            }

            2 -> {
                // Both conditions must hold: the action string must match and the screen must not
                // be in picture-in-picture. skipNextResume is set before pausing so it is already
                // true when setPlaying runs.
                if (intent?.action == "PIP_MODE_PAUSE_PREVIOUS" && !activity.isPipMode) {
                    activity.skipNextResume = true
                    activity.setPlaying(false)
                }
            }

            3 -> {
                if (activity.player != null) {
                    // Pauses only when the player is playing and isPlaying is also set. In every other case
                    // playback resumes, and a play-watch may be reported first.
                    if (activity.player?.isPlaying == true && activity.isPlaying) {
                        activity.updateLastWatch("pipPlayReceiver.pause")
                        activity.setPlaying(false)
                    } else {
                        // Trailer playback resumes without reporting a play-watch, and needsResume
                        // is set only when movieId converts to an Int.
                        if (!activity.isTrailerPlaying) {
                            activity.movieId?.toInt()?.let { movieId ->
                                activity.needsResume = true
                                val user = user
                                // Logged-in users report with their own session, guests with the stored one
                                if (user.sessionId.isNotEmpty()) {
                                    activity.playWatchViewModel.playWatch(PlayWatchRequest(movieId, sessionId = user.sessionId, sessionEndTime = user.sessionEndTime))
                                } else {
                                    activity.playWatchViewModel.playWatch(PlayWatchRequest(movieId, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
                                }
                            }
                        }
                        activity.setPlaying(true)
                    }
                    // Runs after either branch, so the picture-in-picture parameters are rebuilt
                    // from the playing state just set.
                    activity.buildPipParams()
                }
            }

            else -> {
                // Intents with other actions match no branch and are ignored.
                when (intent!!.action) {
                    "android.intent.action.SCREEN_ON" -> {
                        activity.logSpendTime("MovieDetail.screenReceiver.ACTION_SCREEN_ON")
                        // The movie id is sent only when it is positive; 0 or less is sent as
                        // null.
                        EventTracker.logScreenEvent(activity, ScreenEvent.START, "MovieDetail.screenReceiver.ACTION_SCREEN_ON", activity.movieId?.takeIf { it.toInt() > 0 })
                    }
                    "android.intent.action.SCREEN_OFF" -> {
                        // Pauses and rebuilds the picture-in-picture parameters before the END
                        // event is logged.
                        activity.setPlaying(false)
                        activity.buildPipParams()
                        activity.logSpendTime("MovieDetail.screenReceiver.ACTION_SCREEN_OFF")
                        EventTracker.logScreenEvent(activity, ScreenEvent.END, "MovieDetail.screenReceiver.ACTION_SCREEN_OFF", activity.movieId?.takeIf { it.toInt() > 0 })
                    }
                }
            }
        }
    }
}
