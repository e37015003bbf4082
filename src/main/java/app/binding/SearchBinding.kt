/*
 * Holds the search screen's views, all found beforehand and passed in through the constructor. The
 * class has no inflate or bind of its own and looks nothing up, so the caller must pass each view
 * from activity_search in the declared order. The section and shorts parameters are nested
 * bindings kept as they are given, and searchInput is a second name for the same etSearch object.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.ViewBindingBase
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Views of activity_search, as SearchViewFactory binds them: the search field with its clear button, the keyword and result scroll areas, the filter, genre, artist, partner and live channel lists, and the result sections.
 */
class SearchBinding(
    val rootView: ConstraintLayout,
    val btnClear: AppCompatImageView,
    val cvCastAndDirector: MaterialCardView,
    val cvGenre: MaterialCardView,
    val cvLiveChannel: MaterialCardView,
    val cvPartners: MaterialCardView,
    val etSearch: AppCompatEditText,
    val ivShowResult: AppCompatImageView,
    val lblShowResult: AppCompatTextView,
    val lblShowResultDesc: AppCompatTextView,
    val lyKeyword: NestedScrollView,
    val sectionLiveMatch: SectionBinding,
    val sectionMovies: SectionBinding,
    val lySearchResult: NestedScrollView,
    val sectionSeries: SectionBinding,
    val homeSectionShorts: HomeSectionBinding,
    val sectionSport: SectionBinding,
    val pageGenre: SpringDotsIndicator,
    val rvArtist: RecyclerView,
    val rvFilterBy: RecyclerView,
    val rvFilterByGenre: RecyclerView,
    val rvKeyWord: RecyclerView,
    val rvLiveChannel: RecyclerView,
    val rvPartner: RecyclerView,
    val tlbClose: AppCompatImageView,
    val tvResult: AppCompatTextView,
    val vpGenre: WrapContentHeightViewPager,
    val vwFilterBy: View,
) : ViewBinding, ViewBindingBase {
    /**
     * Returns the ConstraintLayout it was built with, typed as View. rootView is also public, so a
     * caller that needs the ConstraintLayout type reads it directly.
     */
    override fun getRoot(): View = rootView

    /** The search field (etSearch). */
    val searchInput: AppCompatEditText get() = etSearch
}
