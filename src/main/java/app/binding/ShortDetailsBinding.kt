/*
 * Holds the short-details screen's views: a shimmer placeholder, a ViewPager2 of shorts, and a top
 * bar with close and search icons and a title.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * View binding of R.layout.activity_short_details, built by ShortDetailsViewFactory case 0.
 */
class ShortDetailsBinding(
    val rootView: FrameLayout,
    val shimmerShorts: ShimmerFrameLayout,
    val shortsClose: ImageView,
    val shortsPager: ViewPager2,
    val shortsSearch: ImageView,
    val shortsTitle: TextView,
    val shortsTopBar: ConstraintLayout,
) : ViewBinding {
    /**
     * Returns the FrameLayout root for the ViewBinding contract.
     */
    override fun getRoot(): View = rootView
}
