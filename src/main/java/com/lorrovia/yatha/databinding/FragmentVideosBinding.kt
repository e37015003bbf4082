/*
 * Holds typed references to the views of the fragment_videos layout, so callers don't look them up
 * by id. inflate inflates the layout without attaching it, adds it to the parent itself when
 * asked, and hands the root to bind. bind looks up each required child in a fixed order and
 * records the id it is about to look for. The first missing child aborts the run block, and the
 * thrown NullPointerException names that id. Nested sub-layouts are wrapped by their own bind
 * helpers: Section, AdsBannerBinding and PersonalizedSectionBinding.
 */
package com.lorrovia.yatha.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.binding.AdsBannerBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Views of fragment_videos (the videos tab): the movie/series/live tab buttons, the banner pager,
 * ads and package banners, genre pager, latest/popular/recommended rows, playlists and the live
 * channel lists.
 */
class FragmentVideosBinding(
    private val rootView: ConstraintLayout,
    val adsBannerLayout: AdsBannerBinding,
    val popularLiveLayout: MaterialCardView,
    val liveChannelLayout: MaterialCardView,
    val latestSection: Section,
    val liveContentLayout: ConstraintLayout,
    val movieContentLayout: ConstraintLayout,
    val packageBannerLayout: AdsBannerBinding,
    val livePackageBannerLayout: AdsBannerBinding,
    val personalizedSection: PersonalizedSectionBinding,
    val popularSection: Section,
    val scrollContainer: NestedScrollView,
    val genreIndicator: SpringDotsIndicator,
    val liveIndicator: SpringDotsIndicator,
    val bannerPager: ViewPager,
    val rvPlaylists: RecyclerView,
    val rvPopularLive: RecyclerView,
    val rvLiveChannels: RecyclerView,
    val btnLive: MaterialButton,
    val btnMovie: MaterialButton,
    val btnSeries: MaterialButton,
    val genrePager: WrapContentHeightViewPager,
    val livePager: ViewPager,
) : ViewBinding {
    /**
     * Returns the root passed to the constructor, the inflated layout itself.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * A titled row (lyLatestMovie, lyPopularMovie): the card hidden through vParent, its
     * view-all icon, list and title.
     */
    class Section(
        val vParent: MaterialCardView,
        val ivViewAll: ImageView,
        val rvContent: RecyclerView,
        val tvTitle: AppCompatTextView,
    ) {
        companion object {
            @JvmStatic
            fun bind(root: View): Section {
                // id always holds the id being looked up, so the throw after the run block reports
                // the one that was missing.
                var id = R.id.btn_view_all
                run {
                    // return@run leaves only the run block and falls through to the throw; only
                    // the full success path returns from bind.
                    val ivViewAll = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
                    id = R.id.rvItem
                    val rvContent = ViewBindings.findChildViewById<RecyclerView>(root, id) ?: return@run
                    id = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
                    // root is cast without a check, so a root of another type fails with
                    // ClassCastException rather than the missing-view message.
                    return Section(root as MaterialCardView, ivViewAll, rvContent, tvTitle)
                }
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVideosBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideosBinding {
            // Inflating with attach false returns the layout's own root rather than parent;
            // attaching afterwards keeps that root as the value bind needs.
            val root = inflater.inflate(R.layout.fragment_videos, parent, false)
            // When parent is null, nothing is attached even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Fails naming the first required view the layout lacks. */
        @JvmStatic
        fun bind(root: View): FragmentVideosBinding {
            var id = R.id.ads_banner
            run {
                // The six sub-layouts are taken as plain Views and wrapped only after every lookup
                // here succeeds. A child missing inside one of them then fails in that helper's
                // own bind; for Section, the message names the inner id.
                val adsBannerView = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                id = R.id.cvAllLive
                val popularLiveLayout = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@run
                id = R.id.cvLiveChannel
                val liveChannelLayout = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@run
                id = R.id.lyLatestMovie
                val latestView = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                id = R.id.lyLive
                val liveContentLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
                id = R.id.lyMain
                val movieContentLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
                id = R.id.lyOfferForYOu
                // lyOfferForYOu and lyOfferForYOuTV both go through bindOfferForYou and become
                // packageBannerLayout and livePackageBannerLayout, in that order.
                val offerView = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                id = R.id.lyOfferForYOuTV
                val offerTvView = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                id = R.id.lyPersonalized
                val personalizedView = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                id = R.id.lyPopularMovie
                val popularView = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                id = R.id.lyScrollView
                val scrollContainer = ViewBindings.findChildViewById<NestedScrollView>(root, id) ?: return@run
                id = R.id.pageGenre
                val genreIndicator = ViewBindings.findChildViewById<SpringDotsIndicator>(root, id) ?: return@run
                id = R.id.page_indicator_popular
                val liveIndicator = ViewBindings.findChildViewById<SpringDotsIndicator>(root, id) ?: return@run
                id = R.id.rvBanner
                val bannerPager = ViewBindings.findChildViewById<ViewPager>(root, id) ?: return@run
                id = R.id.rvHome
                val rvPlaylists = ViewBindings.findChildViewById<RecyclerView>(root, id) ?: return@run
                id = R.id.rvLive
                val rvPopularLive = ViewBindings.findChildViewById<RecyclerView>(root, id) ?: return@run
                id = R.id.rvLiveChannel
                val rvLiveChannels = ViewBindings.findChildViewById<RecyclerView>(root, id) ?: return@run
                id = R.id.tabLive
                val btnLive = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
                id = R.id.tabMovie
                val btnMovie = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
                id = R.id.tabSeries
                val btnSeries = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
                id = R.id.vpGenre
                val genrePager = ViewBindings.findChildViewById<WrapContentHeightViewPager>(root, id) ?: return@run
                id = R.id.vpPopularLive
                val livePager = ViewBindings.findChildViewById<ViewPager>(root, id) ?: return@run
                // Arguments must follow the constructor's parameter order. Several neighbours
                // share a type (three AdsBannerBinding, two Section, two SpringDotsIndicator,
                // three MaterialButton), so a swap still compiles but binds the wrong view.
                return FragmentVideosBinding(
                    root as ConstraintLayout, AdsBannerBinding.bindAds(adsBannerView),
                    popularLiveLayout, liveChannelLayout, Section.bind(latestView), liveContentLayout,
                    movieContentLayout, AdsBannerBinding.bindOfferForYou(offerView),
                    AdsBannerBinding.bindOfferForYou(offerTvView), PersonalizedSectionBinding.bind(personalizedView),
                    Section.bind(popularView), scrollContainer, genreIndicator, liveIndicator, bannerPager,
                    rvPlaylists, rvPopularLive, rvLiveChannels, btnLive, btnMovie, btnSeries, genrePager, livePager,
                )
            }
            // getResourceName gives the full package:id/entry form, so a missing rvHome yields a
            // message ending in id/rvHome.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
