/*
 * Supplies, on demand, either a fully bound view tree for the series detail screen or one of the
 * activity's view-model inputs, chosen by a case number fixed at construction. For case 0, invoke
 * inflates activity_series_detail, looks up each required child by ID and packs the views into a
 * SeriesDetailBinding, stopping through missingView at the first ID that cannot be found. Other
 * case numbers return the activity's defaultViewModelProviderFactory, its viewModelStore or its
 * defaultViewModelCreationExtras, which are the three inputs an androidx ViewModelProvider takes.
 * The only state is the activity reference and the case number, and nothing is cached, so every
 * case 0 call inflates a new tree.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.AdsBannerBinding
import app.binding.HomeSectionBinding
import app.binding.SeriesDetailBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import kotlin.jvm.functions.Function0

/**
 * Because caseIndex is a constructor value and never changes, one instance always returns the same
 * kind of result. Implementing Function0<Any?> lets it be passed wherever a no-argument function
 * returning Any? is expected, but the caller must cast the result to the type its case produces.
 */
class SeriesDetailSupplier2(
    private val activity: SeriesDetailActivity,
    private val caseIndex: Int
) : Function0<Any?> {

    /**
     * The result is typed Any?, so the compiler cannot check it. For example, an instance built
     * with caseIndex 5 hands back a ViewModelStore, and casting that to SeriesDetailBinding fails
     * at runtime.
     */
    override fun invoke(): Any? {
        // Branches match by exact value, so their order does not matter, and each listed number
        // appears once. Any number not listed, such as 3, 6, 13, 23, 29 or -1, falls to the else
        // branch and yields the creation extras.
        return when (caseIndex) {

            // Each lookup below runs in order and can abort the branch, so no binding is built
            // unless every ID is present.
            0 -> {
                val layoutInflater = activity.layoutInflater
                // With a null parent, attachToRoot has no effect and the inflated root is returned
                // unattached. Attaching it to a window is left to whoever receives the binding.
                val bindingView = layoutInflater.inflate(R.layout.activity_series_detail, null, false)
                // No cast is applied to the found view here, so any view class carrying ads_banner
                // passes the lookup. A missing ID still throws before bindAds runs.
                val adsBanner = AdsBannerBinding.bindAds(
                    ViewBindings.findChildViewById(bindingView, R.id.ads_banner) ?: missingView(bindingView, R.id.ads_banner)
                )
                // Every lookup follows the same shape. findChildViewById returns null when no
                // child has the ID, and the cast to a nullable type lets that null reach the
                // elvis, which calls missingView. A view that exists but is of another class fails
                // the cast with ClassCastException instead of the missing-view error.
                val btnDownload = ViewBindings.findChildViewById(bindingView, R.id.btnDownload) as MaterialButton?
                    ?: missingView(bindingView, R.id.btnDownload)
                val btnMyWatchlist =
                    ViewBindings.findChildViewById(bindingView, R.id.btnMyWatchlist) as MaterialButton?
                        ?: missingView(bindingView, R.id.btnMyWatchlist)
                // This ID must exist in the layout, or case 0 throws here. Lookup order also
                // decides which ID is reported. If both btnDownload and btnWatch were absent, the
                // message would name btnDownload because its lookup runs first.
                val btnPlayerClose =
                    ViewBindings.findChildViewById(bindingView, R.id.btnPlayerClose) as ImageButton?
                        ?: missingView(bindingView, R.id.btnPlayerClose)
                val btnViewAll = ViewBindings.findChildViewById(bindingView, R.id.btn_view_all) as MaterialButton?
                    ?: missingView(bindingView, R.id.btn_view_all)
                val btnWatch = ViewBindings.findChildViewById(bindingView, R.id.btnWatch) as MaterialButton?
                    ?: missingView(bindingView, R.id.btnWatch)
                val chipSize = ViewBindings.findChildViewById(bindingView, R.id.chipSize) as ChipGroup?
                    ?: missingView(bindingView, R.id.chipSize)
                val cvEpisode = ViewBindings.findChildViewById(bindingView, R.id.cvEpisode) as MaterialCardView?
                    ?: missingView(bindingView, R.id.cvEpisode)
                val cvImageTrailer = ViewBindings.findChildViewById(bindingView, R.id.cvImageTrailer) as MaterialCardView?
                    ?: missingView(bindingView, R.id.cvImageTrailer)
                val cvMovieInfo = ViewBindings.findChildViewById(bindingView, R.id.cvMovieInfo) as MaterialCardView?
                    ?: missingView(bindingView, R.id.cvMovieInfo)
                val cvPlayerLogo = ViewBindings.findChildViewById(bindingView, R.id.cvPlayerLogo) as MaterialCardView?
                    ?: missingView(bindingView, R.id.cvPlayerLogo)
                val cvPostedBy = ViewBindings.findChildViewById(bindingView, R.id.cvPostedBy) as MaterialCardView?
                    ?: missingView(bindingView, R.id.cvPostedBy)
                val cvRelatedMovie = ViewBindings.findChildViewById(bindingView, R.id.cvRelatedMovie) as MaterialCardView?
                    ?: missingView(bindingView, R.id.cvRelatedMovie)
                val ivArrow = ViewBindings.findChildViewById(bindingView, R.id.ivArrow) as AppCompatImageView?
                    ?: missingView(bindingView, R.id.ivArrow)
                // The variable name and the resource ID differ. This value reaches the binding at
                // the position after cvRelatedMovie, so renaming one side does not change what is
                // bound.
                val ivArrowBottomAction = ViewBindings.findChildViewById(bindingView, R.id.iv_otp_purchase_next_useless) as AppCompatImageView?
                    ?: missingView(bindingView, R.id.iv_otp_purchase_next_useless)
                val ivPlayerLogo = ViewBindings.findChildViewById(bindingView, R.id.ivPlayerLogo) as AppCompatImageView?
                    ?: missingView(bindingView, R.id.ivPlayerLogo)
                val ivPostedBy = ViewBindings.findChildViewById(bindingView, R.id.ivPostedBy) as AppCompatImageView?
                    ?: missingView(bindingView, R.id.ivPostedBy)
                val ivTrailer = ViewBindings.findChildViewById(bindingView, R.id.ivTrailer) as AppCompatImageView?
                    ?: missingView(bindingView, R.id.ivTrailer)
                val lblCast = ViewBindings.findChildViewById(bindingView, R.id.lblCast) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.lblCast)
                val lblEpisodes = ViewBindings.findChildViewById(bindingView, R.id.lblEpisodes) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.lblEpisodes)
                val lblGenres = ViewBindings.findChildViewById(bindingView, R.id.lblGenres) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.lblGenres)
                val lblOverview = ViewBindings.findChildViewById(bindingView, R.id.lblOverview) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.lblOverview)
                val lblPostedBy = ViewBindings.findChildViewById(bindingView, R.id.lblPostedBy) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.lblPostedBy)
                val lblPostedByName = ViewBindings.findChildViewById(bindingView, R.id.lblPostedByName) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.lblPostedByName)
                val lblRelatedVideo = ViewBindings.findChildViewById(bindingView, R.id.lblRelatedVideo) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.lblRelatedVideo)
                val lblSize = ViewBindings.findChildViewById(bindingView, R.id.lblSize) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.lblSize)
                val lblTrailer = ViewBindings.findChildViewById(bindingView, R.id.lblTrailer) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.lblTrailer)
                val lyHeader = ViewBindings.findChildViewById(bindingView, R.id.lyHeader) as LinearLayout?
                    ?: missingView(bindingView, R.id.lyHeader)
                val lyMovieInfo = ViewBindings.findChildViewById(bindingView, R.id.lyMovieInfo) as ConstraintLayout?
                    ?: missingView(bindingView, R.id.lyMovieInfo)
                val lyPlayer = ViewBindings.findChildViewById(bindingView, R.id.lyPlayer) as ConstraintLayout?
                    ?: missingView(bindingView, R.id.lyPlayer)
                val lyPostedBy = ViewBindings.findChildViewById(bindingView, R.id.lyPostedBy) as ConstraintLayout?
                    ?: missingView(bindingView, R.id.lyPostedBy)
                val lyStatus = ViewBindings.findChildViewById(bindingView, R.id.lyStatus) as LinearLayout?
                    ?: missingView(bindingView, R.id.lyStatus)
                val lyTrailer = ViewBindings.findChildViewById(bindingView, R.id.lyTrailer) as ConstraintLayout?
                    ?: missingView(bindingView, R.id.lyTrailer)
                // The found view must be a SpringDotsIndicator from the dots-indicator library. A
                // plain view with the same ID fails the cast.
                val pageIndicatorEpisode =
                    ViewBindings.findChildViewById(bindingView, R.id.page_indicator_episode) as SpringDotsIndicator?
                        ?: missingView(bindingView, R.id.page_indicator_episode)
                val playerView = ViewBindings.findChildViewById(bindingView, R.id.player_view) as PlayerView?
                    ?: missingView(bindingView, R.id.player_view)
                val rvCaster = ViewBindings.findChildViewById(bindingView, R.id.rvCaster) as RecyclerView?
                    ?: missingView(bindingView, R.id.rvCaster)
                val rvGenres = ViewBindings.findChildViewById(bindingView, R.id.rvGenres) as RecyclerView?
                    ?: missingView(bindingView, R.id.rvGenres)
                val rvRelatedMovie = ViewBindings.findChildViewById(bindingView, R.id.rvRelatedMovie) as RecyclerView?
                    ?: missingView(bindingView, R.id.rvRelatedMovie)
                val spnSeason = ViewBindings.findChildViewById(bindingView, R.id.spnSeason) as AppCompatSpinner?
                    ?: missingView(bindingView, R.id.spnSeason)
                val tabLayout = ViewBindings.findChildViewById(bindingView, R.id.tab_indicator) as TabLayout?
                    ?: missingView(bindingView, R.id.tab_indicator)
                // The toolbar view is looked up untyped and then handed to bindAppBar. The elvis
                // inside the argument makes sure a missing ID throws before that call.
                val tlbSeriesDetail =
                    HomeSectionBinding.bindAppBar(
                        ViewBindings.findChildViewById(bindingView, R.id.tlb_series_detail)
                            ?: missingView(bindingView, R.id.tlb_series_detail)
                    )
                val tvCount = ViewBindings.findChildViewById(bindingView, R.id.tvCount) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvCount)
                val tvMovieTitle = ViewBindings.findChildViewById(bindingView, R.id.tvMovieTitle) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvMovieTitle)
                val tvPlayerLogoName =
                    ViewBindings.findChildViewById(bindingView, R.id.tvPlayerLogoName) as AppCompatTextView?
                        ?: missingView(bindingView, R.id.tvPlayerLogoName)
                val tvPlayerTitle = ViewBindings.findChildViewById(bindingView, R.id.tvPlayerTitle) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvPlayerTitle)
                val tvPostedByName = ViewBindings.findChildViewById(bindingView, R.id.tvPostedByName) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvPostedByName)
                val tvRating = ViewBindings.findChildViewById(bindingView, R.id.tvRating) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvRating)
                val tvReadMoreLess = ViewBindings.findChildViewById(bindingView, R.id.tvReadMoreLess) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvReadMoreLess)
                val tvShowEpisode = ViewBindings.findChildViewById(bindingView, R.id.tvShowEpisode) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvShowEpisode)
                val tvTime = ViewBindings.findChildViewById(bindingView, R.id.tvTime) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvTime)
                val tvTrailer = ViewBindings.findChildViewById(bindingView, R.id.tvTrailer) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvTrailer)
                val tvTrailerDuration = ViewBindings.findChildViewById(bindingView, R.id.tvTrailerDuration) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvTrailerDuration)
                val tvTrailerName = ViewBindings.findChildViewById(bindingView, R.id.tvTrailerName) as AppCompatTextView?
                    ?: missingView(bindingView, R.id.tvTrailerName)
                // The layout must use the app's own WrapContentHeightViewPager for vpEpisode,
                // while vpMovie below must be a ViewPager2. Swapping the two widgets in XML would
                // break one of these casts.
                val vpEpisode = ViewBindings.findChildViewById(bindingView, R.id.vpEpisode) as WrapContentHeightViewPager?
                    ?: missingView(bindingView, R.id.vpEpisode)
                val vpMovie = ViewBindings.findChildViewById(bindingView, R.id.vpMovie) as ViewPager2?
                    ?: missingView(bindingView, R.id.vpMovie)
                // The explicit View type argument means no cast happens, so these two IDs only
                // need to exist. Their widget class can change freely.
                val vwOne = ViewBindings.findChildViewById<View>(bindingView, R.id.vwOne)
                    ?: missingView(bindingView, R.id.vwOne)
                val vwTwo = ViewBindings.findChildViewById<View>(bindingView, R.id.vwTwo)
                    ?: missingView(bindingView, R.id.vwTwo)
                // The root cast requires the layout's top element to be a ConstraintLayout, or
                // this throws ClassCastException. Arguments are positional, so their order must
                // match the constructor's parameter order exactly. Reordering two views of the
                // same class would compile but bind them to the wrong fields.
                SeriesDetailBinding(
                    bindingView as ConstraintLayout,
                    adsBanner,
                    btnDownload,
                    btnMyWatchlist,
                    btnViewAll,
                    btnWatch,
                    chipSize,
                    cvEpisode,
                    cvPlayerLogo,
                    cvRelatedMovie,
                    ivArrowBottomAction,
                    ivPlayerLogo,
                    ivPostedBy,
                    ivTrailer,
                    lblCast,
                    lblGenres,
                    lblOverview,
                    lblPostedBy,
                    lyPostedBy,
                    lyTrailer,
                    pageIndicatorEpisode,
                    playerView,
                    rvCaster,
                    rvGenres,
                    rvRelatedMovie,
                    spnSeason,
                    tabLayout,
                    tlbSeriesDetail,
                    tvCount,
                    tvMovieTitle,
                    tvPlayerLogoName,
                    tvPostedByName,
                    tvReadMoreLess,
                    tvShowEpisode,
                    tvTime,
                    tvTrailer,
                    tvTrailerDuration,
                    tvTrailerName,
                    vpEpisode,
                    vpMovie,
                    vwOne,
                    vwTwo
                )
            }

            // These cases, including 11 further down, return the activity's default factory. The
            // property is read on every call rather than stored, so it reflects the activity at
            // the time of the call.
            1 ->
                activity.defaultViewModelProviderFactory

            4 ->
                activity.defaultViewModelProviderFactory

            7 ->
                activity.defaultViewModelProviderFactory

            10 ->
                activity.defaultViewModelProviderFactory

            14 ->
                activity.defaultViewModelProviderFactory

            17 ->
                activity.defaultViewModelProviderFactory

            20 ->
                activity.defaultViewModelProviderFactory

            24 ->
                activity.defaultViewModelProviderFactory

            27 ->
                activity.defaultViewModelProviderFactory

            // This case sits out of numeric order. That is harmless because when compares values,
            // but it must not be repeated in the store group.
            11 ->
                activity.defaultViewModelProviderFactory

            // These cases, including 22, return the activity's view-model store. The store is read
            // from the activity on each call and is not held by this class.
            2 ->
                activity.viewModelStore

            5 ->
                activity.viewModelStore

            8 ->
                activity.viewModelStore

            12 ->
                activity.viewModelStore

            15 ->
                activity.viewModelStore

            18 ->
                activity.viewModelStore

            21 ->
                activity.viewModelStore

            22 ->
                activity.viewModelStore

            25 ->
                activity.viewModelStore

            28 ->
                activity.viewModelStore

            else ->
                activity.defaultViewModelCreationExtras
        }
    }

    // Fails like a generated view binding when a required child view is absent.
    private fun missingView(root: View, id: Int): Nothing {
        // The IDs come from R, so the name resolves in the form package:type/entry, for example
        // "com.lorrovia.yatha:id/btnWatch".
        val resourceName = root.resources.getResourceName(id)
        // missingView returns Nothing, so each elvis at the call sites yields a non-null view.
        // This is why the values passed to SeriesDetailBinding need no further null checks.
        // getResourceName throws Resources.NotFoundException for an ID unknown to the resources,
        // but R constants always resolve here.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
