package shortdetails

import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/**
 * Deferred tasks of the short details player: kind 0 hides the page controls (posted one second
 * after a seek or a seek-bar drag), any other kind retries starting the first item.
 */
class DetailsRunnables(private val activity: ShortDetailsActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.hideItemControls()
            else -> activity.autoPlayFirstItem()
        }
    }
}
