package app.shorts.category

import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/**
 * Work posted to the category player's pager once the list changed. Kind 2 rebinds the current
 * page (its short may be another one now); any other kind retries the automatic first start.
 */
class CoroutineContextHolder(
    private val activity: ShortsCategoryDetailsActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> if (activity.currentIndex in 0 until activity.getShortsAdapter().items.size) {
                activity.bindPage(activity.currentIndex)
            }
            else -> activity.tryAutoStart()
        }
    }
}
