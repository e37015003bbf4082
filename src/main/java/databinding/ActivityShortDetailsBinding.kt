package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.activity_short_details, the short details player: the vertical pager,
 * its loading shimmer, and the top bar with the back and episodes buttons.
 */
class ActivityShortDetailsBinding(
    val rootView: FrameLayout,
    val shimmerContainer: ShimmerFrameLayout,
    val shortsPager: ViewPager2,
    val topBar: ConstraintLayout,
    val btnBack: ImageView,
    val newBtnNotify: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    val viewPager: ViewPager2 get() = shortsPager

    /** The top bar; it is hidden in immersive mode. */
    val cl: ConstraintLayout get() = topBar

    companion object {
        /** Inflates with no parent; the caller attaches the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityShortDetailsBinding {
            val view = inflater.inflate(R.layout.activity_short_details, null, false)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityShortDetailsBinding(
                view as FrameLayout,
                find(R.id.shimmerShorts),
                find(R.id.shortsPager),
                find(R.id.shortsTopBar),
                find(R.id.btnBack),
                find(R.id.newBtnNotify),
            )
        }
    }
}
