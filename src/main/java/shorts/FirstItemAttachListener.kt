package shorts

import android.view.View
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/** Starts the first item once its player view is attached; it removes itself first. */
class FirstItemAttachListener(private val activity: ShortDetailsActivity, private val kind: Int) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        activity.autoPlayFirstItem()
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
