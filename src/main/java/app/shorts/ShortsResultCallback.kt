/*
 * Handles results that come back to ShortsActivity. Selector 1 ignores the result and reopens the
 * item at the current position, if there is one. Other selectors act only on RESULT_OK with data
 * that carries a shorts id. They record that id and the optional episode id. Then, unless a
 * refresh is already pending, they reset playback state, show a loader, release all players and
 * ask the view model to load that short.
 */
package app.shorts

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorrovia.yatha.shorts.ShortsActivity

class ShortsResultCallback(
    private val activity: ShortsActivity,
    private val selector: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (selector) {
            1 -> {
                activity.itemAt(activity.currentPosition)?.let { activity.openShort(it) }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { shortsResult ->
                        val shortsId = shortsResult.getIntExtra("result_shorts_id", -1)
                        // -1 stands for an absent extra, so a result without result_shorts_id does
                        // nothing at all.
                        if (shortsId != -1) {
                            // An absent episode extra becomes null, so loadShorts then gets
                            // episodeId=null; for example, shorts id 7 alone loads "7" with no
                            // episode.
                            val episodeId = shortsResult
                                .getIntExtra("result_shorts_episode_id", -1)
                                .takeIf { it != -1 }
                            activity.itemKeyTracker.trackEpisode(shortsId, episodeId)
                            // The seen tracking above always runs, but a second load is skipped
                            // while isRefreshRequested is still set.
                            if (!activity.isRefreshRequested) {
                                activity.isRefreshRequested = true
                                activity.autoAdvance = false
                                activity.isLastItem = false
                                activity.pendingInitialLoad = false
                                activity.displayMode = ShortsActivity.PlaybackMode.NORMAL
                                // This runs after displayMode is reset to NORMAL, so it sees the
                                // reset mode.
                                activity.updateLoopState()
                                // The shimmer replaces the full-screen loader; otherwise the
                                // swipe-refresh spinner shows the reload.
                                if (activity.isShowingFullScreenLoader) {
                                    activity.setLoadingShimmer(true)
                                } else {
                                    activity.binding.swipeRefreshLayout.isRefreshing = true
                                }
                                activity.playerController.releaseAll()
                                activity.shortsViewModel.loadShorts(
                                    shortsId = shortsId.toString(),
                                    episodeId = episodeId?.toString()
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
