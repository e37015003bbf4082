package app.shorts.episodesheet

import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity

/**
 * Posted when an episode finishes: moves the episode pager on to [nextPosition], unless the user
 * has already left [position] by the time it runs.
 */
class ScrollRunnable(
    private val activity: ShortEpisodesActivity,
    private val position: Int,
    private val nextPosition: Int,
) : Runnable {
    override fun run() {
        if (activity.currentPosition != position) return
        activity.binding.shortsPager.setCurrentItem(nextPosition, true)
    }
}
