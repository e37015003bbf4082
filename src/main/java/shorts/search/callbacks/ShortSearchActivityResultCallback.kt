/*
 * Handles results that come back to the search screen. Kind 0 ignores the result and restarts the
 * search from the item at currentPosition. Any other kind acts only on RESULT_OK (-1) with a
 * shorts id extra. It records the episode with planPromptTracker and, if no search is running,
 * resets paging and playback and requests page 1 for that id. The isSearching flag set here is
 * cleared by ShortSearchResultHandler kind 2 when the page arrives, or on a network error.
 */
package shorts.search.callbacks

import com.lorrovia.yatha.shorts.*

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity

// Activity-result callbacks for the search screen; [kind] selects the handler.
class ShortSearchActivityResultCallback(
    val activity: ShortSearchedActivity,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // getItemAt can return null, for example when currentPosition is outside the list,
                // and then nothing happens.
                val activeItem = activity.getItemAt(activity.currentPosition)
                if (activeItem != null) {
                    activity.startSearch(activeItem)
                }
            }

            else -> {
                // Android reports success as -1 (RESULT_OK); cancelled or other codes are ignored.
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val shortsId = data.getIntExtra("result_shorts_id", -1)
                        if (shortsId != -1) {
                            val rawEpisodeId = data.getIntExtra("result_shorts_episode_id", -1)
                            // A missing episode extra comes back as -1 and is passed as null, so
                            // the tracker gets either a real episode id or no episode.
                            val nullableEpisodeId =
                                (if (rawEpisodeId == -1) null else rawEpisodeId)
                            activity.planPromptTracker.trackEpisode(shortsId, nullableEpisodeId)
                            // The guard stops a second search from starting while one is in
                            // flight; the result is still tracked above.
                            if (!activity.isSearching) {
                                activity.isSearching = true
                                activity.isAutoPlayEnabled = false
                                activity.stopAtEndOfList = false
                                activity.pendingInitialScroll = false
                                activity.viewMode = ShortSearchedActivity.ViewMode.NORMAL
                                activity.updateAutoPlay()
                                activity.setLoading(true)
                                // Players are prepared and then the secondary ones released before
                                // the list is replaced by the new results.
                                activity.playerController.prepareAll()
                                activity.playerController.releaseSecondary()
                                // If validateSearchQuery fails, the loading state stays on and the
                                // flags set above remain in place.
                                if (activity.validateSearchQuery()) {
                                    // Paging restarts at page 1 with no cursor, so
                                    // ShortSearchResultHandler replaces the list instead of
                                    // appending to it.
                                    activity.nextPageNo = 1
                                    activity.cursorId = null
                                    activity.hasMore = true
                                    activity.shortsViewModel.search(
                                        shortsId.toString(),
                                        activity.pageSize,
                                        activity.searchString
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
