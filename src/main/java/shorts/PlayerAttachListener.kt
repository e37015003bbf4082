package shorts

import android.view.View
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/**
 * Binds page [position] once its player view is attached, if that page is still the current one.
 */
class PlayerAttachListener(
    private val activity: ShortDetailsActivity,
    private val position: Int,
    private val kind: Int
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        activity.detachPlayerListener()
        if (position == activity.currentPosition) activity.onPageSelected(position)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
