/*
 * Inflates the movies-and-series grid layout from a LayoutInflater and checks, in a fixed order,
 * that the required child views exist. It then returns the bound FragmentMoviesSeriesGridBinding,
 * or throws NullPointerException naming the first missing view. The companion INSTANCE wraps this
 * as an arity-one function reference aimed at FragmentMoviesSeriesGridBinding.inflate, so it can
 * be passed wherever a one-argument inflater function is expected. Each invoke inflates a fresh
 * view tree.
 */
package app.home

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.AdsBannerBinding
import app.binding.FragmentMoviesSeriesGridBinding
import app.binding.SectionBinding
import kotlin.jvm.functions.Function1
import com.lorrovia.yatha.R
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.google.android.material.card.MaterialCardView
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor arguments only describe the reference to FunctionReferenceImpl; invoke never
 * reads them.
 */
class GridBindingInflater(
    i: Int,
    c: Class<*>,
    s: String,
    s1: String,
    i1: Int
) : FunctionReferenceImpl(i, c, s, s1, i1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Any argument that is not a LayoutInflater fails this cast before anything is inflated.
        val inflater = value as LayoutInflater
        // With a null root and attachToRoot false, the root view comes back detached and the
        // layout_ attributes of its root element are ignored, so the caller must add it to a
        // parent.
        val view = inflater.inflate(R.layout.fragment_movies_series_grid, null, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.ads_banner
        // missingId is reassigned just before each lookup, so the first null leaves it naming that
        // view: if ads_banner and clGenre are found but cvGenre is not, the exception reports
        // cvGenre.
        val adsBannerView: View? = ViewBindings.findChildViewById(view, R.id.ads_banner)
        if (adsBannerView != null) {
            val adsBanner = AdsBannerBinding.bindAds(adsBannerView)
            missingId = R.id.clGenre
            // A view with this id that is not a RelativeLayout throws ClassCastException here
            // instead of the missing-view exception, and the same holds for every typed lookup
            // below.
            if ((ViewBindings.findChildViewById(view, R.id.clGenre) as RelativeLayout?) != null) {
                missingId = R.id.cvGenre
                val genreCard = ViewBindings.findChildViewById(view, R.id.cvGenre) as MaterialCardView?
                if (genreCard != null) {
                    // The root is cast only after the first three checks pass, so a layout whose
                    // root is not a NestedScrollView fails with ClassCastException at this point.
                    val scrollView = view as NestedScrollView
                    missingId = R.id.lblTitle
                    if ((ViewBindings.findChildViewById(view, R.id.lblTitle) as AppCompatTextView?) != null) {
                        missingId = R.id.lyEpisodes
                        val episodesView: View? = ViewBindings.findChildViewById(view, R.id.lyEpisodes)
                        if (episodesView != null) {
                            // lyEpisodes, lyLatestMovie, lyPopularMovie and lyPopularSeries are
                            // all bound with SectionBinding, so a change to that include layout
                            // affects all four sections.
                            val episodes = SectionBinding.bindSection(episodesView)
                            missingId = R.id.lyLatestMovie
                            val latestMovieView: View? = ViewBindings.findChildViewById(view, R.id.lyLatestMovie)
                            if (latestMovieView != null) {
                                val latestMovie = SectionBinding.bindSection(latestMovieView)
                                missingId = R.id.lyPopularMovie
                                val popularMovieView: View? = ViewBindings.findChildViewById(view, R.id.lyPopularMovie)
                                if (popularMovieView != null) {
                                    val popularMovie = SectionBinding.bindSection(popularMovieView)
                                    missingId = R.id.lyPopularSeries
                                    val popularSeriesView: View? = ViewBindings.findChildViewById(view, R.id.lyPopularSeries)
                                    if (popularSeriesView != null) {
                                        val popularSeries = SectionBinding.bindSection(popularSeriesView)
                                        missingId = R.id.pageGenre
                                        val genreIndicator = ViewBindings.findChildViewById(view, R.id.pageGenre) as SpringDotsIndicator?
                                        if (genreIndicator != null) {
                                            missingId = R.id.rvBanner
                                            val bannerPager = ViewBindings.findChildViewById(view, R.id.rvBanner) as ViewPager?
                                            if (bannerPager != null) {
                                                missingId = R.id.rvHome
                                                val homeList = ViewBindings.findChildViewById(view, R.id.rvHome) as RecyclerView?
                                                if (homeList != null) {
                                                    missingId = R.id.vpGenre
                                                    val genrePager = ViewBindings.findChildViewById(view, R.id.vpGenre) as WrapContentHeightViewPager?
                                                    if (genrePager != null) {
                                                        // The argument order must match the binding's
                                                        // constructor. Several arguments share a type, so
                                                        // swapping them still compiles.
                                                        // The screen's own views are bound by
                                                        // FragmentMoviesSeriesGridBinding.bind; the checks above
                                                        // only require the remaining views.
                                                        return FragmentMoviesSeriesGridBinding.bind(view)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. The name is package-qualified, for example
        // com.lorrovia.yatha:id/rvHome.
        val resourceName = view.resources.getResourceName(missingId)
        // Nothing is returned on this path; the view tree inflated above is dropped and the caller
        // receives only this exception.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INSTANCE = GridBindingInflater(
            1,
            FragmentMoviesSeriesGridBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/lorrovia/yatha/databinding/FragmentMoviesSeriesGridBinding;",
            0
        )
    }
}
