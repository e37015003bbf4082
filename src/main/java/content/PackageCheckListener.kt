package content

import com.lorrovia.yatha.shorts.profile.ShortProfileActivity

/**
 * Posted from the profile pager's scroll callback: moves the tab indicator to the page the pager
 * is settling on (the next page once it is more than half shown).
 */
class PackageCheckListener(
    private val activity: ShortProfileActivity,
    private val position: Int,
    private val offset: Float,
) : Runnable {
    override fun run() {
        val last = activity.pageTypes.size - 1
        if (last < 0) return
        val target = if (offset > 0.5f) position + 1 else position
        activity.selectTab(target.coerceIn(0, last), true)
    }
}
