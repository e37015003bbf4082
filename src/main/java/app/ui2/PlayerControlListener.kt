/*
 * Handles the offline player's control clicks by kind. The kinds toggle autoPlay together with
 * mute, close the activity (kinds 1 and 2), enter picture-in-picture, start or pause playback when
 * a player exists, or switch fullscreen orientation. All state is read from and written to the
 * activity.
 */
package app.ui2

import android.content.Intent
import android.content.res.Configuration
import android.util.Rational
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.yatha.activities.PlayOfflineVideoActivity

class PlayerControlListener(private val activity: PlayOfflineVideoActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // After the flip, toggleMute always receives the new autoPlay value.
                if (activity.autoPlay) {
                    activity.autoPlay = false
                    activity.toggleMute(false)
                } else {
                    activity.autoPlay = true
                    activity.toggleMute(true)
                }
            }
            1 -> {
                activity.finish()
            }
            2 -> {
                activity.finish()
            }
            3 -> {
                // The flag is set before entering picture-in-picture, so later taps are ignored
                // while it stays true.
                if (!activity.inPictureInPicture) {
                    activity.inPictureInPicture = true
                    try {
                        if (activity.isNetworkAvailable(activity)) {
                            // sendBroadcastSync delivers to local receivers before returning, so
                            // they handle it before picture-in-picture starts. It is sent only
                            // when a network is available.
                            LocalBroadcastManager.getInstance(activity)
                                .sendBroadcastSync(Intent("PIP_MODE_HOME_REQUESTED"))
                        }
                    } catch (ex: Exception) {
                        activity.showToast(ex.message.toString())
                        return
                    }
                    try {
                        // Requests a 16:9 window. Any failure to enter picture-in-picture is
                        // silently ignored.
                        val rational = Rational(16, 9)
                        activity.pipBuilder.setAspectRatio(rational)
                        activity.enterPictureInPictureMode(activity.pipBuilder.build())
                    } catch (e: Exception) {
                    }
                }
            }
            4 -> {
                // With no player yet, shows a wait message instead of acting.
                if (activity.player != null) {
                    activity.startPlayback()
                } else {
                    activity.showToast("Please wait ")
                }
            }
            5 -> {
                if (activity.player != null) {
                    activity.pausePlayback()
                } else {
                    activity.showToast("Please wait ")
                }
            }
            else -> {
                // Calls the activity's handler directly with a fresh Configuration that has only
                // orientation set: portrait when the static isFullscreen is true, landscape
                // otherwise.
                val config = Configuration()
                if (PlayOfflineVideoActivity.isFullscreen) {
                    config.orientation = Configuration.ORIENTATION_PORTRAIT
                    activity.onConfigurationChanged(config)
                } else {
                    config.orientation = Configuration.ORIENTATION_LANDSCAPE
                    activity.onConfigurationChanged(config)
                }
            }
        }
    }
}
