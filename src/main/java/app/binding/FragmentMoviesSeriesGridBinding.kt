package app.binding

import android.view.LayoutInflater
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.home.GridBindingInflater
import binding.ViewBindingBase
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Views of fragment_movies_series_grid: the ads banner, the genre card and pager, the four
 * section cards (episodes, latest movies, popular movies, popular series), the banner pager and
 * the home list. GridBindingInflater looks them up and builds this holder.
 */
class FragmentMoviesSeriesGridBinding(
    private val rootView: NestedScrollView,
    @JvmField val adsBanner: AdsBannerBinding,
    @JvmField val cvGenre: MaterialCardView,
    @JvmField val lyEpisodes: SectionBinding,
    @JvmField val lyLatestMovie: SectionBinding,
    @JvmField val lyPopularMovie: SectionBinding,
    @JvmField val lyPopularSeries: SectionBinding,
    @JvmField val pageGenre: SpringDotsIndicator,
    @JvmField val rvBanner: ViewPager,
    @JvmField val rvHome: RecyclerView,
    @JvmField val vpGenre: WrapContentHeightViewPager
) : ViewBinding, ViewBindingBase {

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        /** Inflates the layout without a parent; a missing view throws naming its id. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMoviesSeriesGridBinding =
            GridBindingInflater.INSTANCE.invoke(inflater) as FragmentMoviesSeriesGridBinding
    }
}
