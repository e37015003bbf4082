/*
 * Inflates the videos fragment layout and gathers its required child views into a
 * FragmentVideosBinding, checking each id in a fixed order. A shared id variable records which
 * view is being looked up. The first lookup that returns null leaves the run block, and the throw
 * at the end reports that id by its resource name. Some views are only checked for presence and
 * are not kept. Included sections are bound through their own binding classes. The nested TV offer
 * layout keeps its own id variable and throws straight away when one of its children is missing.
 */
package app.callbacks2

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorrovia.yatha.R
import app.binding.AdsBannerBinding
import com.lorrovia.yatha.databinding.FragmentVideosBinding
import com.lorrovia.yatha.databinding.PersonalizedSectionBinding
import com.lorrovia.yatha.databinding.FragmentVideosBinding.Section as SectionBinding
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * A stateless singleton that can be passed wherever a (LayoutInflater) -> FragmentVideosBinding
 * function is expected.
 */
object VideosBindingInflater : (LayoutInflater) -> FragmentVideosBinding {
    override fun invoke(p1: LayoutInflater): FragmentVideosBinding {

        // The layout is inflated with no parent and attachToParent set to false, so the caller
        // must attach the returned root; that root is later cast to ConstraintLayout.
        val view = p1.inflate(R.layout.fragment_videos, null, false)
        // Id of the view being looked up, reported when it is missing
        var id = R.id.ads_banner
        // return@run jumps to the throw below while id still names the failing view; only the
        // successful path returns from invoke inside this block.
        run {
            // findChildViewById searches the descendants of view for the id and returns null when
            // no match exists.
            val adsBannerView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            val adsBanner = AdsBannerBinding.bind(adsBannerView)
            id = R.id.btn_live_channel_view_all
            // This is a presence-only check: the button must exist but is not passed to the
            // binding.
            if ((ViewBindings.findChildViewById(view, id) as MaterialButton?) == null) return@run
            id = R.id.cl_banner_container
            if ((ViewBindings.findChildViewById(view, id) as RelativeLayout?) == null) return@run
            id = R.id.clGenre
            if ((ViewBindings.findChildViewById(view, id) as RelativeLayout?) == null) return@run
            id = R.id.cvAllLive
            val allLiveCard = (ViewBindings.findChildViewById(view, id) as MaterialCardView?) ?: return@run
            id = R.id.cvGenre
            if ((ViewBindings.findChildViewById(view, id) as MaterialCardView?) == null) return@run
            id = R.id.cvLiveChannel
            val liveChannelCard = (ViewBindings.findChildViewById(view, id) as MaterialCardView?) ?: return@run
            id = R.id.cvPopularLive
            if ((ViewBindings.findChildViewById(view, id) as MaterialCardView?) == null) return@run
            id = R.id.flb
            if ((ViewBindings.findChildViewById(view, id) as FlexboxLayout?) == null) return@run
            id = R.id.lblAllLive
            if ((ViewBindings.findChildViewById(view, id) as AppCompatTextView?) == null) return@run
            id = R.id.lblLiveChannel
            if ((ViewBindings.findChildViewById(view, id) as AppCompatTextView?) == null) return@run
            id = R.id.lblPopularLive
            if ((ViewBindings.findChildViewById(view, id) as AppCompatTextView?) == null) return@run
            id = R.id.lblTitle
            if ((ViewBindings.findChildViewById(view, id) as AppCompatTextView?) == null) return@run
            id = R.id.lyHeader
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@run
            id = R.id.lyLatestMovie
            val latestMovieView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The same Section binding type wraps both lyLatestMovie and lyPopularMovie.
            val latestMovie = SectionBinding.bind(latestMovieView)
            id = R.id.lyLive
            val liveLayout = (ViewBindings.findChildViewById(view, id) as ConstraintLayout?) ?: return@run
            id = R.id.lyMain
            val mainLayout = (ViewBindings.findChildViewById(view, id) as ConstraintLayout?) ?: return@run
            id = R.id.lyOfferForYOu
            val offerForYouView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The same binding class as adsBanner is used here, but it is built through
            // bindOfferForYou instead of bind.
            val offerForYou = AdsBannerBinding.bindOfferForYou(offerForYouView)
            id = R.id.lyOfferForYOuTV
            val offerTvView = ViewBindings.findChildViewById<View>(view, id) ?: return@run

            // The included TV offer layout reports its own missing views
            var offerId = R.id.lblOfferForYou
            // The labelled run lets a missing child return null from this inner block alone. The
            // elvis then throws with offerId, so the message names the view inside the included
            // layout rather than lyOfferForYOuTV.
            val offerForYouTv = run offer@{
                if ((ViewBindings.findChildViewById(offerTvView, offerId) as AppCompatTextView?) == null) return@offer null
                // The cast comes after the first check, so a root of another type fails with
                // ClassCastException instead of the missing-view message.
                val offerTvLayout = offerTvView as ConstraintLayout
                offerId = R.id.offer_for_you_page_indicator
                val pageIndicator = (ViewBindings.findChildViewById(offerTvView, offerId) as DotsIndicator?) ?: return@offer null
                offerId = R.id.rl_banner_container
                if ((ViewBindings.findChildViewById(offerTvView, offerId) as RelativeLayout?) == null) return@offer null
                offerId = R.id.vp_package_banner
                val packagePager = (ViewBindings.findChildViewById(offerTvView, offerId) as ViewPager?) ?: return@offer null
                // Only the root, the page indicator and the pager are kept; the label and the
                // banner container were checked and then dropped.
                AdsBannerBinding(offerTvLayout, pageIndicator, packagePager)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + offerTvView.resources.getResourceName(offerId)
            )

            id = R.id.lyPersonalized
            val personalizedView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            val personalized = PersonalizedSectionBinding.bind(personalizedView)
            id = R.id.lyPopularMovie
            val popularMovieView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            val popularMovie = SectionBinding.bind(popularMovieView)
            id = R.id.lyScrollView
            val scrollView = (ViewBindings.findChildViewById(view, id) as NestedScrollView?) ?: return@run
            id = R.id.pageGenre
            // pageGenre and page_indicator_popular are kept, while page_indicator in between is
            // only checked for presence.
            val genreIndicator = (ViewBindings.findChildViewById(view, id) as SpringDotsIndicator?) ?: return@run
            id = R.id.page_indicator
            if ((ViewBindings.findChildViewById(view, id) as SpringDotsIndicator?) == null) return@run
            id = R.id.page_indicator_popular
            val popularIndicator = (ViewBindings.findChildViewById(view, id) as SpringDotsIndicator?) ?: return@run
            id = R.id.rvBanner
            val bannerPager = (ViewBindings.findChildViewById(view, id) as ViewPager?) ?: return@run
            id = R.id.rvHome
            val homeList = (ViewBindings.findChildViewById(view, id) as RecyclerView?) ?: return@run
            id = R.id.rvLive
            val liveList = (ViewBindings.findChildViewById(view, id) as RecyclerView?) ?: return@run
            id = R.id.rvLiveChannel
            val liveChannelList = (ViewBindings.findChildViewById(view, id) as RecyclerView?) ?: return@run
            id = R.id.tabLive
            val tabLive = (ViewBindings.findChildViewById(view, id) as MaterialButton?) ?: return@run
            id = R.id.tabMovie
            val tabMovie = (ViewBindings.findChildViewById(view, id) as MaterialButton?) ?: return@run
            id = R.id.tabSeries
            val tabSeries = (ViewBindings.findChildViewById(view, id) as MaterialButton?) ?: return@run
            id = R.id.tvliveStatus
            if ((ViewBindings.findChildViewById(view, id) as AppCompatTextView?) == null) return@run
            id = R.id.vp_banner
            if ((ViewBindings.findChildViewById(view, id) as ViewPager?) == null) return@run
            id = R.id.vpGenre
            val genrePager = (ViewBindings.findChildViewById(view, id) as WrapContentHeightViewPager?) ?: return@run
            id = R.id.vpPopularLive
            val popularLivePager = (ViewBindings.findChildViewById(view, id) as ViewPager?) ?: return@run
            // The argument order must match the FragmentVideosBinding constructor, and views that
            // were only checked for presence are left out. The root cast assumes fragment_videos
            // has a ConstraintLayout at its top.
            return FragmentVideosBinding(
                view as ConstraintLayout, adsBanner,
                allLiveCard, liveChannelCard, latestMovie, liveLayout, mainLayout, offerForYou,
                offerForYouTv, personalized, popularMovie, scrollView, genreIndicator,
                popularIndicator, bannerPager, homeList, liveList,
                liveChannelList, tabLive, tabMovie, tabSeries,
                genrePager, popularLivePager
            )
        }
        // This line is reached only when a lookup above ended the run block early. getResourceName
        // turns the numeric id into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
