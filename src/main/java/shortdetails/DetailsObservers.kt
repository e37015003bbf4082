package shortdetails

import androidx.lifecycle.Observer
import app.shorts.details.ShortDetailsResultObserver
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/**
 * Observer of one of the short details player's result streams; [caseIndex] picks the stream as
 * in ShortDetailsResultObserver (0 reactions, 1 watch counts, 2 list refresh, 3 pages, 4 login,
 * other saves).
 */
class DetailsObservers(activity: ShortDetailsActivity, caseIndex: Int) : Observer<Any?> {
    private val handler = ShortDetailsResultObserver(activity, caseIndex)

    override fun onChanged(value: Any?) {
        handler.invoke(value)
    }
}
