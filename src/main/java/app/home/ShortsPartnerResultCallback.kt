/*
 * Handles results from screens launched by ShortsPartnerActivity, choosing its behaviour by the
 * action code fixed at construction. Code 0 takes a short id and an optional episode id from an OK
 * result and records them in the playback tracker. Only the first time, and only when the activity
 * has an episode id, it then resets the activity's playback and paging state and reloads the list
 * from page 1 at that short. Any other code ignores the result and asks the activity to refresh
 * the short at the current position.
 */
package app.home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity

class ShortsPartnerResultCallback(
    private val activity: ShortsPartnerActivity,
    private val action: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(value: ActivityResult) {

        val result = value

        when (action) {

            0 -> {

                // Cancelled or failed results do nothing.
                if (result.resultCode == Activity.RESULT_OK) {

                    val data = result.data ?: return
                    val shortsId = data.getIntExtra("result_shorts_id", -1)
                    // -1 is the default for an absent extra, so a result without a short id is
                    // ignored.
                    if (shortsId == -1) return

                    val episodeExtra = data.getIntExtra("result_shorts_episode_id", -1)
                    val shortsEpisodeId: Int? =
                        if (episodeExtra == -1) null else episodeExtra

                    // The key is recorded before the checks below, so it is stored even when no
                    // reload follows.
                    activity.playbackTracker.setKey(shortsId, shortsEpisodeId)

                    val rawEpisodeId = activity.episodeId
                    val episodeId = if (rawEpisodeId == -1) null else rawEpisodeId
                    if (episodeId == null) return

                    // The flag is set before reloading, so any later OK result only updates the
                    // tracker key.
                    if (activity.initialized) return
                    activity.initialized = true

                    // Playback flags and the current index are reset before the shimmer appears
                    // and the load starts.
                    activity.autoPlayEnabled = false
                    activity.atEndOfList = false
                    activity.pendingFirstPlay = false
                    activity.displayMode = ShortsPartnerActivity.DisplayMode.NORMAL
                    activity.updateCurrentPlayingIndex()

                    activity.setShimmerVisible(true)
                    activity.getPlayerManager().prepareAll()
                    activity.getPlayerManager().releaseSecondary()

                    // Paging restarts at page 1 with more pages assumed, to match the fresh load
                    // requested next.
                    activity.pageNumber = 1
                    activity.hasMorePages = true
                    activity.getShortsViewModel().loadShorts(episodeId, shortsId)

                }

                return

            }

            else -> {

                // Reached for any code other than 0; a null item at the current position means
                // nothing is refreshed.
                val item = activity.getShortAt(activity.currentPosition)
                if (item != null) {
                    activity.requestRefreshForItem(item)
                }
                return

            }

        }

    }

}
