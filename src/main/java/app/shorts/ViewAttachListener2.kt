/*
 * Runs one startup action on an activity the first time a view is attached to a window. The kind
 * value selects both the activity type and the action, and target must be that activity type.
 * Kinds 0–3 and 6–8 act on attach and do nothing on detach. Kinds 4, 5, 9 and 10 do nothing on
 * attach but throw on detach. Any other kind throws on both callbacks.
 */
package app.shorts

import android.view.View
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity

/**
 * The casts throw ClassCastException when target does not match the activity type that kind
 * selects.
 */
class ViewAttachListener2(
    val target: Any,
    val kind: Int
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            // The listener removes itself before calling the activity. This makes the action run
            // once per registration, even if the view is detached and attached again.
            0 -> { v.removeOnAttachStateChangeListener(this); (target as ShortsActivity).maybeAutoPlayFirst() }
            1 -> { v.removeOnAttachStateChangeListener(this); (target as ShortsCategoryDetailsActivity).tryAutoStart() }
            2 -> { v.removeOnAttachStateChangeListener(this); (target as ShortDetailsActivity).autoPlayFirstItem() }
            3 -> { v.removeOnAttachStateChangeListener(this); (target as ShortEpisodesActivity).scrollToPendingEpisode() }
            6 -> { v.removeOnAttachStateChangeListener(this); (target as ShortsPartnerActivity).autoStartFirstVideo() }
            7 -> { v.removeOnAttachStateChangeListener(this); (target as ShortSearchedActivity).scrollToFirstIfPending() }
            8 -> { v.removeOnAttachStateChangeListener(this); (target as ShortsWatchListActivity).autoStartFirstItem() }
            // These kinds do nothing on attach and stay registered, so their next detach reaches
            // the throwing branches below.
            4, 5, 9, 10 -> {}
            else -> error("Material Components's own lambda: runs only inside Material Components")
        }
    }

    /**
     * error() throws IllegalStateException with the given message.
     */
    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            0, 1, 2, 3, 6, 7, 8 -> {}
            4 -> error("AppCompat's own lambda: runs only inside AppCompat")
            5 -> error("AppCompat's own lambda: runs only inside AppCompat")
            9 -> error("Material Components's own lambda: runs only inside Material Components")
            10 -> error("Material Components's own lambda: runs only inside Material Components")
            else -> error("Material Components's own lambda: runs only inside Material Components")
        }
    }
}
