/*
 * Supplies, on each invoke, either a freshly inflated and bound shorts screen or one of the
 * activity's ViewModel objects, chosen by the constructor's kind. Kind 0 inflates the layout,
 * looks up each required child by id and packs them into NotificationCategoryRequest, throwing if
 * any child is absent. Every other kind returns the factory, the store or the creation extras. The
 * result is typed Any?, so callers must cast it to what their kind yields.
 */
package app.shorts

import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.NotificationCategoryRequest
import com.lorrovia.yatha.R
import com.lorrovia.yatha.shorts.ShortsActivity
import com.facebook.shimmer.ShimmerFrameLayout

class ShortsViewProvider(private val activity: ShortsActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The layout is inflated with no parent, so the root's layout params are not resolved
            // here, and each call yields a new view.
            val view = activity.layoutInflater.inflate(R.layout.screen_shorts, null, false)
            // Id of the child looked up last; reported if that child is missing.
            var missingId = R.id.shimmerShorts
            val binding = run bind@{
                // Any missing child makes return@bind leave the block with null at once, so later
                // lookups are skipped and the thrown message names the id that failed.
                val shimmer = ViewBindings.findChildViewById(view, R.id.shimmerShorts) as ShimmerFrameLayout? ?: return@bind null
                missingId = R.id.shortsClose
                val close = ViewBindings.findChildViewById(view, R.id.shortsClose) as ImageView? ?: return@bind null
                missingId = R.id.shortsPager
                val pager = ViewBindings.findChildViewById(view, R.id.shortsPager) as ViewPager2? ?: return@bind null
                missingId = R.id.shortsRefresh
                val refresh = ViewBindings.findChildViewById(view, R.id.shortsRefresh) as SwipeRefreshLayout? ?: return@bind null
                // The root is cast without an id check, so a root that is not a FrameLayout throws
                // ClassCastException instead of the missing-view error.
                val root = view as FrameLayout
                missingId = R.id.shortsSearch
                val search = ViewBindings.findChildViewById(view, R.id.shortsSearch) as ImageView? ?: return@bind null
                missingId = R.id.shortsTitle
                val title = ViewBindings.findChildViewById(view, R.id.shortsTitle) as TextView? ?: return@bind null
                missingId = R.id.shortsTopBar
                val topBar = ViewBindings.findChildViewById(view, R.id.shortsTopBar) as ConstraintLayout? ?: return@bind null
                NotificationCategoryRequest(root, shimmer, close, pager, refresh, search, title, topBar)
            }
            // The message carries the full resource name, e.g. "com.lorrovia.yatha:id/shortsPager".
            binding ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // Kinds 1 to 14 cycle in threes (factory, store, extras), so kind % 3 picks the result: 7
        // gives the factory and 14 the store. Kind 15 and above, and any negative kind, get the
        // extras.
        1 -> activity.defaultViewModelProviderFactory
        2 -> activity.viewModelStore
        3 -> activity.defaultViewModelCreationExtras
        4 -> activity.defaultViewModelProviderFactory
        5 -> activity.viewModelStore
        6 -> activity.defaultViewModelCreationExtras
        7 -> activity.defaultViewModelProviderFactory
        8 -> activity.viewModelStore
        9 -> activity.defaultViewModelCreationExtras
        10 -> activity.defaultViewModelProviderFactory
        11 -> activity.viewModelStore
        12 -> activity.defaultViewModelCreationExtras
        13 -> activity.defaultViewModelProviderFactory
        14 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
