package shortdetails

import android.view.View
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/** Top-bar buttons of the short details player: kind 0 is back, any other kind the episodes button. */
class DetailsClickListeners(private val activity: ShortDetailsActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.handleBack()
            else -> if (activity.getPagerAdapter().items.isNotEmpty()) {
                activity.onEpisodesClick(activity.currentPosition)
            }
        }
    }
}
