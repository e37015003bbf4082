package shorts.search.callbacks

import com.lorrovia.yatha.shorts.search.ShortSearchedActivity

/**
 * Posted to the search player's pager after its pages were rebound: shows the current page again
 * once the pager has laid it out, so playback resumes on it.
 */
class CoroutineContextHolder(private val activity: ShortSearchedActivity, private val kind: Int) : Runnable {
    override fun run() {
        val position = activity.currentPosition
        if (position in activity.pagerAdapter.items.indices) activity.showPage(position)
    }
}
