/*
 * Watches child views attaching to a RecyclerView and, once the view holder at adapter position 0
 * is a ShortViewHolder while the host activity's pending flag is still set, starts page 0 on that
 * host. The kind value chooses which of six activity types the host is cast to, plus which flag,
 * start method and listener field are used. Each branch clears the flag first, then starts,
 * unregisters this listener and nulls the host's reference to it, so later attaches cannot start
 * the page again.
 */
package app.shorts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseActivity
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity

/**
 * Starts the first page once its view holder is available, then unregisters itself.
 */
class RecyclerScrollListener(
    val recyclerView: RecyclerView,
    val host: BaseActivity,
    val kind: Int,
) : RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Runs on every child attach. Until position 0 has been laid out,
     * findViewHolderForAdapterPosition(0) returns null and nothing changes. A host that is not the
     * type expected for kind throws ClassCastException.
     */
    override fun onChildViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                val activity = host as ShortsActivity
                val holder = recyclerView.findViewHolderForAdapterPosition(0)
                // Both checks are needed: the holder must be bound as a ShortViewHolder, and the
                // flag stops a repeat if another attach arrives before removal takes effect.
                if (holder is ShortViewHolder && activity.pendingInitialLoad) {
                    activity.pendingInitialLoad = false
                    activity.bindPage(0)
                    // The listener removes itself from inside its own callback, so it is one-shot
                    // for this RecyclerView.
                    recyclerView.removeOnChildAttachStateChangeListener(this)
                    activity.scrollListener = null
                }
            }
            1 -> {
                val activity = host as ShortsCategoryDetailsActivity
                val holder = recyclerView.findViewHolderForAdapterPosition(0)
                if (holder is ShortViewHolder && activity.pendingAutoStart) {
                    activity.pendingAutoStart = false
                    activity.bindPage(0)
                    recyclerView.removeOnChildAttachStateChangeListener(this)
                    activity.scrollListener = null
                }
            }
            2 -> {
                val activity = host as ShortDetailsActivity
                val holder = recyclerView.findViewHolderForAdapterPosition(0)
                // The same pattern applies here, but with a different flag name.
                if (holder is ShortViewHolder && activity.pendingFirstItemPlay) {
                    activity.pendingFirstItemPlay = false
                    // This host starts through onPageSelected instead of bindPage, and clears
                    // pageChangeCallback.
                    activity.onPageSelected(0)
                    recyclerView.removeOnChildAttachStateChangeListener(this)
                    activity.pageChangeCallback = null
                }
            }
            3 -> {
                val activity = host as ShortsPartnerActivity
                val holder = recyclerView.findViewHolderForAdapterPosition(0)
                if (holder is ShortViewHolder && activity.pendingFirstPlay) {
                    activity.pendingFirstPlay = false
                    activity.bindPage(0)
                    recyclerView.removeOnChildAttachStateChangeListener(this)
                    activity.scrollListener = null
                }
            }
            4 -> {
                val activity = host as ShortSearchedActivity
                val holder = recyclerView.findViewHolderForAdapterPosition(0)
                if (holder is ShortViewHolder && activity.pendingInitialScroll) {
                    activity.pendingInitialScroll = false
                    activity.showPage(0)
                    recyclerView.removeOnChildAttachStateChangeListener(this)
                    activity.recyclerScrollListener = null
                }
            }
            else -> {
                // Every kind outside 0 to 4, including negative values, lands here and expects a
                // ShortsWatchListActivity host.
                val activity = host as ShortsWatchListActivity
                val holder = recyclerView.findViewHolderForAdapterPosition(0)
                if (holder is ShortViewHolder && activity.pendingFirstPlay) {
                    activity.pendingFirstPlay = false
                    activity.bindPosition(0)
                    recyclerView.removeOnChildAttachStateChangeListener(this)
                    activity.recyclerScrollListener = null
                }
            }
        }
    }

    /**
     * Detaches are ignored, so scrolling position 0 away and back does not re-arm the start.
     */
    override fun onChildViewDetachedFromWindow(view: View) {}
}
