/*
 * Handles player screen controls, with one listener per control chosen by mode: 0 closes the
 * activity, 1 resumes playback, 2 pauses it, and any other value toggles full screen. The toggle
 * reads activity.isFullScreen and then flips it, so that flag must match the current layout. Each
 * branch undoes what the other sets: the window flag, the orientation, the toolbar, the icon and
 * the player height.
 */
package app.ui2

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MoviePlayActivity

class MoviePlayClickListener(
    private val activity: MoviePlayActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.finish()
            1 -> {
                if (activity.player != null) {
                    // Play swaps the play and pause buttons by hand here, while pause leaves that
                    // to activity.pausePlayback.
                    activity.binding.playerView.findViewById<View>(R.id.exo_play)?.visibility = View.GONE
                    activity.binding.playerView.findViewById<View>(R.id.exo_pause)?.visibility = View.VISIBLE
                    val player = activity.player!!
                    // setPlayWhenReady(true) starts or resumes playback once the player is ready;
                    // the null check above is what permits the !!.
                    player.setPlayWhenReady(true)
                } else {
                    // While there is no player, both play and pause only show this wait message.
                    activity.showMessage("Please wait ")
                }
            }
            2 -> {
                if (activity.player != null) {
                    activity.pausePlayback()
                } else {
                    activity.showMessage("Please wait ")
                }
            }
            else -> {
                if (activity.isFullScreen) {
                    // leave full screen: portrait, toolbar back, player wraps its content
                    val icon = activity.binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
                    icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_open))
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // The cast requires the player view's parent to be a ConstraintLayout. The
                    // params are changed in place and then assigned back, so the view is laid out
                    // again with the new size.
                    val params = activity.binding.playerView.layoutParams as ConstraintLayout.LayoutParams
                    activity.binding.toolbarLayout.root.visibility = View.VISIBLE
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // In portrait the player takes its natural height below the visible toolbar
                    // instead of filling the screen.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    activity.binding.playerView.layoutParams = params
                    activity.isFullScreen = false
                } else {
                    // enter full screen: landscape, no toolbar, player fills the screen
                    activity.binding.toolbarLayout.root.visibility = View.GONE
                    val icon = activity.binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
                    icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_close))
                    activity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    )
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    val params = activity.binding.playerView.layoutParams as ConstraintLayout.LayoutParams
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    activity.binding.playerView.layoutParams = params
                    activity.isFullScreen = true
                }
            }
        }
    }
}
