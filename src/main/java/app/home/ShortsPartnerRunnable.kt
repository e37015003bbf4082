package app.home

import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity

/**
 * Deferred work of the partner shorts player, posted on its pager. Every [kind] rebinds the page
 * at the current position once the pager has laid out the refreshed items; the position is checked
 * against the item count when the runnable executes.
 */
class ShortsPartnerRunnable(
    private val activity: ShortsPartnerActivity,
    private val kind: Int
) : Runnable {

    override fun run() {
        val position = activity.currentPosition
        if (position in 0 until activity.adapter.items.size) {
            activity.playAt(position)
        }
    }
}
