/*
 * Holds the short-episodes screen's views: a back button, a shimmer placeholder, and a ViewPager2
 * of shorts under a top bar that holds a close button.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * View binding of R.layout.screen_short_episodes, built by ShortEpisodesSupplier kind 0.
 */
class ScreenShortEpisodesBinding(
    val rootView: FrameLayout,
    val btnBack: ImageView,
    val shimmerShorts: ShimmerFrameLayout,
    val shortsClose: ImageView,
    val shortsPager: ViewPager2,
    val shortsTopBar: ConstraintLayout,
) : ViewBinding {
    /**
     * Returns the FrameLayout root for the ViewBinding contract.
     */
    override fun getRoot(): View = rootView
}
