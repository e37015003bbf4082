package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.lorrovia.yatha.R

/**
 * Views of activity_movie_detail, in the order MovieDetailProvider (kind 0) passes them; each
 * property is named for its role on the movie detail screen.
 */
class ActivityMovieDetailBinding(
    val root: ConstraintLayout,
    val layoutAdsBanner: AdsBannerBinding,
    val btnDownload: MaterialButton,
    val btnMyList: MaterialButton,
    val btnViewAll: MaterialButton,
    val btnWatch: MaterialButton,
    val chipGroupSize: ChipGroup,
    val cvWaterMark: MaterialCardView,
    val layoutRelated: MaterialCardView,
    val ivLock: AppCompatImageView,
    val ivPlayerLogo: AppCompatImageView,
    val ivPartner: AppCompatImageView,
    val ivTrailerThumbnail: AppCompatImageView,
    val tvCastTitle: AppCompatTextView,
    val tvCategoryTitle: AppCompatTextView,
    val tvDescriptionTitle: AppCompatTextView,
    val cvPartner: AppCompatTextView,
    val layoutPartner: ConstraintLayout,
    val layoutTrailer: ConstraintLayout,
    val playerView: PlayerView,
    val rvCast: RecyclerView,
    val rvCategory: RecyclerView,
    val rvRelated: RecyclerView,
    val tabIndicator: TabLayout,
    val toolbarLayout: HomeSectionBinding,
    val tvViews: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val tvWaterMark: AppCompatTextView,
    val tvPartnerName: AppCompatTextView,
    val tvDescription: AppCompatTextView,
    val tvDuration: AppCompatTextView,
    val tvTrailer: AppCompatTextView,
    val tvTrailerDuration: AppCompatTextView,
    val tvTrailerName: AppCompatTextView,
    val vpImages: ViewPager2,
    val dividerDuration: View,
    val layoutPlayerOverlay: View,
) {
    /** The download button (btnDownload). */
    val downloadButton: MaterialButton get() = btnDownload

    /** The share button (btnShare), looked up on first use. */
    val btnShare: MaterialButton by lazy { root.findViewById<MaterialButton>(R.id.btnShare)!! }
}
