/*
 * A zero-argument function object whose result depends on type. Type 0 inflates
 * activity_sport_detail and builds an ActivitySportDetailBinding by hand. It looks up each
 * required child by id, throws NullPointerException for the first one missing, wraps the ad banner
 * and app bar views in their own bindings, and passes the views to the binding constructor. Types
 * 1 to 27 return the activity's ViewModel provider factory, view-model store or creation extras,
 * and any other type returns the factory. The result is typed Any?, so a caller must cast it to
 * the object its type code selects.
 */
package app.ui2

import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivitySportDetailBinding
import app.binding.AdsBannerBinding
import app.binding.HomeSectionBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SportDetailActivity
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout

class SportDetailViewSource(
    val activity: SportDetailActivity,
    val type: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Each type-0 call inflates a new view tree. A null parent with attachToRoot false
                // leaves the root unattached; it is returned only inside the binding.
                val rootView = activity.layoutInflater.inflate(R.layout.activity_sport_detail, null, false)

                // Fails on the first required child view that the inflated layout lacks.
                fun missingView(id: Int): Nothing {
                    // getResourceName gives the full package:type/entry name, so the message names
                    // the view and not just its integer id.
                    val resourceName = rootView.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }

                // ads_banner is found as a plain View and then wrapped by
                // AdsBannerBinding.bindAds, so the returned binding holds a nested binding for it.
                val _ads_banner = ViewBindings.findChildViewById<View>(rootView, R.id.ads_banner) ?: missingView(R.id.ads_banner)
                val adsBanner = AdsBannerBinding.bindAds(_ads_banner)
                // The cast comes after the lookup, so a missing view stays null and reaches
                // missingView. A view that exists under this id but has a different class throws
                // ClassCastException instead.
                val btnDownload = ViewBindings.findChildViewById(rootView, R.id.btnDownload) as MaterialButton?
                    ?: missingView(R.id.btnDownload)
                // Lookups run in the order written, so the exception names the first absent id in
                // that order. If btnDownload and btnWatch are both missing, the message names
                // btnDownload.
                val btnMyWatchlist = ViewBindings.findChildViewById(rootView, R.id.btnMyWatchlist) as MaterialButton?
                    ?: missingView(R.id.btnMyWatchlist)
                // btnPlayerClose is still required here even though the constructor call below
                // does not take it. The same holds for the other views looked up but left out of
                // that call, so removing any of them from the layout makes type 0 throw.
                val btnPlayerClose = ViewBindings.findChildViewById(rootView, R.id.btnPlayerClose) as ImageButton?
                    ?: missingView(R.id.btnPlayerClose)
                val btnViewAll = ViewBindings.findChildViewById(rootView, R.id.btn_view_all) as MaterialButton?
                    ?: missingView(R.id.btn_view_all)
                val btnWatch = ViewBindings.findChildViewById(rootView, R.id.btnWatch) as MaterialButton?
                    ?: missingView(R.id.btnWatch)
                val cvImageTrailer = ViewBindings.findChildViewById(rootView, R.id.cvImageTrailer) as MaterialCardView?
                    ?: missingView(R.id.cvImageTrailer)
                val cvPostedBy = ViewBindings.findChildViewById(rootView, R.id.cvPostedBy) as MaterialCardView?
                    ?: missingView(R.id.cvPostedBy)
                val cvRelatedSports = ViewBindings.findChildViewById(rootView, R.id.cvRelatedSports) as MaterialCardView?
                    ?: missingView(R.id.cvRelatedSports)
                val cvSportInfo = ViewBindings.findChildViewById(rootView, R.id.cvSportInfo) as MaterialCardView?
                    ?: missingView(R.id.cvSportInfo)
                val ivArrow = ViewBindings.findChildViewById(rootView, R.id.ivArrow) as AppCompatImageView?
                    ?: missingView(R.id.ivArrow)
                val ivPostedBy = ViewBindings.findChildViewById(rootView, R.id.ivPostedBy) as AppCompatImageView?
                    ?: missingView(R.id.ivPostedBy)
                val ivTrailer = ViewBindings.findChildViewById(rootView, R.id.ivTrailer) as AppCompatImageView?
                    ?: missingView(R.id.ivTrailer)
                val lblCast = ViewBindings.findChildViewById(rootView, R.id.lblCast) as AppCompatTextView?
                    ?: missingView(R.id.lblCast)
                val lblGenres = ViewBindings.findChildViewById(rootView, R.id.lblGenres) as AppCompatTextView?
                    ?: missingView(R.id.lblGenres)
                val lblOverview = ViewBindings.findChildViewById(rootView, R.id.lblOverview) as AppCompatTextView?
                    ?: missingView(R.id.lblOverview)
                val lblPostedBy = ViewBindings.findChildViewById(rootView, R.id.lblPostedBy) as AppCompatTextView?
                    ?: missingView(R.id.lblPostedBy)
                val lblPostedByName = ViewBindings.findChildViewById(rootView, R.id.lblPostedByName) as AppCompatTextView?
                    ?: missingView(R.id.lblPostedByName)
                val lblRelatedVideo = ViewBindings.findChildViewById(rootView, R.id.lblRelatedVideo) as AppCompatTextView?
                    ?: missingView(R.id.lblRelatedVideo)
                val lblTrailer = ViewBindings.findChildViewById(rootView, R.id.lblTrailer) as AppCompatTextView?
                    ?: missingView(R.id.lblTrailer)
                val lyHeader = ViewBindings.findChildViewById(rootView, R.id.lyHeader) as LinearLayout?
                    ?: missingView(R.id.lyHeader)
                val lyPlayer = ViewBindings.findChildViewById(rootView, R.id.lyPlayer) as ConstraintLayout?
                    ?: missingView(R.id.lyPlayer)
                val lyPostedBy = ViewBindings.findChildViewById(rootView, R.id.lyPostedBy) as ConstraintLayout?
                    ?: missingView(R.id.lyPostedBy)
                val lySportInfo = ViewBindings.findChildViewById(rootView, R.id.lySportInfo) as ConstraintLayout?
                    ?: missingView(R.id.lySportInfo)
                val lyStatus = ViewBindings.findChildViewById(rootView, R.id.lyStatus) as LinearLayout?
                    ?: missingView(R.id.lyStatus)
                val lyTrailer = ViewBindings.findChildViewById(rootView, R.id.lyTrailer) as ConstraintLayout?
                    ?: missingView(R.id.lyTrailer)
                val playerView = ViewBindings.findChildViewById(rootView, R.id.player_view) as PlayerView?
                    ?: missingView(R.id.player_view)
                val rvCaster = ViewBindings.findChildViewById(rootView, R.id.rvCaster) as RecyclerView?
                    ?: missingView(R.id.rvCaster)
                val rvGenres = ViewBindings.findChildViewById(rootView, R.id.rvGenres) as RecyclerView?
                    ?: missingView(R.id.rvGenres)
                val rvRelatedSports = ViewBindings.findChildViewById(rootView, R.id.rvRelatedSports) as RecyclerView?
                    ?: missingView(R.id.rvRelatedSports)
                val tabIndicator = ViewBindings.findChildViewById(rootView, R.id.tab_indicator) as TabLayout?
                    ?: missingView(R.id.tab_indicator)
                // tlb_sport_highlight is also found as a plain View and wrapped by
                // HomeSectionBinding.bindAppBar, which puts a nested binding into the result.
                val _tlb_sport_highlight = ViewBindings.findChildViewById<View>(rootView, R.id.tlb_sport_highlight)
                    ?: missingView(R.id.tlb_sport_highlight)
                val tlbSportHighlight = HomeSectionBinding.bindAppBar(_tlb_sport_highlight)
                val tvCount = ViewBindings.findChildViewById(rootView, R.id.tvCount) as AppCompatTextView?
                    ?: missingView(R.id.tvCount)
                val tvMovieTitle = ViewBindings.findChildViewById(rootView, R.id.tvMovieTitle) as AppCompatTextView?
                    ?: missingView(R.id.tvMovieTitle)
                val tvPlayerTitle = ViewBindings.findChildViewById(rootView, R.id.tvPlayerTitle) as AppCompatTextView?
                    ?: missingView(R.id.tvPlayerTitle)
                val tvPostedByName = ViewBindings.findChildViewById(rootView, R.id.tvPostedByName) as AppCompatTextView?
                    ?: missingView(R.id.tvPostedByName)
                val tvRating = ViewBindings.findChildViewById(rootView, R.id.tvRating) as AppCompatTextView?
                    ?: missingView(R.id.tvRating)
                val tvReadMoreLess = ViewBindings.findChildViewById(rootView, R.id.tvReadMoreLess) as AppCompatTextView?
                    ?: missingView(R.id.tvReadMoreLess)
                val tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime) as AppCompatTextView?
                    ?: missingView(R.id.tvTime)
                val tvTrailerDuration = ViewBindings.findChildViewById(rootView, R.id.tvTrailerDuration) as AppCompatTextView?
                    ?: missingView(R.id.tvTrailerDuration)
                val tvTrailerName = ViewBindings.findChildViewById(rootView, R.id.tvTrailerName) as AppCompatTextView?
                    ?: missingView(R.id.tvTrailerName)
                val vpMovie = ViewBindings.findChildViewById(rootView, R.id.vpMovie) as ViewPager2?
                    ?: missingView(R.id.vpMovie)
                // vwOne and vwTwo are only required to exist, so they need no cast.
                val vwOne = ViewBindings.findChildViewById<View>(rootView, R.id.vwOne) ?: missingView(R.id.vwOne)
                val vwTwo = ViewBindings.findChildViewById<View>(rootView, R.id.vwTwo) ?: missingView(R.id.vwTwo)
                // The root cast throws ClassCastException if the layout's top element is not a
                // ConstraintLayout. The arguments are positional, so their order must match the
                // constructor's parameter order exactly.
                ActivitySportDetailBinding(
                    rootView as ConstraintLayout,
                    adsBanner,
                    btnDownload,
                    btnMyWatchlist,
                    btnViewAll,
                    btnWatch,
                    cvRelatedSports,
                    ivPostedBy,
                    ivTrailer,
                    lblGenres,
                    lblOverview,
                    lblPostedBy,
                    lyPostedBy,
                    lyTrailer,
                    playerView,
                    rvGenres,
                    rvRelatedSports,
                    tabIndicator,
                    tlbSportHighlight,
                    tvCount,
                    tvMovieTitle,
                    tvPostedByName,
                    tvReadMoreLess,
                    tvTime,
                    tvTrailerDuration,
                    tvTrailerName,
                    vpMovie,
                    vwOne,
                    vwTwo
                )
            }
            // These are the three objects a ViewModelProvider takes. The groups do not repeat
            // strictly every three: 10 and 11 both give the factory, 21 and 22 the store, and 23
            // and 24 the extras.
            1, 4, 7, 10, 11, 14, 17, 20, 25 -> activity.defaultViewModelProviderFactory
            // The store is read from the activity at call time. ComponentActivity throws
            // IllegalStateException if this happens before the activity is attached to its
            // application.
            2, 5, 8, 12, 15, 18, 21, 22, 26 -> activity.viewModelStore
            // The extras are built from the activity's current state on each call, so two calls
            // may return different objects.
            3, 6, 9, 13, 16, 19, 23, 24, 27 -> activity.defaultViewModelCreationExtras
            else -> activity.defaultViewModelProviderFactory
        }
    }
}
