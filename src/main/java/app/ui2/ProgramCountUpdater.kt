/*
 * Reacts to pager callbacks either by rewriting a count label on a detail activity or by
 * forwarding scroll progress, with the fixed kind choosing both the role and the class expected of
 * target. For kinds 0 and 1 a selected page rebuilds the label from the activity's adapter, and
 * scrolls are ignored. For any other kind only onScrolled acts, passing progress to target as a
 * ProgressListener.
 */
package app.ui2

import app.pager.PageChangeCallback
import app.progress.ProgressListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.LiveChannelDetailActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity

// kind 0 serves LiveChannelDetailActivity, 1 serves SeriesDetailActivity,
// any other kind forwards scrolling to a ProgressListener
class ProgramCountUpdater(
    val target: Any,
    val kind: Int
) : PageChangeCallback {

    private fun onDragStart(i: Int) {
    }

    private fun onDragEnd(i: Int) {
    }

    private fun onFlingStart(i: Int) {
    }

    private fun onSeekProgress(screen: Int, seekPosition: Float) {
    }

    private fun onSeekStopped(screen: Int, finalPosition: Float) {
    }

    private fun onPageReset(i: Int) {
    }

    /**
     * Scroll state changes are ignored for every kind.
     */
    override fun onScrollStateChanged(state: Int) {
    }

    /**
     * Kinds other than 0 and 1 do nothing here, because the when has no else branch.
     */
    override fun onPageSelected(i: Int) {
        when (kind) {

            0 -> {
                // target is a val, so this cast smart-casts it for the following lines, and it
                // throws ClassCastException if target's class does not match the kind. For
                // example, with shownCount(i) returning 3 and 10 programs, the label reads
                // "Showing 3 Upcoming Live Programs of 10".
                target as LiveChannelDetailActivity
                target.binding.tvProgramCount.text =
                    "Showing ${target.programAdapter.shownCount(i)} Upcoming Live Programs of ${target.programAdapter.programs.size}"
            }
            1 -> {
                target as SeriesDetailActivity
                // Joins three localized strings around the count up to page i and the total number
                // of episodes, separated by spaces.
                target.binding.tvShowEpisode.text =
                    "${target.getString(R.string.str_showing)} ${target.mEpisodeVPAdapter.countUpTo(i)} " +
                            "${target.getString(R.string.str_episode_of)} ${target.mEpisodeVPAdapter.episodes.size} " +
                            target.getString(R.string.str_episode_end)
            }

        }
    }

    /**
     * The cast runs on each call, so a target that is not a ProgressListener throws only when a
     * scroll is first reported.
     */
    override fun onScrolled(currentScreen: Int, scrollProgress: Float) {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            else -> (target as ProgressListener).onProgress(currentScreen, scrollProgress)
        }
    }
}
