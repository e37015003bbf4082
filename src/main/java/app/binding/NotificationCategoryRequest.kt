/*
 * Holds the views of a shorts screen, already found by its caller: a shimmer placeholder, a
 * ViewPager2 of shorts under a swipe-to-refresh layout, and a top bar with close, search and a
 * title.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * View binding of R.layout.screen_shorts, built by ShortsViewProvider kind 0.
 */
class NotificationCategoryRequest(
    val rootView: FrameLayout,
    val shimmerLayout: ShimmerFrameLayout,
    val closeButton: ImageView,
    val viewPagerShorts: ViewPager2,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val searchButton: ImageView,
    val titleText: TextView,
    val topBar: ConstraintLayout,
) : ViewBinding {
    /**
     * Returns the FrameLayout root, the view callers attach or set as content.
     */
    override fun getRoot(): View = rootView
}
