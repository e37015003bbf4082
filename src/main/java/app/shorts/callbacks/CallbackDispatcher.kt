/*
 * Routes ViewPager2 page-change events to a behavior chosen by the integer kind, with target cast
 * to the type that kind expects. Kind 1 is a composite that passes each event on to every callback
 * in a list. The other kinds forward to one owner: a download helper, a progress listener, or a
 * shorts screen whose page selection removes a queued runnable before binding the newly selected
 * page. Each branch casts target with as, so a target that does not match its kind throws
 * ClassCastException only when an event arrives. A kind with no branch for a given event ignores
 * that event.
 */
package app.shorts.callbacks

import android.view.View
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import androidx.viewpager2.widget.ViewPager2
import app.download3.DownloadManagerHelper
import app.home.ContentType
import content.PackageCheckListener
import java.util.ConcurrentModificationException
import app.progress.ProgressListener

class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : ViewPager2.OnPageChangeCallback() {

    // Composite form: forwards every event to the registered callbacks
    constructor() : this(java.util.ArrayList<ViewPager2.OnPageChangeCallback>(3), 1)

    override fun onPageScrolled(one: Int, two: Float, three: Int) {
        when (kind) {
            1 -> {
                // A ConcurrentModificationException raised during dispatch is rethrown as
                // IllegalStateException with a message saying the list must not change during
                // dispatch.
                try {
                    val callbacks = target as ArrayList<ViewPager2.OnPageChangeCallback>
                    // Size is read once, so the loop covers only the callbacks present when
                    // dispatch begins.
                    val n = callbacks.size
                    for (i in 0 until n) callbacks[i].onPageScrolled(one, two, three)
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
            // Only the position and the offset fraction are passed on, and the pixel offset is
            // dropped; for example, (2, 0.5f, 540) becomes onProgress(2, 0.5f).
            6 -> {
                val listener = target as ProgressListener
                listener.onProgress(one, two)
            }
            7 -> {
                val activity = target as ShortProfileActivity
                // The check is posted to tabRoot's queue rather than run inline, and only while
                // the tabs are shown and at least one page type exists.
                if (activity.tabRoot.visibility == View.VISIBLE && activity.pageTypes.isNotEmpty()) {
                    activity.tabRoot.post(PackageCheckListener(activity, one, two))
                }
            }
        }
    }

    override fun onPageScrollStateChanged(one: Int) {
        when (kind) {
            1 -> {
                try {
                    val callbacks = target as ArrayList<ViewPager2.OnPageChangeCallback>
                    val n = callbacks.size
                    for (i in 0 until n) callbacks[i].onPageScrollStateChanged(one)
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }

            // Every scroll state change, including a return to idle, marks the helper inactive.
            0 -> {
                val helper = target as DownloadManagerHelper
                helper.setActive(false)
            }
        }
    }

    override fun onPageSelected(one: Int) {
        when (this.kind) {
            1 -> {
                try {
                    val callbacks = target as ArrayList<ViewPager2.OnPageChangeCallback>
                    val n = callbacks.size
                    for (i in 0 until n) callbacks[i].onPageSelected(one)
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }

            0 -> {
                val helper = target as DownloadManagerHelper
                helper.setActive(false)
            }

            2 -> {
                val activity = target as ShortsActivity
                // Binding is skipped only when page 0 is selected while pendingInitialLoad is set.
                // With the flag set, one=0 does nothing and one=3 binds. With it cleared, one=0
                // binds page 0. The queued progressTicker is removed first so it does not run
                // against the new page.
                if (one != 0 || !activity.pendingInitialLoad) {
                    activity.mainHandler.removeCallbacks(activity.progressTicker)
                    activity.bindPage(one)
                }
            }

            // Applies the same page-0 guard as kind 2, using pendingAutoStart and progressTick.
            3 -> {
                val activity = target as ShortsCategoryDetailsActivity
                if (one != 0 || !activity.pendingAutoStart) {
                    activity.mainHandler.removeCallbacks(activity.progressTick)
                    activity.bindPage(one)
                }
            }

            4 -> {
                val activity = target as ShortDetailsActivity
                // Applies the same guard with pendingFirstItemPlay, but hands off to the
                // activity's own onPageSelected.
                if (one != 0 || !activity.pendingFirstItemPlay) {
                    activity.mainHandler.removeCallbacks(activity.progressUpdater)
                    activity.onPageSelected(one)
                }
            }

            5 -> {
                // Has no page-0 guard, so every selection rebinds, including the first.
                val activity = target as ShortEpisodesActivity
                activity.mainHandler.removeCallbacks(activity.hideControlsRunnable)
                activity.bindEpisodeAt(one)
            }

            7 -> {
                val activity = target as ShortProfileActivity
                activity.selectTab(one, true)
                // getOrNull turns an out-of-range position into null, which never matches SHORTS,
                // so no refresh happens.
                val type = activity.pageTypes.getOrNull(one)
                if (type === ContentType.SHORTS) {
                    activity.refreshShortsFragment()
                }
            }

            8 -> {
                val activity = target as ShortsPartnerActivity
                // Applies the same page-0 guard, using pendingFirstPlay and hideControlsTask.
                if (one != 0 || !activity.pendingFirstPlay) {
                    activity.mainHandler.removeCallbacks(activity.hideControlsTask)
                    activity.bindPage(one)
                }
            }

            9 -> {
                val activity = target as ShortSearchedActivity
                // Applies the same guard with pendingInitialScroll, with showPage as the binding
                // step.
                if (one != 0 || !activity.pendingInitialScroll) {
                    activity.mainHandler.removeCallbacks(activity.progressUpdater)
                    activity.showPage(one)
                }
            }

            10 -> {
                val activity = target as ShortsWatchListActivity
                // Applies the same guard, using pendingFirstPlay and controlsHideRunnable.
                if (one != 0 || !activity.pendingFirstPlay) {
                    activity.mainHandler.removeCallbacks(activity.controlsHideRunnable)
                    activity.bindPosition(one)
                }
            }
        }
    }

}
