/*
 * Receives activity results and, depending on caseIndex, either loads the short chosen on the
 * launched screen or reloads the item at the current position. Case 0 first records the returned
 * ids in the session tracker. If no initial load is marked as running, it then resets paging and
 * playback state before asking the view model for the short. The hasLoadedInitial flag that case 0
 * sets is cleared again by the page branch of ShortDetailsResultObserver, on success or on error.
 */
package app.shorts.details

import android.app.Activity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Handles the results delivered to the activity's result launchers.
 */
class ShortDetailsResultHandler(val activity: ShortDetailsActivity, val caseIndex: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(o: ActivityResult) {
        val result = o
        when (caseIndex) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { data ->
                        val shortId = data.getIntExtra("result_shorts_id", -1)
                        // -1 is the default for a missing extra, so a result without a short id is
                        // ignored. A missing episode id becomes null instead; for example, 17 and
                        // -1 give the key (17, null).
                        if (shortId != -1) {
                            val episodeId = data.getIntExtra("result_shorts_episode_id", -1).takeIf { it != -1 }

                            activity.sessionTracker.setKey(shortId, episodeId)

                            // Reset the screen and load the returned short unless a load is already running.
                            if (!activity.hasLoadedInitial) {
                                activity.hasLoadedInitial = true
                                activity.autoAdvanceEnabled = false
                                activity.isAtEnd = false
                                activity.pendingFirstItemPlay = false
                                activity.screenMode = ShortDetailsActivity.ScreenMode.NORMAL
                                activity.updateLoopState()
                                activity.setShimmerVisible(true)

                                activity.playerManager.prepareAll()
                                activity.playerManager.releaseSecondary()

                                // The ids are sent as strings, and a null episode id stays null.
                                activity.getDetailsViewModel().loadShorts(shortId.toString(), episodeId?.toString())
                            }
                        }
                    }
                }
            }
            else -> {
                // Any index other than 0 ignores the result entirely and reloads whatever item
                // sits at the current position, if there is one.
                activity.getItemAt(activity.currentPosition)?.let { item ->
                    activity.loadShort(item)
                }
            }
        }
    }
}
