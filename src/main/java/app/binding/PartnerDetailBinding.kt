package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Views of activity_partner_detail, in the order PartnerDetailProvider (case 0) passes them; each
 * property is named for its role on the partner screen.
 */
class PartnerDetailBinding(
    val root: ConstraintLayout,
    val adsBannerLayout: AdsBannerBinding,
    val viewMoreTypeText: MaterialButton,
    val categoryLayout: MaterialCardView,
    val logoLayout: MaterialCardView,
    val contentLayout: NestedScrollView,
    val headerLayout: ConstraintLayout,
    val backButton: MaterialButton,
    val logoImage: AppCompatImageView,
    val latestSeriesSection: SectionBinding,
    val latestMovieSection: SectionBinding,
    val popularMovieSection: SectionBinding,
    val popularSeriesSection: SectionBinding,
    val categoryTabs: SpringDotsIndicator,
    val bannerViewPager: ViewPager,
    val playlistRecyclerView: RecyclerView,
    val totalMovieText: AppCompatTextView,
    val titleText: AppCompatTextView,
    val categoryViewPager: WrapContentHeightViewPager,
    val vw: View,
    val vwOne: View,
)
