package app.shorts.details

import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/**
 * Work posted to the details player's pager once the list changed. Kind 2 re-selects the current
 * page so its player is bound again; any other kind starts the first item.
 */
class CoroutineContextHolder(
    private val activity: ShortDetailsActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> activity.onPageSelected(activity.currentPosition)
            else -> activity.autoPlayFirstItem()
        }
    }
}
