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
import com.google.android.material.tabs.TabLayout

/**
 * Views of activity_sport_detail, in the order SportDetailViewSource (type 0) passes them; each
 * property is named for its role on the sport detail screen.
 */
class ActivitySportDetailBinding(
    val root: ConstraintLayout,
    val layoutAdsBanner: AdsBannerBinding,
    val btnDownload: MaterialButton,
    val btnAddList: MaterialButton,
    /** btn_view_all, the related sports' view all (SportDetailClickListener kind 11). */
    val btnFavourite: MaterialButton,
    /** btnWatch, which starts the full video (SportDetailClickListener kind 10, the watch request). */
    val btnShare: MaterialButton,
    val layoutRelated: MaterialCardView,
    val imgPartner: AppCompatImageView,
    val ivTrailer: AppCompatImageView,
    val tvCategoryTitle: AppCompatTextView,
    val tvDescriptionTitle: AppCompatTextView,
    val tvPartnerTitle: AppCompatTextView,
    val layoutPartner: ConstraintLayout,
    val layoutTrailer: ConstraintLayout,
    val playerView: PlayerView,
    val rvCategory: RecyclerView,
    val rvRelated: RecyclerView,
    val tabIndicator: TabLayout,
    val toolbarLayout: HomeSectionBinding,
    val tvViewCount: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val tvPartnerName: AppCompatTextView,
    val tvDescription: AppCompatTextView,
    val tvDuration: AppCompatTextView,
    val tvTrailerDuration: AppCompatTextView,
    val tvTrailerName: AppCompatTextView,
    val pagerDetailImage: ViewPager2,
    val viewDurationDivider: View,
    val vwTwo: View,
) {
    /** The download button (btnDownload). */
    val downloadButton: MaterialButton get() = btnDownload
}
