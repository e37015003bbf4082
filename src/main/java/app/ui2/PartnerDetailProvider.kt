/*
 * Builds values for a partner detail screen from a PartnerDetailActivity, with one integer fixed
 * at construction choosing which value invoke returns. Index 0 inflates the
 * activity_partner_detail layout and looks up its required children in a fixed order, binding the
 * included ads banner and four section layouts through their own binding helpers. It returns the
 * assembled PartnerDetailBinding only when every lookup succeeds. Otherwise it throws, naming the
 * first view that could not be found. Every other index returns one of the activity's three
 * default ViewModel objects, in a repeating cycle of factory, store and creation extras.
 */
package app.ui2

import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.AdsBannerBinding
import app.binding.PartnerDetailBinding
import app.binding.SectionBinding
import kotlin.jvm.functions.Function0
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.PartnerDetailActivity
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Holds no state beyond the activity and the case index, so each invoke call works again from the
 * activity. For index 0, that means each call inflates a new view tree.
 */
class PartnerDetailProvider(
    val activity: PartnerDetailActivity,
    val caseIndex: Int,
) : Function0<Any?> {

    /**
     * The result is typed Any and not Any?. Index 0 either returns a binding or throws, and every
     * other branch reads a property of the activity.
     */
    override fun invoke(): Any = when (caseIndex) {
        // run gives this branch a label, so the innermost success path can leave with return@run.
        // Falling out of the nested checks reaches the throw at the end.
        0 -> run {
            val layoutInflater = activity.layoutInflater
            // Inflated with no parent and attachToRoot false, so the new tree stays detached. The
            // caller must attach it, for example by passing the binding root to setContentView.
            val root = layoutInflater.inflate(R.layout.activity_partner_detail, null, false)
            // Each required child is looked up in turn; the id of the first missing one is reported.
            var id = R.id.ads_banner
            // Each lookup uses ViewBindings.findChildViewById, which returns null rather than
            // throwing when the id is absent. The null checks below turn that into the single
            // reported error.
            val adsBannerView = ViewBindings.findChildViewById<View>(root, R.id.ads_banner)
            // Unlike the later views, the ads banner is taken as a plain View because it is an
            // included layout. It is wrapped in its own binding before the next id is tried.
            if (adsBannerView != null) {
                // Binding the included banner happens as soon as it is found, so it runs before
                // any later view is checked. It still runs even when a later lookup fails and the
                // whole build throws.
                val adsBanner = AdsBannerBinding.bindAds(adsBannerView)
                id = R.id.btnCategory
                // The cast is to a nullable type, so a missing view gives null and falls through
                // to the error. A view of the wrong class throws ClassCastException at this point
                // instead.
                val btnCategory = ViewBindings.findChildViewById(root, R.id.btnCategory) as MaterialButton?
                if (btnCategory != null) {
                    id = R.id.clGenre
                    // clGenre is only checked for presence and never kept. The binding has no
                    // field for it, yet its absence still makes the build fail.
                    if ((ViewBindings.findChildViewById(root, R.id.clGenre) as RelativeLayout?) != null) {
                        id = R.id.cvGenre
                        val cvGenre = ViewBindings.findChildViewById(root, R.id.cvGenre) as MaterialCardView?
                        if (cvGenre != null) {
                            // Each id is assigned before its lookup, so the id left at a failure
                            // is always the one that was missing. For example, if cvImage is
                            // absent, id stays R.id.cvImage and the error names it.
                            id = R.id.cvImage
                            val cvImage = ViewBindings.findChildViewById(root, R.id.cvImage) as MaterialCardView?
                            if (cvImage != null) {
                                id = R.id.cvMainPartner
                                val cvMainPartner =
                                    ViewBindings.findChildViewById<View>(root, R.id.cvMainPartner) as NestedScrollView?
                                if (cvMainPartner != null) {
                                    id = R.id.cvPartnerDetailHeader
                                    val cvPartnerDetailHeader =
                                        ViewBindings.findChildViewById<View>(root, R.id.cvPartnerDetailHeader) as ConstraintLayout?
                                    if (cvPartnerDetailHeader != null) {
                                        id = R.id.ivBack
                                        val ivBack = ViewBindings.findChildViewById(root, R.id.ivBack) as MaterialButton?
                                        if (ivBack != null) {
                                            id = R.id.ivPartner
                                            val ivPartner =
                                                ViewBindings.findChildViewById<View>(root, R.id.ivPartner) as AppCompatImageView?
                                            if (ivPartner != null) {
                                                id = R.id.lblTitle
                                                // Like clGenre, lblTitle must exist but is not
                                                // passed into the binding.
                                                if ((ViewBindings.findChildViewById(root, R.id.lblTitle) as AppCompatTextView?) != null) {
                                                    id = R.id.lyEpisodes
                                                    val lyEpisodesView = ViewBindings.findChildViewById<View>(root, R.id.lyEpisodes)
                                                    if (lyEpisodesView != null) {
                                                        // Four sections share SectionBinding.bindSection:
                                                        // episodes, latest movie, popular movie and popular
                                                        // series. Each is bound from its own include root,
                                                        // so their inner views stay separate.
                                                        val lyEpisodes = SectionBinding.bindSection(lyEpisodesView)
                                                        id = R.id.lyLatestMovie
                                                        val lyLatestMovieView =
                                                            ViewBindings.findChildViewById<View>(root, R.id.lyLatestMovie)
                                                        if (lyLatestMovieView != null) {
                                                            val lyLatestMovie = SectionBinding.bindSection(lyLatestMovieView)
                                                            id = R.id.lyPopularMovie
                                                            val lyPopularMovieView =
                                                                ViewBindings.findChildViewById<View>(root, R.id.lyPopularMovie)
                                                            if (lyPopularMovieView != null) {
                                                                val lyPopularMovie = SectionBinding.bindSection(lyPopularMovieView)
                                                                id = R.id.lyPopularSeries
                                                                val lyPopularSeriesView =
                                                                    ViewBindings.findChildViewById<View>(root, R.id.lyPopularSeries)
                                                                if (lyPopularSeriesView != null) {
                                                                    val lyPopularSeries = SectionBinding.bindSection(lyPopularSeriesView)
                                                                    id = R.id.pageGenre
                                                                    val pageGenre =
                                                                        ViewBindings.findChildViewById<View>(root, R.id.pageGenre) as SpringDotsIndicator?
                                                                    if (pageGenre != null) {
                                                                        id = R.id.rvBanner
                                                                        val rvBanner =
                                                                            ViewBindings.findChildViewById<View>(root, R.id.rvBanner) as ViewPager?
                                                                        if (rvBanner != null) {
                                                                            id = R.id.rvHome
                                                                            val rvHome =
                                                                                ViewBindings.findChildViewById<View>(root, R.id.rvHome) as RecyclerView?
                                                                            if (rvHome != null) {
                                                                                id = R.id.tvHeaderMovie
                                                                                val tvHeaderMovie =
                                                                                    ViewBindings.findChildViewById<View>(root, R.id.tvHeaderMovie) as AppCompatTextView?
                                                                                if (tvHeaderMovie != null) {
                                                                                    id = R.id.tvHeaderName
                                                                                    val tvHeaderName =
                                                                                        ViewBindings.findChildViewById<View>(root, R.id.tvHeaderName) as AppCompatTextView?
                                                                                    if (tvHeaderName != null) {
                                                                                        id = R.id.vpGenre
                                                                                        val vpGenre =
                                                                                            ViewBindings.findChildViewById<View>(root, R.id.vpGenre) as WrapContentHeightViewPager?
                                                                                        if (vpGenre != null) {
                                                                                            id = R.id.vw
                                                                                            // vw and vwOne are kept as plain Views with no cast,
                                                                                            // so any view class with those ids satisfies the
                                                                                            // check.
                                                                                            val vw = ViewBindings.findChildViewById<View>(root, R.id.vw)
                                                                                            if (vw != null) {
                                                                                                id = R.id.vwOne
                                                                                                val vwOne = ViewBindings.findChildViewById<View>(root, R.id.vwOne)
                                                                                                if (vwOne != null) {
                                                                                                    // Reached only after all twenty lookups succeed. The
                                                                                                    // arguments follow the order in which the views were
                                                                                                    // found, after the root. The root is cast to
                                                                                                    // ConstraintLayout, so a layout whose top element is
                                                                                                    // another class would throw ClassCastException here
                                                                                                    // rather than the missing-view error.
                                                                                                    return@run PartnerDetailBinding(
                                                                                                        root as ConstraintLayout, adsBanner,
                                                                                                        btnCategory, cvGenre, cvImage, cvMainPartner,
                                                                                                        cvPartnerDetailHeader, ivBack, ivPartner,
                                                                                                        lyEpisodes, lyLatestMovie, lyPopularMovie,
                                                                                                        lyPopularSeries, pageGenre, rvBanner, rvHome,
                                                                                                        tvHeaderMovie, tvHeaderName, vpGenre, vw, vwOne,
                                                                                                    )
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
            // getResourceName returns the full package:type/entry form of the last assigned id, so
            // the message shows the resource name rather than a raw integer.
            val resourceName = root.resources.getResourceName(id)
            // NullPointerException is the error type chosen for a missing view. A caller catching
            // a different exception type will not see it.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // From index 1 upward, the three activity defaults repeat with period three. Indices 1, 4,
        // 7 and 10 give the factory, 2, 5, 8 and 11 give the store, and 3, 6, 9 and anything else
        // give the creation extras. A negative index also lands in the extras branch.
        1 -> activity.defaultViewModelProviderFactory
        2 -> activity.viewModelStore
        // Creation extras are read fresh from the activity on each call, not cached by this
        // provider.
        3 -> activity.defaultViewModelCreationExtras
        4 -> activity.defaultViewModelProviderFactory
        5 -> activity.viewModelStore
        6 -> activity.defaultViewModelCreationExtras
        7 -> activity.defaultViewModelProviderFactory
        8 -> activity.viewModelStore
        9 -> activity.defaultViewModelCreationExtras
        10 -> activity.defaultViewModelProviderFactory
        11 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
