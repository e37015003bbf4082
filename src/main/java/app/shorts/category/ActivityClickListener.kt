package app.shorts.category

import android.view.View
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/**
 * Top-bar buttons of the category shorts player: kind 0 is close (back), any other kind opens
 * what the current short links to.
 */
class ActivityClickListener(private val activity: ShortsCategoryDetailsActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.navigateHome()
            else -> if (activity.getShortsAdapter().items.isNotEmpty()) {
                activity.onWatchClick(activity.currentIndex)
            }
        }
    }
}
