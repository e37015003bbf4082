package app.ui2

import app.support.d2_2
import app.support.x1_2
import com.lorrovia.yatha.activities.AppLunchActivity

class AppLaunchPlayerListener(private val activity: AppLunchActivity) : d2_2 {

    override fun A(state: Int) {

        // Only state 4 is handled; every other state is ignored.
        when (state) {
            // 4: playback has ended
            4 -> {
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

    /**
     * An error is treated like state 4: playbackDone is set and onNetworkValidated gets the error
     * reason instead.
     */
    override fun C0(error: x1_2) {
        activity.startupState.playbackDone = true
        activity.onNetworkValidated(
            "splash_playback_error",
            activity.connectivityMonitor.isConnected()
        )
    }

    override fun I0(isLoading: Boolean) {

    }

}
