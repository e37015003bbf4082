/*
 * One click listener class serves five buttons, and the action number given at construction picks
 * the behaviour: play, pause, orientation, mute toggle, or close for any other value. Play and
 * pause act only once the activity has a player; before that they just show a wait toast.
 */
package app.ui2

import android.content.res.Configuration
import android.view.View
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ContinueWatchingActivity
import com.google.android.exoplayer2.ui.PlayerView

class ContinueWatchingClickListener(
    private val activity: ContinueWatchingActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {

            0 -> {
                // Swaps the play and pause buttons inside the PlayerView by hand before resuming;
                // the !! makes a missing button id throw.
                if (activity.player != null) {

                    (activity.binding.playerView as PlayerView).findViewById<View>(R.id.exo_play)!!.visibility = View.GONE
                    (activity.binding.playerView as PlayerView).findViewById<View>(R.id.exo_pause)!!.visibility =
                        View.VISIBLE
                    activity.player!!.setPlayWhenReady(true)

                } else {
                    activity.showToast("Please wait ");
                }
            }

            1 -> {
                if (activity.player != null) {

                    activity.pausePlayer()

                } else {
                    activity.showToast("Please wait ");
                }
            }

            2 -> {
                // A fresh Configuration with only orientation set, matching isPortrait, is passed
                // straight to onConfigurationChanged.
                val newConfig = Configuration()
                if (activity.isPortrait) {
                    newConfig.orientation = Configuration.ORIENTATION_PORTRAIT
                    activity.onConfigurationChanged(newConfig)
                } else {
                    newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE
                    activity.onConfigurationChanged(newConfig)
                }
            }

            3 -> {
                // autoPlay and mute change together: turning autoPlay off unmutes, and turning it
                // on mutes.
                if (activity.autoPlay) {
                    activity.autoPlay = false
                    activity.setVolumeMuted(false)
                } else {
                    activity.autoPlay = true
                    activity.setVolumeMuted(true)
                }
            }

            else -> {
                activity.finish()
            }
        }
    }

}
