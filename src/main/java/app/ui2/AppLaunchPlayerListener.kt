/*
 * Listens to the splash player and reports to the activity once playback ends or fails. Either way
 * it marks startup playback done and passes a reason tag with the current connectivity result.
 */
package app.ui2

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.lorrovia.yatha.activities.AppLunchActivity

class AppLaunchPlayerListener(private val activity: AppLunchActivity) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {

        when (state) {
            // 4: playback has ended
            4 -> {
                // Set before the callback, so playbackDone is already true when onNetworkValidated
                // runs.
                activity.startupState.playbackDone = true
                activity.onNetworkValidated(
                    "splash_playback_ended",
                    activity.connectivityMonitor.isConnected()
                )
            }

            else -> {
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // An error finishes startup the same way as the ended state, under its own tag.
        activity.startupState.playbackDone = true
        activity.onNetworkValidated(
            "splash_playback_error",
            activity.connectivityMonitor.isConnected()
        )
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

}
