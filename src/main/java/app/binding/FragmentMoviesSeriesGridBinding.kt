/*
 * Binds the movies and series grid layout into typed fields, including nested holders for the
 * included ads banner and the four movie/series sections. inflate hands creation to
 * GridBindingInflater and casts its result, while bind does the lookups itself from the scroll
 * view root. Each included layout is found by its own id first, and its children are then searched
 * inside that include only, because the four sections reuse the same child ids.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.ViewBindingBase
import androidx.viewpager.widget.ViewPager
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import app.home.GridBindingInflater
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.fragment_movies_series_grid with the views PartnerDetailFragment reads: the
 * ads banner, the banner pager, the playlist row, the four movie/series sections and the category pager.
 */
class FragmentMoviesSeriesGridBinding(
    private val rootView: NestedScrollView,
    val llCategories: LinearLayout,
    val rvPlaylist: RecyclerView,
    val tlPageIndicator: TabLayout,
    val vpBanner: ViewPager,
    val vpCategory: ViewPager,
    val adsBanner: AdsBanner,
    val rvLatestMovie: Section,
    val rvLatestSeries: Section,
    val rvPopularMovie: Section,
    val rvPopularSeries: Section
) : ViewBinding, ViewBindingBase {

    /**
     * Returns the NestedScrollView that bind cast the given view to.
     */
    override fun getRoot(): NestedScrollView = rootView

    /** The views of the included ads_banner the screen reads. */
    class AdsBanner(val root: View, val tlPageIndicator: TabLayout, val vpBanner: ViewPager)

    /** The views of the included rvLatestMovie the screen reads. */
    class Section(val root: View, val ivViewAll: AppCompatImageView, val rvMovieSeries: RecyclerView, val tvMovieSeriesTitle: AppCompatTextView, val vParent: MaterialCardView)

    companion object {
        /** Inflates the layout without a parent through GridBindingInflater; a missing view throws naming its id. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMoviesSeriesGridBinding =
            GridBindingInflater.INSTANCE.invoke(inflater) as FragmentMoviesSeriesGridBinding

        /**
         * Throws on the first missing id, whether at root level or inside an include. A root that
         * isn't a NestedScrollView fails with ClassCastException, but only after the include
         * lookups are done.
         */
        @JvmStatic
        fun bind(view: View): FragmentMoviesSeriesGridBinding {
            // Include roots are resolved before the holder is built, because the nested lookups
            // below search inside them.
            val adsBanner = view.required<View>(R.id.ads_banner)
            val rvLatestMovie = view.required<View>(R.id.rvLatestMovie)
            val rvLatestSeries = view.required<View>(R.id.rvLatestSeries)
            val rvPopularMovie = view.required<View>(R.id.rvPopularMovie)
            val rvPopularSeries = view.required<View>(R.id.rvPopularSeries)
            // tlPageIndicator and vpBanner are also searched from the root, and findViewById
            // returns the first match in the whole tree, which may be the view inside ads_banner;
            // AdsBanner takes its copies from ads_banner itself. Each Section searches only its
            // own include, so rvLatestMovie's rvMovieSeries can't be confused with another
            // section's. A root-level search for that shared id would return the same view for all
            // four.
            return FragmentMoviesSeriesGridBinding(
                view as NestedScrollView,
                view.required(R.id.llCategories),
                view.required(R.id.rvPlaylist),
                view.required(R.id.tlPageIndicator),
                view.required(R.id.vpBanner),
                view.required(R.id.vpCategory),
                AdsBanner(adsBanner, adsBanner.required(R.id.tlPageIndicator), adsBanner.required(R.id.vpBanner)),
                Section(rvLatestMovie, rvLatestMovie.required(R.id.ivViewAll), rvLatestMovie.required(R.id.rvMovieSeries), rvLatestMovie.required(R.id.tvMovieSeriesTitle), rvLatestMovie.required(R.id.vParent)),
                Section(rvLatestSeries, rvLatestSeries.required(R.id.ivViewAll), rvLatestSeries.required(R.id.rvMovieSeries), rvLatestSeries.required(R.id.tvMovieSeriesTitle), rvLatestSeries.required(R.id.vParent)),
                Section(rvPopularMovie, rvPopularMovie.required(R.id.ivViewAll), rvPopularMovie.required(R.id.rvMovieSeries), rvPopularMovie.required(R.id.tvMovieSeriesTitle), rvPopularMovie.required(R.id.vParent)),
                Section(rvPopularSeries, rvPopularSeries.required(R.id.ivViewAll), rvPopularSeries.required(R.id.rvMovieSeries), rvPopularSeries.required(R.id.tvMovieSeriesTitle), rvPopularSeries.required(R.id.vParent))
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
