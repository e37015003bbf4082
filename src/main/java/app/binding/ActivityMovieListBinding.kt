/*
 * Binds the movie list screen through bind, which both inflate overloads call after inflating.
 * Every view is looked up under the root with a local find that throws NullPointerException naming
 * the missing id. The ads section is assembled from views found under the outer root and reuses
 * the toolbar's title, so the toolbar and the ads section hold the same TextView.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.lorrovia.yatha.R
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/** Views of activity_movie_list: toolbar, banner row, genre pager, playlist sections and ads pager. */
class ActivityMovieListBinding(
    private val rootView: ConstraintLayout,
    val tlbMovieList: ToolbarBinding,
    val rvBanner: RecyclerView,
    val vpGenre: WrapContentHeightViewPager,
    val pageGenre: SpringDotsIndicator,
    val rvMovieList: RecyclerView,
    val adsBanner: AdsBannerSection,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /** The ads pager block; [title] is the screen title the promotion text goes to. */
    class AdsBannerSection(
        val rootView: ConstraintLayout,
        val adsIndicator: DotsIndicator,
        val vpAdsBanner: ViewPager,
        val title: TextView,
    )

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMovieListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMovieListBinding {
            // Inflated unattached, then added by hand when asked; a null parent with
            // attachToParent true adds nothing.
            val root = inflater.inflate(R.layout.activity_movie_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that is missing. */
        @JvmStatic
        fun bind(view: View): ActivityMovieListBinding {
            // A local function, so each lookup closes over view; its first failure aborts the
            // whole bind.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Bound before the ads section because that section takes toolbar.tvTitle as its
            // title.
            val toolbar = ToolbarBinding.bind(find<View>(R.id.tlb_movie_list))
            // ads_indicator and vp_ads_banner are searched from the outer view, not from inside
            // ads_banner.
            val ads = AdsBannerSection(find(R.id.ads_banner), find(R.id.ads_indicator), find(R.id.vp_ads_banner), toolbar.tvTitle)
            return ActivityMovieListBinding(
                view as ConstraintLayout, toolbar, find(R.id.rvBanner), find(R.id.vpGenre),
                find(R.id.pageGenre), find(R.id.rvMovieList), ads
            )
        }
    }
}
