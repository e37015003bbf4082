package app.shorts.category

import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/**
 * Deferred tasks of the category shorts player: kind 0 hides the page controls (posted after a
 * seek), any other kind retries starting the first page.
 */
class ActivityRunnable(private val activity: ShortsCategoryDetailsActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.hideControls()
            else -> activity.tryAutoStart()
        }
    }
}
