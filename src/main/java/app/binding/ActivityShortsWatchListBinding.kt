/*
 * Holds the views of the saved-shorts player layout: the pager, its shimmer placeholder, and the
 * header with its back and episodes buttons. inflate resolves all six views at once from the
 * freshly inflated root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.activity_shorts_watch_list, the saved-shorts player.
 */
class ActivityShortsWatchListBinding(
    val rootView: FrameLayout,
    val viewPager: ViewPager2,
    val shimmerLayout: ShimmerFrameLayout,
    val headerBackground: View,
    val headerLayout: LinearLayout,
    val btnBack: ImageView,
    val btnEpisodes: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Inflates with no parent; the caller attaches the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityShortsWatchListBinding {
            val view = inflater.inflate(R.layout.activity_shorts_watch_list, null, false)
            // findChildViewById searches the root's children, not the root itself. A missing id
            // throws with its resource name, so no binding is made with a view absent.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast throws if the layout's top view is not a FrameLayout.
            return ActivityShortsWatchListBinding(
                view as FrameLayout,
                find(R.id.viewPager),
                find(R.id.shimmerLayout),
                find(R.id.headerBackground),
                find(R.id.headerLayout),
                find(R.id.btnBack),
                find(R.id.btnEpisodes),
            )
        }
    }
}
