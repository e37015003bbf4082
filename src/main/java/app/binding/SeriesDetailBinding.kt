/*
 * Holds the series detail views, all found beforehand and passed in through the constructor. The
 * class has no inflate or bind of its own, so it never fails on a missing view; a view passed in
 * the wrong order shows up only where it is used. adsBanner and tlbSeriesDetail are nested
 * bindings kept as they are given. downloadButton and episodeViewPager are getters over
 * btnDownload and vpEpisode, so both names always reach the same view, and a change made through
 * one is seen through the other.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import base.ViewBindingBase
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Views of the series detail screen, as SeriesDetailSupplier2 binds them: player and trailer, title and overview, episodes pager and season spinner, cast, genres, related titles, the action buttons and the ads banner.
 */
class SeriesDetailBinding(
    val rootView: ConstraintLayout,
    val adsBanner: AdsBannerBinding,
    val btnDownload: MaterialButton,
    val btnMyWatchlist: MaterialButton,
    val btnViewAll: MaterialButton,
    val btnWatch: MaterialButton,
    val chipSize: ChipGroup,
    val cvEpisode: MaterialCardView,
    val cvPlayerLogo: MaterialCardView,
    val cvRelatedMovie: MaterialCardView,
    val ivArrowBottomAction: AppCompatImageView,
    val ivPlayerLogo: AppCompatImageView,
    val ivPostedBy: AppCompatImageView,
    val ivTrailer: AppCompatImageView,
    val lblCast: AppCompatTextView,
    val lblGenres: AppCompatTextView,
    val lblOverview: AppCompatTextView,
    val lblPostedBy: AppCompatTextView,
    val lyPostedBy: ConstraintLayout,
    val lyTrailer: ConstraintLayout,
    val pageIndicatorEpisode: SpringDotsIndicator,
    val playerView: PlayerView,
    val rvCaster: RecyclerView,
    val rvGenres: RecyclerView,
    val rvRelatedMovie: RecyclerView,
    val spnSeason: AppCompatSpinner,
    val tabLayout: TabLayout,
    val tlbSeriesDetail: HomeSectionBinding,
    val tvCount: AppCompatTextView,
    val tvMovieTitle: AppCompatTextView,
    val tvPlayerLogoName: AppCompatTextView,
    val tvPostedByName: AppCompatTextView,
    val tvReadMoreLess: AppCompatTextView,
    val tvShowEpisode: AppCompatTextView,
    val tvTime: AppCompatTextView,
    val tvTrailer: AppCompatTextView,
    val tvTrailerDuration: AppCompatTextView,
    val tvTrailerName: AppCompatTextView,
    val vpEpisode: WrapContentHeightViewPager,
    val vpMovie: ViewPager2,
    val vwOne: View,
    val vwTwo: View,
) : ViewBinding, ViewBindingBase {
    // Returns the root typed as View. The public rootView keeps its ConstraintLayout type for
    // callers that need it.
    override fun getRoot(): View = rootView

    /** The download button (btnDownload). */
    val downloadButton: MaterialButton get() = btnDownload

    /** The episode pager (vpEpisode). */
    val episodeViewPager: WrapContentHeightViewPager get() = vpEpisode
}
