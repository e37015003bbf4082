package app.shorts

import android.view.View
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/**
 * Buffering callback of the player for page [position]: the page's loading indicator shows while
 * the player buffers, but only while that page is still current and playable, so a late callback
 * from a page the user has left changes nothing.
 */
class BufferingCallback(
    private val position: Int,
    private val activity: Any,
    private val holder: ShortViewHolder,
    private val kind: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(buffering: Any?): Any? {
        val current = when (activity) {
            is ShortDetailsActivity -> activity.currentPosition == position && activity.isItemAvailable(position)
            is ShortsCategoryDetailsActivity -> activity.currentIndex == position && activity.isPlayablePage(position)
            else -> false
        }
        if (current) holder.loadingIndicator.visibility = if (buffering == true) View.VISIBLE else View.GONE
        return Unit
    }
}
