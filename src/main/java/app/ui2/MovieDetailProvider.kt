/*
 * Supplies one object on each invoke, chosen by the kind fixed at construction. Kind 0 yields a
 * newly inflated ActivityMovieDetailBinding for the movie detail layout. Every other kind yields
 * one of three view model parts read from the activity: its default ViewModelProvider factory, its
 * ViewModelStore or its default CreationExtras. For kind 0 the code looks up each required child
 * by ID in order, throws NullPointerException naming the first missing one, wraps the two included
 * layouts in their own bindings and passes the found views to the binding constructor. Nothing is
 * cached, so every kind 0 call inflates a new view tree. Because the type is Function0<Any?>,
 * callers must cast the result to whatever their kind yields.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.AdsBannerBinding
import app.binding.ActivityMovieDetailBinding
import app.binding.HomeSectionBinding
import kotlin.jvm.functions.Function0
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout

// kind 0 inflates the movie detail binding, the other kinds hand out the activity's view model parts
class MovieDetailProvider(
    val activity: MovieDetailActivity,
    val kind: Int
) : Function0<Any?> {

    /**
     * The result depends only on kind, so one instance always yields the same category of object,
     * while the value itself is read from the activity again on each call.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 is the only branch that builds anything: it returns the new binding on
            // success, and on failure it throws before any binding exists, leaving the inflated
            // tree unreferenced.
            0 -> {
                // A null root with attachToRoot false returns the layout's own top view, detached
                // from any parent and with layout params not resolved against a container, so
                // whoever installs binding.root decides how it is attached.
                val rootView = activity.layoutInflater.inflate(R.layout.activity_movie_detail, null, false)

                // findChildViewById searches the descendants of rootView by ID, and a null result
                // means the layout lacks that view. The message uses getResourceName, so it shows
                // the readable resource name rather than a raw integer. Lookups run top to bottom,
                // so only the first absent ID in this order is ever reported.
                val adsBanner = ViewBindings.findChildViewById<View>(rootView, R.id.ads_banner)
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.ads_banner)}")
                // The banner is an included layout, so it is wrapped in its own binding, and that
                // nested binding rather than the raw view goes to the constructor.
                val adsBannerBinding = AdsBannerBinding.bindAds(adsBanner)

                // The cast is "as MaterialButton?" rather than "as?", so a view that exists under
                // this ID with another class throws ClassCastException instead of reaching the
                // null check. Only a missing view produces the NullPointerException.
                val btnDownload = ViewBindings.findChildViewById(rootView, R.id.btnDownload) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.btnDownload)}")
                val btnMyWatchlist = ViewBindings.findChildViewById(rootView, R.id.btnMyWatchlist) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.btnMyWatchlist)}")
                // The result is discarded, so this lookup only enforces that btnPlayerClose exists
                // as an ImageButton and does not hand the view to the binding. Each of the other
                // lookups below that is not assigned to a val works the same way: it is a presence
                // and type check only.
                ViewBindings.findChildViewById(rootView, R.id.btnPlayerClose) as ImageButton?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.btnPlayerClose)}")
                val btnViewAll = ViewBindings.findChildViewById(rootView, R.id.btn_view_all) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.btn_view_all)}")
                val btnWatch = ViewBindings.findChildViewById(rootView, R.id.btnWatch) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.btnWatch)}")
                val chipSize = ViewBindings.findChildViewById(rootView, R.id.chipSize) as ChipGroup?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.chipSize)}")
                ViewBindings.findChildViewById(rootView, R.id.cvImageTrailer) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cvImageTrailer)}")
                ViewBindings.findChildViewById(rootView, R.id.cvMovieInfo) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cvMovieInfo)}")
                val cvPlayerLogo = ViewBindings.findChildViewById(rootView, R.id.cvPlayerLogo) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cvPlayerLogo)}")
                ViewBindings.findChildViewById(rootView, R.id.cvPostedBy) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cvPostedBy)}")
                val cvRelatedMovie = ViewBindings.findChildViewById(rootView, R.id.cvRelatedMovie) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cvRelatedMovie)}")
                ViewBindings.findChildViewById(rootView, R.id.ivArrow) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.ivArrow)}")
                val ivOtpPurchaseNextUseless = ViewBindings.findChildViewById(rootView, R.id.iv_otp_purchase_next_useless) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_otp_purchase_next_useless)}")
                val ivPlayerLogo = ViewBindings.findChildViewById(rootView, R.id.ivPlayerLogo) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.ivPlayerLogo)}")
                val ivPostedBy = ViewBindings.findChildViewById(rootView, R.id.ivPostedBy) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.ivPostedBy)}")
                val ivTrailer = ViewBindings.findChildViewById(rootView, R.id.ivTrailer) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.ivTrailer)}")
                val lblCast = ViewBindings.findChildViewById(rootView, R.id.lblCast) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lblCast)}")
                val lblGenres = ViewBindings.findChildViewById(rootView, R.id.lblGenres) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lblGenres)}")
                val lblOverview = ViewBindings.findChildViewById(rootView, R.id.lblOverview) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lblOverview)}")
                val lblPostedBy = ViewBindings.findChildViewById(rootView, R.id.lblPostedBy) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lblPostedBy)}")
                ViewBindings.findChildViewById(rootView, R.id.lblPostedByName) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lblPostedByName)}")
                ViewBindings.findChildViewById(rootView, R.id.lblRelatedVideo) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lblRelatedVideo)}")
                ViewBindings.findChildViewById(rootView, R.id.lblSize) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lblSize)}")
                ViewBindings.findChildViewById(rootView, R.id.lblTrailer) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lblTrailer)}")
                ViewBindings.findChildViewById(rootView, R.id.lyHeader) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lyHeader)}")
                ViewBindings.findChildViewById(rootView, R.id.lyMovieInfo) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lyMovieInfo)}")
                ViewBindings.findChildViewById(rootView, R.id.lyPlayer) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lyPlayer)}")
                val lyPostedBy = ViewBindings.findChildViewById(rootView, R.id.lyPostedBy) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lyPostedBy)}")
                ViewBindings.findChildViewById(rootView, R.id.lyStatus) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lyStatus)}")
                val lyTrailer = ViewBindings.findChildViewById(rootView, R.id.lyTrailer) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lyTrailer)}")
                val playerView = ViewBindings.findChildViewById(rootView, R.id.player_view) as PlayerView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.player_view)}")
                val rvCaster = ViewBindings.findChildViewById(rootView, R.id.rvCaster) as RecyclerView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.rvCaster)}")
                val rvGenres = ViewBindings.findChildViewById(rootView, R.id.rvGenres) as RecyclerView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.rvGenres)}")
                val rvRelatedMovie = ViewBindings.findChildViewById(rootView, R.id.rvRelatedMovie) as RecyclerView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.rvRelatedMovie)}")
                val tabIndicator = ViewBindings.findChildViewById(rootView, R.id.tab_indicator) as TabLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tab_indicator)}")
                // tlb_movie_detail is fetched as a plain View and bound with HomeSectionBinding,
                // so the binding exposes it as a nested binding object rather than as the view
                // itself.
                val tlbMovieDetail = ViewBindings.findChildViewById<View>(rootView, R.id.tlb_movie_detail)
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tlb_movie_detail)}")
                val tlbMovieDetailBinding = HomeSectionBinding.bind(tlbMovieDetail)
                val tvCount = ViewBindings.findChildViewById(rootView, R.id.tvCount) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvCount)}")
                val tvMovieTitle = ViewBindings.findChildViewById(rootView, R.id.tvMovieTitle) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvMovieTitle)}")
                val tvPlayerLogoName = ViewBindings.findChildViewById(rootView, R.id.tvPlayerLogoName) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvPlayerLogoName)}")
                ViewBindings.findChildViewById(rootView, R.id.tvPlayerTitle) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvPlayerTitle)}")
                val tvPostedByName = ViewBindings.findChildViewById(rootView, R.id.tvPostedByName) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvPostedByName)}")
                ViewBindings.findChildViewById(rootView, R.id.tvRating) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvRating)}")
                val tvReadMoreLess = ViewBindings.findChildViewById(rootView, R.id.tvReadMoreLess) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvReadMoreLess)}")
                val tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvTime)}")
                val tvTrailer = ViewBindings.findChildViewById(rootView, R.id.tvTrailer) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvTrailer)}")
                val tvTrailerDuration = ViewBindings.findChildViewById(rootView, R.id.tvTrailerDuration) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvTrailerDuration)}")
                val tvTrailerName = ViewBindings.findChildViewById(rootView, R.id.tvTrailerName) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvTrailerName)}")
                val vpMovie = ViewBindings.findChildViewById(rootView, R.id.vpMovie) as ViewPager2?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.vpMovie)}")
                // Typed only as View, so any view class with this ID passes; only absence fails.
                val vwOne: View = ViewBindings.findChildViewById(rootView, R.id.vwOne)
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.vwOne)}")
                val vwTwo: View = ViewBindings.findChildViewById(rootView, R.id.vwTwo)
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.vwTwo)}")
                // The arguments are positional and must follow the constructor's parameter order
                // exactly. Many share a type such as AppCompatTextView or MaterialButton, so
                // swapping two would still compile but wire the wrong views. rootView as
                // ConstraintLayout throws ClassCastException if the layout's top element is
                // another class.
                ActivityMovieDetailBinding(
                    rootView as ConstraintLayout,
                    adsBannerBinding,
                    btnDownload,
                    btnMyWatchlist,
                    btnViewAll,
                    btnWatch,
                    chipSize,
                    cvPlayerLogo,
                    cvRelatedMovie,
                    ivOtpPurchaseNextUseless,
                    ivPlayerLogo,
                    ivPostedBy,
                    ivTrailer,
                    lblCast,
                    lblGenres,
                    lblOverview,
                    lblPostedBy,
                    lyPostedBy,
                    lyTrailer,
                    playerView,
                    rvCaster,
                    rvGenres,
                    rvRelatedMovie,
                    tabIndicator,
                    tlbMovieDetailBinding,
                    tvCount,
                    tvMovieTitle,
                    tvPlayerLogoName,
                    tvPostedByName,
                    tvReadMoreLess,
                    tvTime,
                    tvTrailer,
                    tvTrailerDuration,
                    tvTrailerName,
                    vpMovie,
                    vwOne,
                    vwTwo
                )
            }
            // Kinds above 0 rotate through the three values a ViewModelProvider is built from:
            // factory, store, extras. For example, kinds 1, 2 and 3 give the factory, the
            // ViewModelStore and the CreationExtras, and 4, 5 and 6 repeat that order.
            1 -> {
                activity.defaultViewModelProviderFactory
            }
            2 -> {
                activity.viewModelStore
            }
            3 -> {
                activity.defaultViewModelCreationExtras
            }
            4 -> {
                activity.defaultViewModelProviderFactory
            }
            5 -> {
                activity.viewModelStore
            }
            6 -> {
                activity.defaultViewModelCreationExtras
            }
            7 -> {
                activity.defaultViewModelProviderFactory
            }
            8 -> {
                activity.viewModelStore
            }
            9 -> {
                activity.defaultViewModelCreationExtras
            }
            10 -> {
                activity.defaultViewModelProviderFactory
            }
            // Kind 11 repeats the factory from kind 10, so from here the rotation is shifted by
            // one: 12 gives the store and 13 the extras.
            11 -> {
                activity.defaultViewModelProviderFactory
            }
            12 -> {
                activity.viewModelStore
            }
            13 -> {
                activity.defaultViewModelCreationExtras
            }
            14 -> {
                activity.defaultViewModelProviderFactory
            }
            15 -> {
                activity.viewModelStore
            }
            16 -> {
                activity.defaultViewModelCreationExtras
            }
            17 -> {
                activity.defaultViewModelProviderFactory
            }
            18 -> {
                activity.viewModelStore
            }
            19 -> {
                activity.defaultViewModelCreationExtras
            }
            20 -> {
                activity.defaultViewModelProviderFactory
            }
            21 -> {
                activity.viewModelStore
            }
            // Kind 22 repeats the store from kind 21, shifting the rotation again, so 23 gives the
            // extras and 24 the factory.
            22 -> {
                activity.viewModelStore
            }
            23 -> {
                activity.defaultViewModelCreationExtras
            }
            24 -> {
                activity.defaultViewModelProviderFactory
            }
            25 -> {
                activity.viewModelStore
            }
            26 -> {
                activity.defaultViewModelCreationExtras
            }
            // Kind 27 repeats the extras from kind 26, so 28 gives the factory.
            27 -> {
                activity.defaultViewModelCreationExtras
            }
            // Kind 28 is the last listed value; any other value, including negatives and anything
            // above 28, falls to the else branch and gets the ViewModelStore.
            28 -> {
                activity.defaultViewModelProviderFactory
            }
            else -> activity.viewModelStore
        }
    }
}
