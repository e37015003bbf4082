package app.shorts3

import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity

/**
 * Posted work for the saved-shorts player. Kind 1 rebinds the current page after the list
 * changed (the page may now hold another short); any other kind starts the first item.
 */
class ShortsWatchListRunnable(
    private val activity: ShortsWatchListActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> activity.bindPosition(activity.currentPosition)
            else -> activity.autoStartFirstItem()
        }
    }
}
