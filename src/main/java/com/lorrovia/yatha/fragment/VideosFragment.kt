/*
 * Runs a home screen with movie, series and live tabs. Each tab switch hides both content sections
 * and asks a view model for data. The LiveData observers registered in onCreateView pass each
 * response to one of three handlers, which fill the banners, rows, package banners and popups and
 * show the section again. setUpCallApi picks the tab from pending AppState flags; it runs on any
 * activity result, on a VIDEOS_REFRESH fragment result, and in onResume when RefreshTracker holds
 * a new timestamp. Two handlers on the calling thread's looper carry the timed work: one advances
 * the top banner pager, the other shows the response's popups one after another. onStop cancels
 * both handlers, and onResume restarts them.
 */
package com.lorrovia.yatha.fragment

import com.lorrovia.yatha.activities.EditPersonalizedActivity
import com.lorrovia.yatha.activities.ViewMoreActivity
import app.enums.PopupStatus
import enums.BannerAction
import app.adapter.AdsBannerPagerAdapter
import app.adapter.BannerPagerAdapter
import app.adapter.BannerPagerAdapter2
import app.adapter.CategoryPagerAdapter
import app.adapter.GridHolderFactory
import app.adapter.ItemViewHolderFactory
import app.adapter.LiveChannelHolderFactory
import adapters.LivePagerAdapter
import adapters.VideosSectionAdapter
import app.home.newIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.h0
import android.support.v4.media.session.n0
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.callbacks2.VideosFragmentBase
import app.listener.ModeListener
import app.listener.PageListener
import com.lorrovia.yatha.R
import com.bumptech.glide.c_2
import com.lorrovia.yatha.activities.MainActivity
import app.crash.AppBridge
import app.ui2.MediaIntentHelper
import app.callbacks2.PopupDispatchRunnable
import app.callbacks2.VideosClickListener
import com.lorrovia.yatha.activities.MovieListByArtistActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.databinding.FragmentVideosBinding
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PackageBannerItemVO
import com.lorrovia.yatha.model.PackageBannerVO
import com.lorrovia.yatha.model.PopupVO
import com.lorrovia.yatha.network.request.ContentRequest
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.network.request.SavePopupRequest
import com.lorrovia.yatha.network.response.ContentResponse
import com.lorrovia.yatha.network.response.LiveChannelNewResponse
import com.lorrovia.yatha.network.response.LiveTVListResponse
import com.bumptech.glide.f_2.H
import com.bumptech.glide.user
import com.bumptech.glide.logErrorWithTag
import viewbinding.ViewBindingDelegate as FragmentViewBindingDelegate
import app.dialog.LoadingDialog
import app.util.gone
import app.util.visible
import kotlinx.coroutines.launch
import listeners.AdsBannerDelegate
import listeners.CategoryClickListener
import listeners.LoginRedirectListener
import listeners.PackageDelegate
import listeners.PackageGridDelegate
import listeners.VideoDelegate
import app.state.AppState
import app.callback.ClickCallback
import refresh.RefreshTracker
import types.VideoCategory
import app.viewmodel.AccountViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.ContentRequestViewModel
import app.viewmodel.PopupViewModel
import app.viewmodel.SettingsViewModel2

/**
 * Implements the listener interfaces that its adapters, pagers and popup helpers receive as this,
 * so item clicks, popup actions and banner events all come back to this class.
 */
class VideosFragment : VideosFragmentBase(),VideoDelegate,ClickCallback,CategoryClickListener,AdsBannerDelegate,PackageGridDelegate,
    PackageDelegate,LoginRedirectListener,ModeListener,PageListener {

    /** The component this fragment injects from (HiltFragmentBase keeps it). */
    override fun generatedComponent(): Any = componentInstance()

    /**
     * Created by the delegate from FragmentVideosBinding.inflate, and onCreateView returns its
     * root. Every method here reads views through binding, so each one relies on the view having
     * been created.
     */
    val binding by FragmentViewBindingDelegate(FragmentVideosBinding::inflate)

    /**
     * The reference is taken once, when the fragment is constructed; handleContentResponse reads
     * its sessionId to decide whether the recommended card appears.
     */
    private val loginUser = user


    /**
     * Provides loadHome, the ads banner list and the result LiveData. handleContentResponse writes
     * into adsBannerList, which makes the ads observer refill the strip.
     */
    private val videosViewModel: AccountViewModel by viewModels()

    private lateinit var mActivity: MainActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException under any other host activity. mActivity is later
        // passed to the guest sheet and error helpers, and it selects the videos tab on popup
        // action 6.
        mActivity = context as MainActivity
    }


    override fun onPopupAction(data: PopupVO) {
        // The click is saved before branching, so it is recorded for every action type, including
        // the live one.
        popupViewModel.savePopup(SavePopupRequest(data.id, PopupStatus.CLICK_TO_ACTION.value))
        // Action type 6 opens the live channel tab
        if (data.actionType == 6) {
            // switchContentType does not reset this flag, so the next setUpCallApi call consumes
            // it and opens the live tab instead of the default movie tab.
            AppState.liveChannelRequest = 1

            mActivity.selectVideosTab()
            switchContentType(VideoCategory.LIVE)
            return
        }
        // Every action type other than 6 goes to handlePopupAction, and the popup chain is not
        // advanced here.
        handlePopupAction(data)

    }

    override fun onPopupDismiss(data: PopupVO, index:Int) {
        // The dismissal is recorded first. After that the popup at index is scheduled with the
        // between interval.
        popupViewModel.savePopup(SavePopupRequest(data.id, PopupStatus.DISMISS.value))
        // The chain ends once index passes the last entry; with three popups, index 3 fails
        // lastIndex 2 >= 3 and nothing more is shown.
        if (popups.lastIndex >= index) {
            showPopup(popups[index], index, false)
        }
    }

    /**
     * These are lazy, so they are first built when onCreateView attaches them to their
     * RecyclerViews. handleLiveChannelResponse later feeds them the popular and full live channel
     * lists.
     */
    private val popularLiveAdapter by lazy { GridHolderFactory(this@VideosFragment) }
    private val liveChannelAdapter by lazy { LiveChannelHolderFactory(this@VideosFragment) }
    /**
     * Serves the movie and series tabs. fetchContent results arrive on contentResponse, which
     * onCreateView routes to handleContentResponse.
     */
    private val liveViewModel: ContentRequestViewModel by viewModels()
    /**
     * Serves the live tab. loadLiveChannels runs in its scope, and its liveChannelResponse and
     * liveTvResponse are observed separately.
     */
    private val contentViewModel: SettingsViewModel2 by viewModels()
    private lateinit var parentAdapter: VideosSectionAdapter
    private lateinit var mPersonalizedAdapter: VideosSectionAdapter
    private lateinit var mLatestMovieAdapter: VideosSectionAdapter
    private lateinit var mPopularAdapter: VideosSectionAdapter
    /**
     * Unlike the other adapters, this one is assigned only by setBannerVisible(true), so each
     * handler calls that before bannerAdapter.setBanners. Reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var bannerAdapter: BannerPagerAdapter2
    /**
     * Assigned only when a content response carries a non-empty category list; each such response
     * builds a new one.
     */
    private lateinit var genreViewPagerAdapter: CategoryPagerAdapter
    private lateinit var mAdapter: ItemViewHolderFactory
    private lateinit var mLiveVPAdapter: LivePagerAdapter

    /**
     * setupListeners shows this dialog and setupViews dismisses it. Every response handler
     * dismisses it first, even for a null response.
     */
    lateinit var mLoading: LoadingDialog

    /**
     * Read by the top pager's lambda and by onResume. It is replaced by each non-empty banner list
     * from either the content or the live response.
     */
    var banners: List<BannerVO> = ArrayList()

    /**
     * A single instance, refilled in place by the ads observer, so the lambda given to the ads
     * pager always reads the current entries.
     */
    private val adsBanners = ArrayList<AdsBannerVO>()

    /**
     * Lazy because requireContext needs the fragment to be attached; onCreateView is its first
     * use. A click on an ad is saved as BannerAction.CLICK through saveBannerAction.
     */
    private val adsAdapter by lazy { AdsBannerPagerAdapter(requireContext(), this, this, this) { ads -> saveBannerAction(ads.id, BannerAction.CLICK) } }


    /**
     * The popups of the latest response. showPopup and onPopupDismiss index into it, and switching
     * to the movie or series tab empties it.
     */
    private var popups: MutableList<PopupVO> = ArrayList()
    /**
     * Non-null only while a popup is scheduled or was scheduled. onStop sets it back to null, and
     * onResume uses that null to decide whether a waiting popup has to be posted again.
     */
    private var popupHandler: Handler? = null
    /**
     * -1 means no popup is waiting. showPopup sets it, and the posted task resets it to -1 just
     * before the popup runs, so onResume re-posts only a popup that onStop cancelled before it
     * fired.
     */
    private var pendingPopupIndex = -1
    /**
     * Remembers which interval the waiting popup used, so the rescheduled popup in onResume waits
     * as long as the original would have.
     */
    private var pendingPopupNoDelay = true


    // Banner auto-scroll
    var autoScrollHandler: Handler? = null
    /**
     * Wait before the first popup of a response: 5000 ms by default, and replaced when a response
     * sends startTimeIntervalSecond.
     */
    private var startTimeIntervalMs: Long = 5000
    /**
     * Wait before each following popup, after a dismissal: 15000 ms by default, and replaced by
     * betweenTimeIntervalSecond.
     */
    private var betweenTimeIntervalMs: Long = 15000

    /**
     * Records each popup's CLICK_TO_ACTION or DISMISS status.
     */
    val popupViewModel: PopupViewModel by viewModels()
    private val bannerViewModel: BannerViewModel by viewModels()

    /**
     * Set first by switchContentType. The view-all helpers, onCategoryClick and videoCategory read
     * it to match the selected tab.
     */
    var currentContentType: VideoCategory = VideoCategory.MOVIE

    /** The selected tab (movies, series or live), as the list helpers name it. */
    val videoCategory: VideoCategory get() = currentContentType

    /** The popups of the current response, shown one after another. */
    val popupList: MutableList<PopupVO> get() = popups

    /** Placeholder rows handed out by the banner provider: an empty list, and the default one. */
    val emptyItems: MutableList<Any?> = ArrayList()
    val defaultItems: MutableList<Any?> = ArrayList()

    /**
     * Registered during construction, as the Activity Result API requires before the fragment
     * starts. Any result, whatever its code, reloads the current flags through setUpCallApi.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setUpCallApi()
        }

    /**
     * Marks a reload in AppState and asks for the home data. The outcome comes back on
     * videosViewModel.result, observed in onCreateView.
     */
    override fun onLoad() {
        AppState.reloadRequested = true
        videosViewModel.loadHome()
    }

    /**
     * Despite its name, this shows the loading dialog. It returns early if the dialog is already
     * added, so repeated calls never show it twice, and a failure is only printed.
     */
    override fun setupListeners() {
        try{
            if(mLoading.isAdded)
            {
                return
            }
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(mLoading)
            mLoading.show(transaction,"video_loading")
        }catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses the loading dialog and ignores any exception, so the response handlers can call it
     * whether or not the dialog is showing.
     */
    override fun setupViews() {
        try {
            mLoading.dismiss()
        } catch (_: Exception) {
        }
    }

    override fun onAdsBannerClick(data: AdsBannerVO) {
    }

    /** Click callback of the ads banner pager; handled like any ads banner click. */
    fun trackAdsBannerClick(data: AdsBannerVO) = onAdsBannerClick(data)

    override fun onResume() {
        super.onResume()
        "onResume is called".logErrorWithTag("GO_LIVE_CHANNEL")
        // Reload the content when a new refresh request was recorded
        val resumeTimestampNow = RefreshTracker.timestamp

        // A timestamp of 0 means no refresh was recorded, and a value equal to lastSetupId was
        // already handled. Only a new non-zero value reloads, and it is stored first so the next
        // resume skips it.
        if (resumeTimestampNow != 0L && resumeTimestampNow != lastSetupId) {
            "setUpCallApai() on Resume is called".logErrorWithTag("GO_LIVE_CHANNEL")

            lastSetupId = resumeTimestampNow
            setUpCallApi()
        }

        // Track analytics
        analyticsTracker.trackEvent("watch_view")

        // Restart the banner loop and any popup still waiting when the screen was stopped
        if (banners.isNotEmpty() && autoScrollHandler == null) {
            startBannerAutoScroll()
        }
        // If onStop cancelled a popup, for example index 1 still pending, it is posted again with
        // its saved interval; an index outside popups, such as -1 after it fired, does nothing.
        if (popupHandler == null && pendingPopupIndex in popups.indices) {
            showPopup(popups[pendingPopupIndex], pendingPopupIndex, pendingPopupNoDelay)
        }
    }

    /**
     * Both handlers are cancelled and set to null. onResume treats a null handler as the sign to
     * restart the banner loop or re-post the waiting popup.
     */
    override fun onStop() {
        super.onStop()

        // Clean auto-scroll handler
        autoScrollHandler?.let { handler ->
            handler.removeCallbacksAndMessages(null)
            autoScrollHandler = null
        }

        // Clean popup handler
        popupHandler?.let { handler ->
            handler.removeCallbacksAndMessages(null)
            popupHandler = null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener belongs to the parent fragment manager and is removed with the view
        // lifecycle, so a VIDEOS_REFRESH result sent later reloads through setUpCallApi only while
        // this view exists.
        parentFragmentManager.setFragmentResultListener("VIDEOS_REFRESH", viewLifecycleOwner) { _, _ ->
            setUpCallApi()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Setup UI - setup pagers, RecyclerViews, tab listeners and observers
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is the first access of the lazy adsAdapter, so it is created here, once the
        // fragment is attached.
        binding.adsBannerLayout.vpAdsBanner.adapter = adsAdapter
        binding.adsBannerLayout.adsIndicator.setViewPager(binding.adsBannerLayout.vpAdsBanner)
        
        // Both pagers get lambdas that read adsBanners and banners when called, so they see later
        // refills and reassignments of those fields.
        binding.adsBannerLayout.vpAdsBanner.h0({ adsBanners }, this::trackAdsBannerView)
        binding.bannerPager.h0({ banners }, this::trackBannerView)
        mLiveVPAdapter = LivePagerAdapter(requireContext(),this)
        binding.livePager.adapter = mLiveVPAdapter
        binding.liveIndicator.setViewPager(binding.livePager)
        parentAdapter = VideosSectionAdapter(this@VideosFragment, 1)
        mPersonalizedAdapter = VideosSectionAdapter(this@VideosFragment, 2)
        mLatestMovieAdapter = VideosSectionAdapter(this@VideosFragment, 0)
        mPopularAdapter = VideosSectionAdapter(this@VideosFragment, 2)

        binding.rvPlaylists.apply {
            setHasFixedSize(true)
            adapter = parentAdapter
        }
        binding.personalizedSection.rvContent.apply {
            setHasFixedSize(true)
            adapter = mPersonalizedAdapter
        }
        binding.latestSection.rvContent.apply {
            setHasFixedSize(true)
            adapter = mLatestMovieAdapter
        }

        binding.popularSection.rvContent.apply {
            setHasFixedSize(true)
            adapter = mPopularAdapter
        }
        binding.rvPopularLive.apply {
            setHasFixedSize(true)
            adapter = popularLiveAdapter
        }
        // Not shown in a RecyclerView here; handleLiveTvResponse passes it the live TV list.
        mAdapter = ItemViewHolderFactory(this@VideosFragment, 1)
        // Live channels list
        binding.rvLiveChannels.setHasFixedSize(true)
        binding.rvLiveChannels.apply {
            setHasFixedSize(true)
            adapter = liveChannelAdapter
        }
        
        // Tab click listeners
        binding.btnMovie.setOnClickListener { switchContentType(VideoCategory.MOVIE) }
        binding.btnSeries.setOnClickListener { switchContentType(VideoCategory.SERIES) }
        binding.btnLive.setOnClickListener { switchContentType(VideoCategory.LIVE) }
        // Section "view all" links
        binding.personalizedSection.btnViewAll.setOnClickListener(VideosClickListener(this, 4))
        binding.popularSection.ivViewAll.setOnClickListener { openPopularList() }
        binding.latestSection.ivViewAll.setOnClickListener { openLatestList() }

        // Every observer is bound to viewLifecycleOwner, so responses are delivered only while the
        // view exists. A recreated view registers them again.
        liveViewModel.contentResponse.observe(viewLifecycleOwner) { handleContentResponse(it) }
        
        contentViewModel.liveChannelResponse.observe(viewLifecycleOwner) { handleLiveChannelResponse(it) }
        contentViewModel.liveTvResponse.observe(viewLifecycleOwner) { handleLiveTvResponse(it) }

        videosViewModel.adsBannerList.observe(viewLifecycleOwner) { list ->
            adsBanners.clear()
            // A null list leaves adsBanners empty, so the adapter receives an empty strip rather
            // than the previous ads.
            if (list != null) {
                adsBanners.addAll(list)
            }
            adsAdapter.setData(adsBanners)
        }
        // The header-enrichment log-in that onLoad sends: log-in or registration.
        videosViewModel.result.observe(viewLifecycleOwner, app.ui2.CallbackObserver(app.callbacks2.VideosResponseHandler(this, 3), 2))

        return binding.root
    }


    /**
     * Handle Live Channel Home API response
     * Shows the live section, banners and channel lists
     */
    fun handleLiveChannelResponse(response: LiveChannelNewResponse?) {
        // Dismisses the loading dialog first. Then, on success, it shows the live section and
        // updates only the blocks the response carries. Inside the try, any exception ends the
        // update silently at that step, so later blocks such as popups and the version check are
        // skipped.
        this@VideosFragment.setupViews()
        if (response != null) {
            if (response.isResponseSuccess()){
                try {

                    // The guest sheet needs a non-null, non-empty title; a missing description
                    // falls back to "Body".
                    if(response.data?.guestPopupMessageTitle!=null && response.data?.guestPopupMessageTitle!!.isNotEmpty()){
                        showGuestUserSheet(response.data?.guestPopupMessageTitle!!,response.data?.guestPopupMessageDescription?:"Body",mActivity)
                    }
                    setLiveChannelVisible(true)




                    val bannerLiveChannelList = response.data?.bannerLiveChannelList
                    // A null list leaves the banner pager as it was, while an empty list hides it.
                    // setBannerVisible(true) must run before bannerAdapter.setBanners because it
                    // creates bannerAdapter.
                    if(bannerLiveChannelList!=null)
                    {
                        if(bannerLiveChannelList.isNotEmpty()){
                            setBannerVisible(true)
                            this@VideosFragment.banners = bannerLiveChannelList
                            bannerAdapter.setBanners(bannerLiveChannelList)
                            binding.bannerPager.n0(banners, this@VideosFragment::trackBannerView)
                            startBannerAutoScroll()

                        }
                        else{
                            setBannerVisible(false)
                        }

                    }


                    // Popular Live Channels
                    if(response.data?.popularLiveChannelList!=null)
                    {
                        // Null leaves the popular live block unchanged; an empty list hides it.
                        if (response.data?.popularLiveChannelList!!.isNotEmpty()) {
                            binding.popularLiveLayout.visibility = View.VISIBLE
                            popularLiveAdapter.updateItems(response.data!!.popularLiveChannelList)
                        } else {
                            binding.popularLiveLayout.visibility = View.GONE
                        }
                    }

                    // Live Channels
                    if(response.data?.liveChannelList!=null)
                    {
                        // As with the popular list, null changes nothing and an empty list hides
                        // the channel block.
                        if (response.data!!.liveChannelList!!.isNotEmpty()) {
                            binding.liveChannelLayout.visibility = View.VISIBLE
                            liveChannelAdapter.updateItems(response.data!!.liveChannelList)
                        } else {
                            binding.liveChannelLayout.visibility = View.GONE
                        }

                    }

                    // Unlike the content tab's package banners, a null list here leaves the live
                    // package section untouched.
                    bindSecondaryPackageBanners(response.data?.packageBannerList)
                    if(response.data?.startTimeIntervalSecond!=null)
                    {
                         // The seconds are multiplied as an Int and then widened, for example 8
                         // seconds becomes 8000 ms. The same conversion applies to the between
                         // interval below.
                         startTimeIntervalMs = (response.data!!.startTimeIntervalSecond!!.toInt() * 1000).toLong() // convert seconds to milliseconds
                    }
                    if(response.data?.betweenTimeIntervalSecond!=null)
                    {
                         betweenTimeIntervalMs = (response.data!!.betweenTimeIntervalSecond!!.toInt() * 1000).toLong() // convert seconds to milliseconds
                    }
                    // The previous popups are dropped before the new ones are read. If the
                    // response has none, popups stays empty and the chain is not started.
                    if(popups.isNotEmpty()){
                        popups.clear()
                    }
                    if(response.data?.popupList!=null && response.data!!.popupList.isNotEmpty()){

                        // toMutableList makes a new list, so later clears do not touch the
                        // response's data.
                        popups = response.data!!.popupList.toMutableList()

                        if(popups.isNotEmpty()){
                             // The first popup uses the start interval; each later one is
                             // scheduled by onPopupDismiss.
                             showPopup(popups[0], 0, true)
                        }

                    }
                    // Runs last on the success path, after every section has been bound.
                    handleVersionUpdate(
                        response.versionUpgradeCode,
                        response.versionUpgradeTitle,
                        response.versionUpgradeMessage,
                        response.versionUpgradeUrl
                    )

                } catch (e:Exception){

                }
                }
            else{
                // Only the first error's code and message are shown; with no errors, the response
                // message goes to H.
                if (response.errors!=null && response.errors!!.isNotEmpty())
                {
                    this@VideosFragment.showResponseError(mActivity,response.errors!![0].code, response.errors!![0].message)
                }
                else{
                    H(requireContext(), response.message)
                }
            }
        }
    }



    /**
     * Handle the movie / series content API response
     */
    fun handleContentResponse(response: ContentResponse?) {
        // Dismisses the loading dialog. Then, on success, it fills the movie or series tab section
        // by section. As in the live handler, an exception inside the try stops the remaining
        // steps without any message.
        setupViews()

        if (response != null) {
            if (response.isResponseSuccess())
            {
                try {


                    // popup

                    if(response.data?.guestPopupMessageTitle!=null && response.data?.guestPopupMessageTitle!!.isNotEmpty()){
                        showGuestUserSheet(response.data?.guestPopupMessageTitle!!,response.data?.guestPopupMessageDescription?:"Body",mActivity)
                    }

                    // With any code other than "5000" the movie section is shown; with "5000" it
                    // stays hidden, as switchContentType left it.
                    if(response.versionUpgradeCode!="5000"){
                        setMovieSectionVisible(true)
                    }


                    // The ads strip, which observes adsBannerList.
                    videosViewModel.adsBannerList.value = response.data?.adsBannerList
                    val bannerList = response.data?.bannerList
                    // Same rule as the live tab: null keeps the current banner pager, empty hides
                    // it, and a non-empty list builds a new adapter and restarts auto-scroll.
                    if(bannerList!=null)
                    {
                        if(bannerList.isNotEmpty()){
                            setBannerVisible(true)
                            this@VideosFragment.banners = bannerList

                            bannerAdapter.setBanners(bannerList)
                            binding.bannerPager.n0(banners, this@VideosFragment::trackBannerView)
                            startBannerAutoScroll()
                        }
                        else{
                            setBannerVisible(false)
                        }

                    }




                    // A null playlist list keeps the rows from the previous response.
                    response.data?.playlists?.let {
                        parentAdapter.updateItems(it)
                    }

                    // Each non-empty category list builds a new pager adapter and re-binds the
                    // indicator; null or empty leaves the genre pager as it was.
                    if(response.data?.categoryList!=null && response.data?.categoryList!!.isNotEmpty()){
                        genreViewPagerAdapter = CategoryPagerAdapter(requireContext(),this@VideosFragment)
                        binding.genrePager.adapter = genreViewPagerAdapter
                        binding.genreIndicator.setViewPager(binding.genrePager)
                        genreViewPagerAdapter.items = response.data!!.categoryList
                        genreViewPagerAdapter.notifyDataSetChanged()

                    }

                    val popularMovies = response.data?.popularContent
                    if(popularMovies!=null){
                        // The popular row is hidden when it has no contents or is missing.
                        // INVISIBLE on the view-all icon keeps its space in the layout, while GONE
                        // removes it.
                        if(popularMovies.contents.size > 0){

                            binding.popularSection.vParent.visibility = View.VISIBLE
                            binding.popularSection.tvTitle.text = popularMovies.title
                            if(popularMovies.viewAllVisible){
                                binding.popularSection.ivViewAll.visibility = View.VISIBLE
                            }
                            else{
                                binding.popularSection.ivViewAll.visibility = View.INVISIBLE
                            }
                            mPopularAdapter.updateItems(popularMovies.contents)

                        }
                        else{
                            binding.popularSection.vParent.visibility = View.GONE
                        }

                    }
                    else{
                        binding.popularSection.vParent.gone()
                    }

                    val latestMovie = response.data?.latestContent
                    if(latestMovie!=null){
                        // Same rules as the popular row, applied to the latest row.
                        if(latestMovie.contents.size > 0){

                            binding.latestSection.vParent.visibility = View.VISIBLE
                            binding.latestSection.tvTitle.text = latestMovie.title
                            if(latestMovie.viewAllVisible){
                                binding.latestSection.ivViewAll.visibility = View.VISIBLE
                            }
                            else{
                                binding.latestSection.ivViewAll.visibility = View.INVISIBLE
                            }
                            mLatestMovieAdapter.updateItems(latestMovie.contents)

                        }
                        else{
                            binding.latestSection.vParent.visibility = View.GONE
                        }

                    }
                    else{
                        binding.latestSection.vParent.gone()
                    }



                    // The card appears only when the contents list exists and is non-empty and
                    // sessionId differs from "". Every other case hides it.
                    if(response.data?.recommendedContents!=null){
                        if(response.data!!.recommendedContents?.contents!=null){
                            if(response.data!!.recommendedContents?.contents!!.size > 0){
                                if(loginUser.sessionId!=""){

                                    binding.personalizedSection.cardRecommended.visibility=View.VISIBLE
                                    binding.personalizedSection.tvTitle.text = response.data!!.recommendedContents?.title.toString()
                                    binding.personalizedSection.tvDescription.text = response.data!!.recommendedContents?.description.toString()
                                    mPersonalizedAdapter.updateItems(response.data!!.recommendedContents?.contents!!)
                                }
                                else{
                                    binding.personalizedSection.cardRecommended.visibility=View.GONE
                                }
                            }
                            else{
                                binding.personalizedSection.cardRecommended.visibility=View.GONE

                            }
                        }
                        else{
                            binding.personalizedSection.cardRecommended.gone()
                        }

                    }
                    else{
                        binding.personalizedSection.cardRecommended.gone()
                    }

                    // Null or empty hides the package section on this tab.
                    bindPackageBanners(response.data?.packageBannerList)


                    if(response.data?.startTimeIntervalSecond!=null)
                    {
                        startTimeIntervalMs = (response.data!!.startTimeIntervalSecond!!.toInt() * 1000).toLong() // convert seconds to milliseconds
                    }
                    if(response.data?.betweenTimeIntervalSecond!=null)
                    {
                        betweenTimeIntervalMs = (response.data!!.betweenTimeIntervalSecond!!.toInt() * 1000).toLong() // convert seconds to milliseconds
                    }

                    if(popups.size>0){
                        popups.clear()
                    }

                    // This reads popupList directly, not a copy as the live handler makes. The
                    // chain starts from index 0 with the start interval.
                    if(response.data?.popupList!=null && response.data!!.popupList.size>0){

                        popups=response.data!!.popupList
                        if(popups.size>0){
                            showPopup(popups[0], 0, true)
                        }
                    }
                    handleVersionUpdate(
                        response.versionUpgradeCode,
                        response.versionUpgradeTitle,
                        response.versionUpgradeMessage,
                        response.versionUpgradeUrl
                    )


                } catch (e:Exception){

                }

            }
            else{
                if (response.errors!=null && response.errors!!.isNotEmpty())
                {
                    showResponseError(mActivity,response.errors!![0].code, response.errors!![0].message)
                }
                else{
                    H(requireContext(), response.message)
                }
            }
        }
    }

    /**
     * Binds the package banners of the movie and series tabs. A null or empty list hides the
     * section. Otherwise a fresh adapter is attached, view tracking is wired, and the indicator
     * appears only for more than one page, e.g. a single banner keeps it hidden.
     */
    private fun bindPackageBanners(packages: List<PackageBannerVO>?) {
        val section = binding.packageBannerLayout
        if (packages.isNullOrEmpty()) {
            section.rootView.gone()
            return
        }

        val indicatorLayout = section.adsIndicator
        val viewPager = section.vpAdsBanner

        section.rootView.visible()

        val adapter = BannerPagerAdapter(
            context = requireContext(),
            itemListener = this,
            bannerCallback = { it?.let(this::trackPackageBannerClick) }
        )
        // Removing the old page-change listeners first stops listeners from earlier bindings from
        // piling up on the same pager each time a response arrives.
        viewPager.clearOnPageChangeListeners()
        viewPager.adapter = adapter


        viewPager.h0(
            { packages },
            this::trackPackageBannerView
        )
        // The data goes to the new adapter after it is attached to the pager, and before n0
        // receives the same list.
        adapter.setBanners(packages)

        viewPager.n0(
            packages,
            this::trackPackageBannerView
        )

        if (packages.size > 1) {
            indicatorLayout.visible()
            indicatorLayout.setViewPager(viewPager)
        } else {
            indicatorLayout.gone()
        }
    }

    /**
     * Same binding as bindPackageBanners, for the live tab's package section. The difference is
     * that a null list returns without touching the section, and only an empty list hides it.
     */
    private fun bindSecondaryPackageBanners(packages: List<PackageBannerVO>?) {
        val section = binding.livePackageBannerLayout
        if (packages == null) {
            return
        }
        if (packages.isEmpty()) {
            section.rootView.gone()
            return
        }

        val indicatorLayout = section.adsIndicator
        val viewPager = section.vpAdsBanner

        section.rootView.visibility = View.VISIBLE

        val adapter = BannerPagerAdapter(
            context = requireContext(),
            itemListener = this,
            bannerCallback = { it?.let(this::trackPackageBannerClick) }
        )
        viewPager.clearOnPageChangeListeners()
        viewPager.adapter = adapter


        viewPager.h0(
            { packages },
            this::trackPackageBannerView
        )
        adapter.setBanners(packages)

        viewPager.n0(
            packages,
            this::trackPackageBannerView
        )

        if (packages.size > 1) {
            indicatorLayout.visible()
            indicatorLayout.setViewPager(viewPager)
        } else {
            indicatorLayout.gone()
        }
    }

    /**
     * A tap on a package banner item loads that package's detail by its id.
     */
    override fun onPackageBannerClick(item: PackageBannerItemVO) {
        fetchPackageDetail(item.id)
    }

    /**
     * Schedules the popup; the first one waits the start interval, later ones the between interval.
     */
    private fun showPopup(popup: PopupVO, index: Int, noDelay: Boolean) {
        // Clear any existing popup handler
        popupHandler?.let { handler ->
            handler.removeCallbacksAndMessages(null)
            popupHandler = null
        }

        // Create new handler
        popupHandler = Looper.myLooper()?.let { Handler(it) }

        // Create runnable to show popup
        val showPopupRunnable = PopupDispatchRunnable(this, index, popup, 2)
        // Saved before posting, so onResume can re-post this popup if onStop cancels the handler
        // first.
        pendingPopupIndex = index
        pendingPopupNoDelay = noDelay
        val popupTask = Runnable {
            pendingPopupIndex = -1
            showPopupRunnable.run()
        }

        // Despite the flag's name, true still waits startTimeIntervalMs, 5000 ms by default; false
        // waits betweenTimeIntervalMs, 15000 ms by default.
        if (noDelay) {
            if (popupHandler != null) {
                popupHandler!!.postDelayed(popupTask, startTimeIntervalMs)
            }

        }
        else
        {
            if (popupHandler != null) {
                popupHandler!!.postDelayed(popupTask, betweenTimeIntervalMs)
            }

        }
    }

    /**
     * Handle Live TV API response
     * Shows list of live TV channels
     */
    fun handleLiveTvResponse(response: LiveTVListResponse?) {
        // Dismisses the loading dialog. On success it shows the live section and, if data is
        // non-null, gives the same channel list to the item adapter and the live pager; null data
        // leaves both unchanged.
        setupViews()

        if (response != null) {
            if (response.isResponseSuccess()) {

                setLiveChannelVisible(true)
                
                // Convert data to list
                @Suppress("UNCHECKED_CAST")
                val liveChannels = response.data as List<LiveChannelVO>?
                if (liveChannels != null) {
                    mAdapter.updateItems(liveChannels)
                    mLiveVPAdapter.items = liveChannels
                    mLiveVPAdapter.notifyDataSetChanged()
                }

                handleVersionUpdate(
                    response.versionUpgradeCode,
                    response.versionUpgradeTitle,
                    response.versionUpgradeMessage,
                    response.versionUpgradeUrl
                )

            } else {
                if (response.errors != null && response.errors!!.isNotEmpty()) {
                    showResponseError(
                        mActivity,
                        response.errors!![0].code,
                        response.errors!![0].message
                    )
                } else {
                    H(requireContext(), response.message)
                }
            }
        }
    }

    private fun setLiveChannelVisible(isVisible:Boolean) {
        // The scroll container is scrolled with fullScroll before the visibility changes; the
        // movie section helper does the same.
        val s1 = binding.liveContentLayout
        binding.scrollContainer.fullScroll(33)

        s1.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setMovieSectionVisible(isVisible:Boolean) {
        val s1 = binding.movieContentLayout
        binding.scrollContainer.fullScroll(33)
        s1.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
    /**
     * Showing builds a new BannerPagerAdapter2 each time and assigns it to bannerAdapter,
     * replacing the previous one. Hiding leaves the current adapter in place.
     */
    private fun setBannerVisible(isVisible:Boolean) {
        val banner = binding.bannerPager

        if (isVisible) {


            // A banner click is cast to BannerVO and saved as BannerAction.CLICK.
            bannerAdapter = BannerPagerAdapter2(requireContext(),this,this@VideosFragment, { banner: Any? -> trackBannerClick(banner as BannerVO) })
            banner.adapter=bannerAdapter

            banner.setPadding(0, 0, 120, 0) // show a preview of the next banner
            banner.clipToPadding = false
            banner.pageMargin = 30

            banner.apply {
                visibility = View.VISIBLE
            }
        } else {
            banner.visibility =View.GONE
        }

    }

    /**
     * Handle popular live channel click
     */
    override fun onLiveChannelClick(item: LiveChannelVO) {
        // The event is tracked before the activity built by c_2.L is started.
        analyticsTracker.trackEvent("popular_live_tv")

        startActivity(
            c_2.L(requireContext(), item)
        )

    }

    /** "View all" of the popular row: type 3, name 1 for movies and 2 for series. */
    fun openPopularList() {
        openViewMore(3, if (currentContentType == VideoCategory.SERIES) 2 else 1)
    }

    /** "View all" of the latest row: latest movies (type 2) or latest series (type 4, name 2). */
    fun openLatestList() {
        if (currentContentType == VideoCategory.SERIES) openViewMore(4, 2) else openViewMore(2, -1)
    }

    /**
     * The target activity reads static fields, so each launch sets all of them. Id and tag are
     * reset to -1 and the title to null, so values left by an earlier launch do not carry over.
     */
    private fun openViewMore(type: Int, name: Int) {
        ViewMoreActivity.viewAllType = type
        ViewMoreActivity.viewAllId = -1
        ViewMoreActivity.viewAllName = name
        ViewMoreActivity.viewAllTag = -1
        ViewMoreActivity.viewTitle = null
        startActivity(Intent(requireContext(), ViewMoreActivity::class.java))
    }

    fun openMovieDetail(item: MovieVO) {
        // Only type 1 opens the movie detail; any other value, or a null type, opens the series
        // detail.
        if (item.type?.toInt() == 1) {
            val detailIntent =
                AppBridge.createMovieDetailIntent(requireContext(), item.id)
            startActivity(detailIntent)
        } else {
            val detailIntent =
                MediaIntentHelper.createSeriesDetailIntent(requireContext(), item.id, null, null, 0x10)
            startActivity(detailIntent)
        }
    }

    private fun trackBannerView(banner: BannerVO) {
        saveBannerAction(banner.id,BannerAction.VIEW)
    }

    /**
     * All banner, ads and package tracking goes through here. An id of 0 or below is dropped
     * before any request, e.g. banner id 0 records nothing.
     */
    fun saveBannerAction(bannerId:Int, action: BannerAction)
    {
        if(bannerId <= 0){
            return
        }
        bannerViewModel.saveBanner(SaveBannerRequest(bannerId,action.value))
    }

    private fun trackBannerClick(banner: BannerVO) {
        saveBannerAction(banner.id,BannerAction.CLICK)
    }

    // Track ads banner view
    private fun trackAdsBannerView(ad: AdsBannerVO) {
        saveBannerAction(ad.id,BannerAction.VIEW)
    }

    private fun trackPackageBannerClick(item: PackageBannerVO) {
        saveBannerAction(item.id,BannerAction.CLICK)
    }

    private fun trackPackageBannerView(item: PackageBannerVO) {
        saveBannerAction(item.id,BannerAction.VIEW)
    }

    /**
     * The last RefreshTracker timestamp that onResume acted on; 0 until the first reload.
     */
    private var lastSetupId = 0L

    /**
     * Picks the tab to load from the pending navigation flags
     */
    fun setUpCallApi() {

        "setUpCallApi called with value ${AppState.liveChannelRequest}".logErrorWithTag("GO_LIVE_CHANNEL")

        // Pending flags are checked in a fixed order: live, then movie, then series. Only the
        // first flag that is not 0 is consumed and reset to 0; any later flag stays set for the
        // next call. With no flag pending, the movie tab loads.
        when {
            AppState.liveChannelRequest != 0 -> {

                AppState.liveChannelRequest = 0
                switchContentType(VideoCategory.LIVE)
            }

            AppState.movieRequest != 0 -> {
                AppState.movieRequest = 0
                switchContentType(VideoCategory.MOVIE)
            }

            AppState.seriesRequest != 0 -> {
                AppState.seriesRequest = 0
                switchContentType(VideoCategory.SERIES)
            }

            else -> {
                switchContentType(VideoCategory.MOVIE)
            }
        }
    }

    override fun onCategoryClick(category: CategoryVO) {
        // The genre list is opened for the tab shown now, through currentContentType.type.
        startActivity(MovieListByArtistActivity.newIntent(requireContext(),from="-1",position=-1,genre=category.id, contentType = currentContentType.type))
    }
    override fun onStop2() {
        // Starts MainActivity and then finishes the hosting activity.
        requireContext().startActivity(MainActivity.newIntent(requireContext()))
        requireActivity().finish()
    }

    override fun onRetry2() {
        // Opens LoyaltyActivity.
        startActivity(Intent(requireContext(), LoyaltyActivity::class.java))
    }

    /**
     * Cancels any running loop first so only one auto-scroll task is ever active. The period comes
     * from AppState, not from the interval values in the response.
     */
    private fun startBannerAutoScroll() {
        // The old loop is cancelled before a new handler is made, so the repeated calls from both
        // response handlers do not stack timers.
        autoScrollHandler?.let { handler ->
            handler.removeCallbacksAndMessages(null)
            autoScrollHandler = null
        }

        // The interval is read once per start, so a change to AppState.bannerInterval takes effect
        // only at the next restart.
        val interval = AppState.bannerInterval
        val handler = Looper.myLooper()?.let { Handler(it) }
        autoScrollHandler = handler

        // Moves to the next banner page and schedules itself again
        val autoScrollTask = object : Runnable {
            override fun run() {
                val pager = binding.bannerPager
                val count = pager.adapter?.count ?: 0
                if (count > 0) {
                    // The page wraps to the start; with 4 pages, page 3 moves to (3 + 1) % 4 = 0.
                    // With no adapter or no pages, the position is left alone.
                    pager.currentItem = (pager.currentItem + 1) % count
                }
                // The task re-posts through the field, not the local handler, so once onStop sets
                // the field to null the loop ends at the next run.
                autoScrollHandler?.postDelayed(this, interval)
            }
        }
        handler?.postDelayed(autoScrollTask, interval)
    }

    /**
     * Records the tab, hides both content sections, and starts the load whose observer shows the
     * matching section again. The result goes to handleContentResponse for movies and series, or
     * to the live handlers.
     */
    fun switchContentType(contentType: VideoCategory) {

        currentContentType = contentType

        with(binding) {
            when (contentType) {
                VideoCategory.MOVIE -> {
                    // Leaving the movie or series tab drops the current popups and cancels any
                    // scheduled popup. popupHandler itself stays non-null.
                    popups.clear()
                    popupHandler?.removeCallbacksAndMessages(null)
                    setMovieSectionVisible(false)
                    setLiveChannelVisible(false)

                    // Movies request ContentRequest(1) and series request ContentRequest(2); both
                    // results come through the same contentResponse observer.
                    val contentRequest = ContentRequest(1)
                    liveViewModel.fetchContent(contentRequest)
                    updateTabColors(R.color.colorPrimaryRed,R.color.colorMainGray,R.color.colorMainGray)
                }

                VideoCategory.SERIES -> {
                    popups.clear()
                    popupHandler?.removeCallbacksAndMessages(null)
                    setMovieSectionVisible(false)
                    setLiveChannelVisible(false)

                    val contentRequest = ContentRequest(2)
                    liveViewModel.fetchContent(contentRequest)
                    updateTabColors(R.color.colorMainGray,R.color.colorPrimaryRed,R.color.colorMainGray)
                }

                VideoCategory.LIVE -> {
                    // The live branch keeps the popup list and any pending popup, unlike the other
                    // two tabs.
                    setMovieSectionVisible(false)
                    setLiveChannelVisible(false)
                    val viewModel = contentViewModel
                    viewModel.viewModelScope.launch {
                        viewModel.loadLiveChannels()
                    }
                    updateTabColors(R.color.colorMainGray,R.color.colorMainGray,R.color.colorPrimaryRed)
                }
            }
        }
    }

    /**
     * The arguments tint the movie, series and live buttons in that order; switchContentType
     * passes colorPrimaryRed for the selected tab and colorMainGray for the other two.
     */
    private fun updateTabColors(colorResId: Int, colorResId1: Int, colorResId2: Int) {
        val t = binding

        t.btnMovie.backgroundTintList = ColorStateList.valueOf(
            requireContext().getColor(colorResId)
        )

        t.btnSeries.backgroundTintList = ColorStateList.valueOf(
            requireContext().getColor(colorResId1)
        )

        t.btnLive.backgroundTintList = ColorStateList.valueOf(
            requireContext().getColor(colorResId2)
        )
    }

}
