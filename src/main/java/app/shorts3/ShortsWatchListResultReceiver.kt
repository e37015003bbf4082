/*
 * Handles results from activities launched by the watch-list shorts screen, with the behaviour
 * chosen by id. Id 0 restarts playback of the current item whatever the result code. Any other id
 * reloads the screen for the shorts picked in the returned intent.
 */
package app.shorts3

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import com.lorrovia.yatha.shorts.loadShorts

class ShortsWatchListResultReceiver(
    private val activity: ShortsWatchListActivity,
    private val id: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (id) {
            0 -> {
                // Nothing happens if the current position no longer has an item.
                val item = activity.getItemAt(activity.currentPosition) ?: return
                activity.startPlaybackForItem(item)
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data ?: return
                    val shortsId = data.getIntExtra("result_shorts_id", -1)
                    // A value of -1 means the extra is absent. An episode id of -1 becomes null
                    // and later falls back to the activity's default episode.
                    if (shortsId != -1) {
                        val rawEpisodeId = data.getIntExtra("result_shorts_episode_id", -1)
                        val episodeId: Int? = if (rawEpisodeId == -1) null else rawEpisodeId

                        activity.watchTracker.setKey(shortsId, episodeId)

                        // A load already in progress is not restarted. Setting isLoading here
                        // makes the page result replace the list and start at item 0 instead of
                        // appending.
                        if (!activity.isLoading) {
                            activity.isLoading = true
                            activity.isAutoPlayEnabled = false
                            activity.isAtEnd = false
                            activity.pendingFirstPlay = false
                            activity.displayMode = ShortsWatchListActivity.DisplayMode.NORMAL
                            activity.updateAutoPlayFlag()

                            activity.setLoadingState(true)
                            activity.getPlayerController().stop()
                            activity.getPlayerController().releaseAll()

                            // Paging restarts from page 1 with more pages assumed.
                            activity.currentPage = 1
                            activity.hasMore = true

                            activity.getShortsViewModel().loadShorts(
                                shortsId,
                                episodeId ?: activity.defaultEpisodeId
                            )
                        }
                    }
                }
            }
        }
    }
}
