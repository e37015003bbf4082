/*
 * Turns the activity_series_list layout into typed references for the toolbar, banner list, genre
 * pager with its dots indicator, movie list and an ads block. inflate builds the tree detached,
 * and bind resolves each id through a local lookup that throws on the first miss. The three ads
 * views are grouped into an AdsBannerBinding, and the toolbar view goes through
 * ToolbarBinding.bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.lorrovia.yatha.R
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/** Views of activity_series_list: toolbar, banner row, genre pager, playlist sections and ads pager. */
class ActivitySeriesListBinding(
    private val rootView: ConstraintLayout,
    val tlbSeriesList: ToolbarBinding,
    val rvBanner: RecyclerView,
    val vpGenre: WrapContentHeightViewPager,
    val pageGenre: SpringDotsIndicator,
    val rvMovieList: RecyclerView,
    val adsBanner: AdsBannerBinding,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySeriesListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySeriesListBinding {
            // The layout is inflated detached so that the returned view is the layout root.
            // Attaching, when asked for, happens on the next line.
            val root = inflater.inflate(R.layout.activity_series_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that is missing. */
        @JvmStatic
        fun bind(view: View): ActivitySeriesListBinding {
            // This local lookup is shared by every id below. Its type argument is written out or
            // inferred from the constructor parameter at each call site, and it names the missing
            // id in its message.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The ads views are looked up before the main views, so a missing ads id is reported
            // ahead of a missing toolbar or list.
            val ads = AdsBannerBinding(find<ConstraintLayout>(R.id.ads_banner), find<DotsIndicator>(R.id.ads_indicator), find<ViewPager>(R.id.vp_ads_banner))
            // Arguments are evaluated left to right. After the ads check, a missing
            // tlb_series_list is reported before rvBanner, then vpGenre, pageGenre and
            // rvMovieList.
            return ActivitySeriesListBinding(
                view as ConstraintLayout, ToolbarBinding.bind(find<View>(R.id.tlb_series_list)), find(R.id.rvBanner),
                find(R.id.vpGenre), find(R.id.pageGenre), find(R.id.rvMovieList), ads
            )
        }
    }
}
