/*
 * Binds the sports tab layout, whose LinearLayout root holds the tab buttons, banners, live
 * matches, playlists and web view. inflate passes a parentless inflation straight to bind. bind
 * looks each id up in a fixed order inside a run block, updating id before each lookup, so a null
 * result leaves the block and the throw names the first missing id. The ads_banner include becomes
 * a nested AdsBannerBinding as soon as it is found, before the later ids are checked.
 */
package com.lorrovia.yatha.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.binding.AdsBannerBinding
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/**
 * Views of fragment_sports (the sports tab): the two tab buttons, banners, the ads banner
 * section, live matches, playlists, the loyalty button, and the web tab with its progress bar.
 */
class FragmentSportsBinding(
    private val rootView: LinearLayout,
    val englishPremierLeagueTab: MaterialButton,
    val balloonStarTab: MaterialButton,
    val loadingView: ProgressBar,
    val bannerPager: ViewPager,
    val adsBannerSection: AdsBannerBinding,
    val liveMatchesContainer: LinearLayout,
    val liveMatchesRecycler: RecyclerView,
    val playlistRecycler: RecyclerView,
    val moreButton: MaterialButton,
    val tabContent: View,
    val webView: WebView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * There is no parent overload here. The root is inflated with no parent, so its layout_
         * attributes are not applied until a caller adds it somewhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSportsBinding =
            bind(inflater.inflate(R.layout.fragment_sports, null, false))

        /** Fails naming the first required view the layout lacks. */
        @JvmStatic
        fun bind(root: View): FragmentSportsBinding {
            // Several field names differ from their layout ids. tabEnglishPremierLeague becomes
            // englishPremierLeagueTab, sportsLoading becomes loadingView and rvBanner becomes
            // bannerPager. A renamed id therefore has to be changed in this lookup, not in the
            // field name.
            var id = R.id.tabEnglishPremierLeague
            run {
                val englishPremierLeagueTab = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
                id = R.id.tabBalloonStar
                val balloonStarTab = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
                id = R.id.sportsLoading
                val loadingView = ViewBindings.findChildViewById<ProgressBar>(root, id) ?: return@run
                id = R.id.rvBanner
                val bannerPager = ViewBindings.findChildViewById<ViewPager>(root, id) ?: return@run
                id = R.id.ads_banner
                val adsBannerView = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                // Any exception bindAds throws passes out of bind unchanged. The message at the
                // end covers only the ids looked up in this function.
                val adsBannerSection = AdsBannerBinding.bindAds(adsBannerView)
                id = R.id.lyLiveMatches
                val liveMatchesContainer = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
                id = R.id.rvLiveMatches
                val liveMatchesRecycler = ViewBindings.findChildViewById<RecyclerView>(root, id) ?: return@run
                id = R.id.rvPlaylist
                val playlistRecycler = ViewBindings.findChildViewById<RecyclerView>(root, id) ?: return@run
                id = R.id.btnMore
                val moreButton = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
                id = R.id.lyTabContent
                // tabContent is kept as a plain View, so callers get no concrete layout type from
                // the binding.
                val tabContent = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                id = R.id.web_view
                val webView = ViewBindings.findChildViewById<WebView>(root, id) ?: return@run
                id = R.id.progress_bar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, id) ?: return@run
                // All lookups succeeded by this point. The root must still be a LinearLayout, or
                // the cast throws ClassCastException.
                return FragmentSportsBinding(
                    root as LinearLayout, englishPremierLeagueTab, balloonStarTab, loadingView, bannerPager,
                    adsBannerSection, liveMatchesContainer, liveMatchesRecycler, playlistRecycler, moreButton,
                    tabContent, webView, progressBar,
                )
            }
            // Reached only when a lookup returned null. id still holds that lookup's id, so its
            // resource name goes into the message.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
