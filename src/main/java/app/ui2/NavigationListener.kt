/*
 * Reacts to each navigation change in MainActivity: it may first ask the user view model to check
 * package expiry, then sets the toolbar title and fullscreen mode for the tab that was reached.
 */
package app.ui2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.util.ActivityTimestamps
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity

class NavigationListener(@JvmField val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // The expiry check runs only while supportInfo is still null and checkSupportAvailable
        // passes, so it repeats on every change until supportInfo is set.
        if (activity.supportInfo == null && activity.checkSupportAvailable(activity)) {
            activity.userViewModel.isPackagesExpired()
        }
        val destId = destination.id

        if (destId == R.id.navigation_home) {
            // Home leaves the title untouched and is the only destination that turns fullscreen
            // on.
            activity.setFullscreen2(true)

        } else if (destId == R.id.navigation_videos) {
            // Only the videos tab records a visit time, in ActivityTimestamps.lastVisitMillis.
            ActivityTimestamps.lastVisitMillis = System.currentTimeMillis()
            activity.binding.titleView.text =
                activity.resources.getString(R.string.str_watch)
            activity.setFullscreen2(false)

        } else if (destId == R.id.navigation_sports) {
            activity.binding.titleView.text =
                activity.resources.getString(R.string.title_sports)
            activity.setFullscreen2(false)

        } else if (destId == R.id.navigation_let_play) {
            activity.binding.titleView.text =
                activity.resources.getString(R.string.title_game)
            activity.setFullscreen2(false)

        } else if (destId == R.id.navigation_profile) {
            activity.binding.titleView.text =
                activity.resources.getString(R.string.title_profile)
            activity.setFullscreen2(false)

        } else {
            // Any other destination changes neither the title nor fullscreen; only f_2.H is
            // called, with the activity and "Empty ID".
            com.bumptech.glide.f_2.H(activity, "Empty ID")
        }
    }
}
