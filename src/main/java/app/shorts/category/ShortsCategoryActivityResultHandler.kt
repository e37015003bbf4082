/*
 * Receives activity results for ShortsCategoryDetailsActivity. Kind 0 reads the shorts id and
 * optional episode id that a child screen returned and records them in playbackTracker. Then, if
 * this screen was opened with an episode id and no load is running, it resets playback state and
 * asks shortsViewModel for the first page again. Any other kind ignores the result and restarts
 * the feed from the item at currentIndex, if one exists.
 */
package app.shorts.category

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/**
 * Consolidated lambda(s) extracted from [ShortsCategoryDetailsActivity].
 */
internal class ShortsCategoryActivityResultHandler(val activity: ShortsCategoryDetailsActivity, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(p0: ActivityResult) {
        val result: ActivityResult = p0
        when (kind) {
            0 -> {
                with(activity) {
                    // A non-OK result, a missing intent or a missing shorts id leaves the screen
                    // unchanged; -1 is the default for an absent extra.
                    if (result.resultCode != Activity.RESULT_OK) return
                    val data = result.data ?: return
                    val updatedId = data.getIntExtra("result_shorts_id", -1)
                    if (updatedId == -1) return // bail if no shorts id
                    val updatedEpisodeId =
                        data.getIntExtra("result_shorts_episode_id", -1)

                    // An episode id of -1 is recorded as null.
                    playbackTracker.setKey(
                        updatedId,
                        if (updatedEpisodeId == -1) null else updatedEpisodeId
                    )

                    // episodeIdArg, not the returned episode id, decides whether the feed reloads;
                    // -1 means none.
                    val returnedEpisodeId = episodeIdArg.let { if (it == -1) null else it }

                    // Only proceed if we have an episode id
                    returnedEpisodeId?.let { epId ->
                        // Guard: don't override a load that is already in flight
                        if (loadInFlight) return

                        // The search-page observer checks loadInFlight to treat the next page as a
                        // fresh feed rather than as pagination.
                        loadInFlight = true
                        autoAdvance = false
                        atEnd = false
                        pendingAutoStart = false
                        playMode = ShortsCategoryDetailsActivity.PlayMode.NORMAL
                        updateAdapterHighlight()

                        showLoadingShimmer(true)
                        playerHelper.pause()
                        // Players are paused and released before the reload, so none keeps playing
                        // items that are about to be replaced.
                        playerHelper.releaseAll()

                        startPage = 1
                        firstLoad = true
                        shortsViewModel.loadShorts(
                            episodeId = epId,
                            shortsId = updatedId
                        )

                    }
                }
                return Unit
            }

            else -> {
                with(activity) {
                    // return@with skips the restart when no item exists at currentIndex.
                    val current = getItemAt(currentIndex) ?: return@with
                    restartFeed(current)
                }
                return Unit
            }
        }
    }
}
