/*
 * Drives the sports screen: onCreateView builds the pagers, lists, tabs and web view once, and
 * each content reply then passes through handleContentResponse to redraw every section. Choosing
 * the first tab sends a content request. Its reply fills the main banner pager, the ads pager, the
 * live-match row and the playlist list, sets the popup delays and schedules the first popup.
 * Banner auto-scroll and popups run on Handler timers kept in fields, and onStop cancels both. A
 * tapped live match is stored, a watch request goes out, and handleStreamResponse opens that
 * match's stream when the request succeeds.
 */
package com.lorrovia.yatha.fragment

import app.callbacks2.BannerEventForwarder
import app.adapter.AdsBannerPagerAdapter
import app.adapter.BannerPagerAdapter2
import app.adapter.MultiViewTypeAdapter
import app.adapter.SportParentHolderFactory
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
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.callbacks2.AutoScrollTask
import app.callbacks2.PopupDispatchRunnable
import app.callbacks2.BaseMainFragment
import app.callbacks2.SportsFragmentBase
import app.listener.ModeListener
import app.listener.PageListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.SportLiveMatchActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.databinding.FragmentSportsBinding
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.LiveMatchesVO
import com.lorrovia.yatha.model.PackageBannerItemVO
import com.lorrovia.yatha.model.PlayListVO
import com.lorrovia.yatha.model.PopupVO
import com.lorrovia.yatha.network.request.ContentRequest
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.network.request.SavePopupRequest
import com.lorrovia.yatha.network.response.ContentResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.google.android.material.button.MaterialButton
import app.state.AppState
import com.bumptech.glide.createSportLiveIntent
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.user
import com.lorrovia.yatha.network.request.PlayWatchRequest
import enums.BannerAction
import app.types.PopupActionType
import app.enums.PopupStatus
import crash.CrashReporter
import viewbinding.ViewBindingDelegate
import app.dialog.LoadingDialog
import listeners.AdsBannerDelegate
import listeners.ListDelegate
import listeners.PackageDelegate
import app.callback.ClickCallback
import logging.AppLogger
import app.util.hide
import ui.setOnPageFinishedListener
import app.util.show
import app.viewmodel.AccountViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.ContentRequestViewModel
import app.viewmodel.PlayerViewModel
import app.viewmodel.PopupViewModel
import app.viewmodel.getOrNull
import app.callbacks.WebChromeCallbacks

/**
 * Acts as its own delegate for list, banner, package, click and popup callbacks, so the adapters
 * built in onCreateView are handed this fragment and call back into it.
 */
class SportsFragment :
    SportsFragmentBase(),
    ListDelegate,
    AdsBannerDelegate,
    PackageDelegate,
    ClickCallback,
    ModeListener,
    PageListener {

    /** The component this fragment injects from (HiltFragmentBase keeps it). */
    override fun generatedComponent(): Any = componentInstance()

    /**
     * All view access in this class goes through this binding, including the support retry
     * runnable and every response handler.
     */
    val binding
            by ViewBindingDelegate(FragmentSportsBinding::inflate)


    companion object {

        // Builds a new PlayListVO from the six fields of src, so the package banner flag and list
        // set on the copy in handleContentResponse do not change the first playlist it came from.
        fun copyPlaylist(
            src: PlayListVO
        ): PlayListVO {

            return PlayListVO(
                src.playlistId,
                src.title,
                src.type,
                src.typeDesc,
                src.viewAllVisible,
                src.movieList
            )
        }
    }

    /**
     * Auto-scroll timer for the main banner pager; each content reply with banners replaces it
     * after clearing the old one, and onStop clears it, so tasks from earlier replies do not pile
     * up.
     */
    var bannerHandler: Handler? = null

    private lateinit var bannerAdapter: BannerPagerAdapter2
    /**
     * The pager callbacks set in onCreateView read this field through a lambda on every call, so
     * reassigning it in handleContentResponse is enough for them to see the new banners.
     */
    private var banners: List<BannerVO> = mutableListOf()

    /**
     * Read by the ads pager callback the same way as banners above.
     */
    private var adsBanners: List<AdsBannerVO> = mutableListOf()

    /** The banners and ads banners now shown, for the pager impression helpers. */
    fun getBanners(): List<BannerVO> = banners

    fun getAdsBanners(): List<AdsBannerVO> = adsBanners

    /** The hosting main screen. */
    fun getMainActivity(): MainActivity = requireActivity() as MainActivity

    private val sportsViewModel: AccountViewModel by viewModels()

    /**
     * Created lazily, the first time onCreateView sets it on the playlist recycler; each event
     * forwarder is given this fragment together with its own number.
     */
    private val playlistAdapter by lazy {
        SportParentHolderFactory(this, this, BannerEventForwarder(15, this), BannerEventForwarder(16, this))
    }

    private lateinit var adsBannerAdapter:
            AdsBannerPagerAdapter

    private val contentViewModel:
            ContentRequestViewModel by viewModels()

    private val packageViewModel:
            PlayerViewModel by viewModels()

    private lateinit var mLiveMatchesAdapter:
            MultiViewTypeAdapter

    private val popupViewModel:
            PopupViewModel by viewModels()

    private val bannerViewModel:
            BannerViewModel by viewModels()

    /** The banner view model as a Lazy, for the banner event forwarder. */
    val bannerViewModelLazy: Lazy<BannerViewModel> get() = lazyOf(bannerViewModel)

    lateinit var mActivity:
            MainActivity

    /**
     * Last tapped live match; handleStreamResponse reads it, so a successful reply opens the match
     * tapped most recently, and nothing opens if none was tapped.
     */
    private var selectedMatch:
            LiveMatchesVO? = null

    /**
     * Popups from the latest content reply; index 0 is scheduled when the reply arrives, and
     * onPopupDismiss schedules the entry at the index it is given.
     */
    private var popups =
        mutableListOf<PopupVO>()

    private var popupHandler:
            Handler? = null

    /**
     * Kept so onDestroyView can cancel the one-second support info retry before the views it
     * rebuilds are gone.
     */
    private var supportRetryHandler: Handler? = null

    /**
     * Wait in ms before the first popup; a reply's start interval in seconds replaces it, so 3
     * becomes 3000.
     */
    private var firstPopupDelay =
        5000L

    /**
     * Wait in ms before each later popup, replaced in the same way from the reply's between
     * interval.
     */
    private var secondPopupDelay =
        15000L

    /**
     * Shown by setupListeners and dismissed by setupViews; it has to be assigned before either
     * runs, as reading an unset lateinit throws.
     */
    lateinit var mLoading:
            LoadingDialog

    /**
     * Sets the reload flag in AppState, then asks the account view model to refresh; its outcome
     * arrives through the result observer set in onCreateView.
     */
    override fun onLoad() {
        AppState.reloadRequested = true
        sportsViewModel.refresh()
    }

    /**
     * Dismisses the loading dialog; allowing state loss lets observers call this after the state
     * is saved, and any failure is logged and reported rather than thrown.
     */
    override fun setupViews() {
        try {
            mLoading.dismissAllowingStateLoss()
        } catch (e: Exception) {
            AppLogger.tag(
                "SportsFragment"
            )
            CrashReporter.report()
        }
    }


    /**
     * An ad tap opens the package detail for the ad's id, the same path a package banner tap
     * takes.
     */
    override fun onAdsBannerClick(
        data: AdsBannerVO
    ) {
        fetchPackageDetail(data.id)
    }

    /**
     * Shows the loading dialog on the child fragment manager; the isAdded check means repeated
     * calls, such as one per support retry, still show a single dialog.
     */
    override fun setupListeners() {
        try {

            if (mLoading.isAdded) return

            mLoading.show(
                childFragmentManager,
                "sports_loading"
            )

        } catch (e: Exception) {
            AppLogger.tag(
                "SportsFragment"
            )
            CrashReporter.report()
        }
    }

    /**
     * Sends the popup's id with the status value to the popup view model, which records views,
     * clicks and dismissals.
     */
    fun savePopupAction(dv: PopupVO, action: PopupStatus) {
        popupViewModel.savePopup(SavePopupRequest(dv.id, action.value))
    }

    private fun FragmentSportsBinding.initTabs() {
        // Passes the two tab buttons to getSupportDetail, which labels them and picks the first
        // tab.
        getSupportDetail(englishPremierLeagueTab, balloonStarTab)
    }

    /**
     * Labels and shows the two tabs from the activity's support info and selects one; while that
     * info is still missing it retries or shows a failure.
     */
    private fun FragmentSportsBinding.getSupportDetail(playBtn: MaterialButton, balloonStarTab: MaterialButton) {
        val contactVO = mActivity.supportInfo
        contactVO?.let {
            playBtn.text = it.englishPremierLeagueTabName
            balloonStarTab.text = it.balloneStarTabName

            // Nothing here sets a tab back to visible, so a tab hidden once stays hidden on later
            // rebuilds.
            if (!it.englishPremierLeagueVisible) playBtn.visibility = View.GONE
            if (!it.balloneStarTabVisible) balloonStarTab.visibility = View.GONE

            // Selects the first visible tab, and selecting tab 1 also sends the content request;
            // if both tabs are hidden, neither is selected.
            if (playBtn.visibility == View.VISIBLE) selectTab(1)
            else if (balloonStarTab.visibility == View.VISIBLE) selectTab(2)
        }

        if (isNetworkAvailable(requireContext())) {
            // Online but with no support info yet: show the loading dialog and try again after a
            // second.
            if (mActivity.supportInfo == null) {
                setupListeners()
                // wait for the support info to arrive, then build the tabs again
                val handler = Handler(Looper.getMainLooper())
                supportRetryHandler = handler
                // The runnable clears its own handler, dismisses the dialog and rebuilds the tabs;
                // if the info is still null the rebuild shows the dialog and posts again, so the
                // check repeats once a second until the info arrives.
                handler.postDelayed({
                    handler.removeCallbacksAndMessages(null)
                    setupViews()
                    binding.initTabs()
                }, 1000)
            }
        } else {
           // Offline with no support info shows the failure sheet; offline with the info, the tabs
           // set above stay as they are.
           if (mActivity.supportInfo == null) {
               showFailSheet("network_error")
           }
        }
    }

    override fun onPopupAction(data: PopupVO) {
        // The click is recorded before the popup's action runs.
        savePopupAction(
            data,
            PopupStatus.CLICK_TO_ACTION
        )

        // This action type opens the second videos tab on the main screen; every other type goes
        // to handlePopupAction.
        if (data.actionType == 6) {
            AppState.videosTabIndex = 1
            mActivity.selectVideosTab()

        } else {
            handlePopupAction(data)
        }
    }

    /**
     * Renders a content reply section by section, in a fixed order: guest sheet, loading view,
     * main banners, ads banners, live matches, playlists, popup delays, popups, version check.
     */
    fun handleContentResponse(
        r: ContentResponse?
    ) {
        // The loading dialog is dismissed first, whatever the reply holds; a null reply does
        // nothing more.
        setupViews()

        if (r != null) {

            if (r.isResponseSuccess()) {
                try {

                    r.data?.also {
                        // The guest sheet shows only when a non-empty title is present; a missing
                        // description falls back to the text "Body".
                        it.guestPopupMessageTitle?.also { title ->
                            if (title.isNotEmpty()) {
                                showGuestUserSheet(
                                    title,
                                    it.guestPopupMessageDescription
                                        ?: "Body",
                                    mActivity
                                )
                            }
                        }
                    }

                    // Every version code other than this one makes the loading view visible.
                    if (
                        r.versionUpgradeCode !=
                        "5000"
                    ) {
                        setProgressVisible(true)
                    }

                    r.data?.also {

                        // A non-empty banner list shows the pager, stores the list and restarts
                        // auto-scroll; an empty list hides the pager, and a null list leaves it as
                        // it was.
                        it.bannerList?.also { list ->
                            if (list.size > 0) {

                                binding
                                    .bannerPager
                                    .visibility = View.VISIBLE

                                banners =
                                    list

                                bannerAdapter
                                    .setBanners(list)

                                binding.bannerPager.n0(banners,
                                    ::trackBannerView
                                )

                                // The old timer is cleared first, so a second reply does not leave
                                // two auto-scroll tasks running.
                                bannerHandler?.also { h ->
                                    h.removeCallbacksAndMessages(
                                        null
                                    )
                                    bannerHandler =
                                        null
                                }

                                val delay =
                                    AppState.bannerInterval

                                // Handler on the current thread's looper; on a thread without one,
                                // bannerHandler stays null and no auto-scroll is posted.
                                bannerHandler =
                                    Looper.myLooper()?.let { looper ->
                                        Handler(looper)
                                    }

                                // The first auto-scroll task runs after the interval taken from
                                // AppState, and that same interval is handed to the task.
                                val bannerRunnable =
                                    AutoScrollTask(
                                        this,
                                        delay,
                                        1
                                    )
                                bannerHandler?.postDelayed(
                                    bannerRunnable,
                                    delay
                                )

                            } else {
                                binding
                                    .bannerPager
                                    .visibility = View.GONE
                            }
                        }
                    }

                    // Hidden first, so the ads section shows only when a non-empty list arrives,
                    // and a null list leaves it hidden.
                    binding
                        .adsBannerSection
                        .rootView
                        .visibility = View.GONE

                    r.data?.also {
                        it.adsBannerList
                            ?.also { list ->

                                adsBanners =
                                    list

                                adsBannerAdapter
                                    .setData(list)

                                binding
                                    .adsBannerSection
                                    .rootView
                                    .apply {
                                        visibility =
                                            if (list.isNotEmpty()) View.VISIBLE
                                            else View.GONE
                                    }

                                binding.adsBannerSection.vpAdsBanner.n0(adsBanners,
                                    ::trackAdsBannerView
                                )

                                // The page indicator shows only with two or more ads, since one ad
                                // has no other page to point to.
                                if (list.size > 1) {
                                    binding
                                        .adsBannerSection
                                        .adsIndicator
                                        .show()
                                } else {
                                    binding.adsBannerSection.adsIndicator.hide()
                                }
                            }
                    }

                    r.data?.also {
                        // A non-empty list shows the live-match row and fills its adapter; an
                        // empty list hides it, and a null list leaves it unchanged.
                        it.liveSportMatchs?.also { list ->
                            if (list.isNotEmpty()) {
                                binding
                                    .liveMatchesContainer
                                    .visibility = View.VISIBLE

                                mLiveMatchesAdapter.setItems(list)
                            } else {
                                binding
                                    .liveMatchesContainer
                                    .visibility = View.GONE
                            }
                        }
                    }

                    r.data?.also {
                        // With package banners present, a copy of the first playlist that carries
                        // those banners is added as an extra row; without them the playlists are
                        // shown as they came.
                        it.playlists?.also { list ->

                            if ((r.data!!.packageBannerList?.size
                                    ?: 0) > 0
                            ) {

                                // With five or more playlists the banner row goes in just before
                                // the one at index 5, so seven playlists p0 to p6 become p0 to p4,
                                // the banner row, p5 and p6.
                                if (list.size >= 5) {

                                    val mergePlaylist =
                                        copyPlaylist(
                                            list[0]
                                        )

                                    val combinedList =
                                        mutableListOf<PlayListVO>()

                                    // the package banner row goes in before the sixth playlist
                                    list.forEachIndexed { index, play ->
                                        if (index == 5) {

                                            mergePlaylist.showPackageBanner =
                                                true

                                            mergePlaylist.packageBannerList =
                                                r.data!!
                                                    .packageBannerList

                                            combinedList.add(
                                                mergePlaylist
                                            )

                                            combinedList.add(
                                                play
                                            )

                                        } else {
                                            combinedList.add(
                                                play
                                            )
                                        }
                                    }

                                    playlistAdapter.setItems(
                                        combinedList
                                    )

                                } else if (list.isNotEmpty()) {
                                    val combinedList =
                                        mutableListOf<PlayListVO>()
                                    combinedList.addAll(list)

                                    val mergePlaylist =
                                        copyPlaylist(list[0])
                                    mergePlaylist.showPackageBanner =
                                        true

                                    mergePlaylist.packageBannerList =
                                        r.data!!.packageBannerList

                                    combinedList.add(
                                        mergePlaylist
                                    )

                                    playlistAdapter.setItems(
                                        combinedList
                                    )
                                }
                            } else {
                                // No package banners: the reply's playlists are set as they are.
                                playlistAdapter.setItems(
                                    list
                                )
                            }
                        }
                    }

                    r.data?.also {
                        // Seconds are turned into ms; a missing value keeps the delay already set,
                        // 5000 ms before the first reply.
                        it.startTimeIntervalSecond?.also { startTime ->
                            firstPopupDelay =
                                (startTime.toInt() * 1000).toLong()

                        }
                    }

                    r.data?.also {
                        it.betweenTimeIntervalSecond?.also { betweenTime ->
                            secondPopupDelay =
                                (betweenTime.toInt() * 1000).toLong()

                        }
                    }

                    // Clearing first drops popups left over from an earlier reply.
                    if (popups.size > 0) {
                        popups.clear()
                    }

                    r.data?.also {
                        it.popupList
                            ?.also { popupList ->
                                if (popupList.isNotEmpty()) {
                                    // The reply's list becomes the popup list; its first entry is
                                    // recorded as displayed and scheduled at index 0 with the
                                    // first-popup delay.
                                    popups =
                                        popupList as MutableList<PopupVO>
                                    if (popups.isNotEmpty()) {
                                        savePopupAction(
                                            popups[0],
                                            PopupStatus.DISPLAY
                                        )

                                        schedulePopup(
                                            popups[0],
                                            0,
                                            true
                                        )
                                    }
                                }
                            }
                    }

                    // The version check runs only after every section above has rendered without
                    // an exception.
                    handleVersionUpdate(
                        r.versionUpgradeCode,
                        r.versionUpgradeTitle,
                        r.versionUpgradeMessage,
                        r.versionUpgradeUrl
                    )

                } catch (e: Exception) {
                    // a malformed response leaves the screen as rendered so far
                }

            } else {
                // On failure only the first error's code and message are shown; with no errors
                // listed, the reply's own message is shown instead.
                if (!r.errors.isNullOrEmpty()) {
                    showResponseError(
                        mActivity,
                        r.errors!![0].code,
                        r.errors!![0].message
                    )
                } else {
                    requireContext().apply {
                        com.bumptech.glide.f_2.H(
                            this,
                            r.message
                        )
                    }
                }
            }
        }
    }

    override fun onPopupDismiss(
        data: PopupVO,
        i: Int
    ) {
        // Records the dismissal, then shows the popup at index i, if there is one, after the
        // between-popups delay.
        savePopupAction(data, PopupStatus.DISMISS)

        // The check holds while i is below the list size: with three popups, i = 2 schedules
        // popups[2], while i = 3 schedules nothing.
        if (popups.size - 1 >= i) {
            savePopupAction(
                popups[i],
                PopupStatus.DISPLAY
            )

            schedulePopup(
                popups[i],
                i,
                false
            )
        }
    }

    /**
     * Starts a fresh main screen and finishes the current activity, so the user comes back to a
     * new main screen.
     */
    override fun onStop2() {
        requireContext().apply {
            startActivity(
                MainActivity.newIntent(
                    this
                )
            )
        }

        requireActivity().finish()
    }

    /** A live match tapped: kept for handleStreamResponse, which opens its stream once the watch request passes. */
    fun onLiveMatchClick(match: LiveMatchesVO) {
        selectedMatch = match
        // A logged-in user is identified by a non-empty session id; otherwise the guest CDN
        // session id and guest session end time are sent instead.
        val login = user
        if (login.sessionId.isNotEmpty()) {
            packageViewModel.sendWatchProgress(PlayWatchRequest(match.id, sessionId = login.sessionId, sessionEndTime = login.sessionEndTime))
        } else {
            packageViewModel.sendWatchProgress(PlayWatchRequest(match.id, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
        }
    }

    /**
     * Handles the watch request reply for the match stored by onLiveMatchClick, opening its live
     * stream on success and routing errors by their code.
     */
    fun handleStreamResponse(
        r: SuccessResponse?
    ) {
        setupViews()

        if (r != null) {
            if (r.isResponseSuccess()) {
                selectedMatch?.also {

                    // An empty streaming URL shows a toast instead of opening the live screen.
                    if (it.streamingUrl != "") {
                        startActivity(
                            createSportLiveIntent(
                                    requireContext(),
                                    it.streamingUrl,
                                    it.name,
                                    it.id
                                )
                        )
                    } else {
                        showToast(
                            "Streaming live url is empty!"
                        )
                    }
                }

            } else {
                // Only the first error is read: one code sends the user to log in, another opens
                // error sheet 2, and any other code shows the error itself.
                if (!r.errors.isNullOrEmpty()) {
                    if (r.errors!![0].code ==
                        "2068"
                    ) {

                        redirectToLogin()

                    } else if (
                        r.errors!![0].code ==
                        "2069"
                    ) {

                        BaseMainFragment.showErrorSheet(this, 2)

                    } else {
                        showResponseError(
                            mActivity,
                            r.errors!![0].code,
                            r.errors!![0].message
                        )
                    }

                } else {
                    requireContext().apply {
                        com.bumptech.glide.f_2.H(
                            this,
                            r.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Ids of zero or below are ignored, so banners without a valid id are never reported.
     */
    fun saveBannerAction(bannerId: Int, action: BannerAction) {
        if (bannerId <= 0) return

        bannerViewModel.saveBanner(SaveBannerRequest(bannerId, action.value))
    }

    /**
     * These four helpers are the view and click callbacks handed to the pagers and adapters, each
     * reporting one banner action through saveBannerAction.
     */
    private fun trackBannerView(banner: BannerVO) {
        saveBannerAction(banner.id, BannerAction.VIEW)
    }

    private fun trackBannerClick(banner: BannerVO) {
        saveBannerAction(banner.id, BannerAction.CLICK)
    }

    private fun trackAdsBannerView(banner: AdsBannerVO) {
        saveBannerAction(banner.id, BannerAction.VIEW)
    }

    private fun trackAdsBannerClick(banner: AdsBannerVO) {
        saveBannerAction(banner.id, BannerAction.CLICK)
    }

    /**
     * Tab 1 hides the other tab's content, requests content and turns its own button red; any
     * other value shows that content and swaps the colours without sending a request.
     */
    fun selectTab(tab: Int) {
        binding.apply {
            if (tab == 1) {
                setProgressVisible(false)
                tabContent.visibility = View.GONE

                val playListReq =
                    ContentRequest(
                        3
                    )

                contentViewModel.fetchContent(
                    playListReq
                )

                englishPremierLeagueTab.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimaryRed
                        )
                    )

                balloonStarTab.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorMainGray
                        )
                    )

            } else {
                // Only tab 1 starts a content request, so moving to the second tab keeps the
                // sections that were already loaded.
                setProgressVisible(false)
                tabContent.visibility = View.VISIBLE

                englishPremierLeagueTab.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorMainGray
                        )
                    )

                balloonStarTab.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimaryRed
                        )
                    )
            }
        }
    }

    /**
     * Switches the loading view inside the layout, apart from the loading dialog.
     */
    fun setProgressVisible(visible: Boolean) {
        binding.loadingView.apply {
            if (visible) visibility = View.VISIBLE else visibility = View.GONE
        }
    }

    /**
     * Posts the popup at index i after the first-popup delay when b is true, or after the
     * between-popups delay when it is false.
     */
    fun schedulePopup(
        dv: PopupVO,
        i: Int,
        b: Boolean
    ) {

        // Any popup still pending is dropped first, so at most one waits at a time.
        popupHandler?.apply {
            removeCallbacksAndMessages(
                null
            )
            popupHandler = null
        }

        // With no looper on this thread the method returns here; the old handler has already been
        // cleared, so no popup is left pending.
        popupHandler =
            Handler(Looper.myLooper() ?: return)

        val runnable =
            PopupDispatchRunnable(
                dv,
                i,
                this
            )

        if (b) {
            popupHandler?.postDelayed(
                runnable,
                firstPopupDelay
            )
        } else {
            popupHandler?.postDelayed(
                runnable,
                secondPopupDelay
            )
        }
    }

    /**
     * The host must be a MainActivity, as the cast throws otherwise; mActivity is set here before
     * any view code reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity =
            context as MainActivity
    }

    /**
     * Builds the adapters before the views that use them, wires the pagers, lists, web view and
     * buttons, registers the observers, and builds the tabs last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both banner adapters get this fragment as their delegates and a click callback that
        // reports the tapped banner.
        adsBannerAdapter =
            AdsBannerPagerAdapter(
                requireContext(),
                this,
                this,
                this,
                ::trackAdsBannerClick
            )

        bannerAdapter =
            BannerPagerAdapter2(
                requireContext(),
                this,
                this,
                { banner: Any? -> trackBannerClick(banner as BannerVO) }
            )

        binding.apply {
            bannerPager.adapter =
                bannerAdapter
            // The right padding of 120 with clipToPadding off lets part of the next banner show
            // beside the current one.
            bannerPager.setPadding(
                0,
                0,
                120,
                0
            )
            bannerPager.clipToPadding = false
            bannerPager.pageMargin = 30

            bannerPager.h0({ banners },
                ::trackBannerView
            )

            // Getting the adapter here is what first creates the lazy playlistAdapter.
            playlistRecycler.apply {
                setHasFixedSize(true)
                adapter = playlistAdapter
            }

            // Each live match passes through this adapter, so taps can reach onLiveMatchClick.
            mLiveMatchesAdapter =
                MultiViewTypeAdapter(
                    this@SportsFragment,
                    13
                )

            liveMatchesRecycler.apply {
                setHasFixedSize(true)
                adapter = mLiveMatchesAdapter
            }

            val adsBannerPager =
                adsBannerSection.vpAdsBanner

            val bar =
                progressBar

            adsBannerPager.adapter =
                adsBannerAdapter

            adsBannerPager.h0({ adsBanners },
                ::trackAdsBannerView
            )

            // The progress bar is kept above the web view and runs from 0 to 100, fed by the page
            // load progress and hidden when a page finishes loading.
            bar.bringToFront()
            bar.max = 100

            // JavaScript is enabled and the cache is cleared each time the view is created, so
            // pages are not served from an old cache.
            webView.settings.javaScriptEnabled = true
            webView.clearCache(true)

            webView.webViewClient = WebViewClient()
            webView.setOnPageFinishedListener { _ ->
                binding.progressBar.visibility = View.GONE
            }

            webView.webChromeClient =
                WebChromeCallbacks { progress ->
                    bar.progress = progress
                }
            bar.progress = 0

            // Tab 1 disables its own button after selecting it, so repeated taps do not send more
            // content requests.
            englishPremierLeagueTab.setOnClickListener {
                selectTab(1)
                it.isEnabled = false
                it.isClickable = false
            }

            balloonStarTab.setOnClickListener {
                // Picking the second tab re-enables tab 1, so tapping it again fetches fresh
                // content.
                englishPremierLeagueTab.isEnabled =
                    true
                englishPremierLeagueTab.isClickable =
                    true

                selectTab(2)
            }

            moreButton.setOnClickListener {
                // The more button opens the loyalty screen, the same as onRetry2.
                onRetry2()
            }
        }

        // Every content reply goes to handleContentResponse, including ones delivered again to a
        // newly created view.
        contentViewModel
            .contentState
            .observe(
                viewLifecycleOwner
            ) { response ->
                handleContentResponse(
                    response
                )
            }

        // The watch reply is unwrapped with getOrNull, and handleStreamResponse does nothing but
        // dismiss the dialog when that gives null.
        packageViewModel.state.observe(
            viewLifecycleOwner
        ) { response ->
            handleStreamResponse(response.getOrNull())
        }

        // A payment result only dismisses the loading dialog.
        sportsViewModel
            .payment
            .observe(
                viewLifecycleOwner
            ) { _ ->
                setupViews()
            }
        // The header-enrichment log-in that onLoad sends: log-in or registration.
        sportsViewModel.result.observe(viewLifecycleOwner) { app.callbacks2.SportsResultHandler(this, 0).invoke(it) }

        // Run after all observers are registered, so the content request that selecting tab 1
        // sends already has its reply handler in place.
        binding.initTabs()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Logs a sport view event each time the screen resumes.
        analyticsTracker.logEvent("sport_view")
    }

    /**
     * Stops banner auto-scroll and pending popups; they start again only with the next content
     * reply or popup dismissal.
     */
    override fun onStop() {
        super.onStop()

        bannerHandler?.apply {
            removeCallbacksAndMessages(
                null
            )
            bannerHandler = null
        }

        popupHandler?.apply {
            removeCallbacksAndMessages(
                null
            )
            popupHandler = null
        }
    }

    override fun onDestroyView() {
        // The support retry is cancelled before the view is destroyed, so it cannot rebuild tabs
        // on a view that is gone.
        supportRetryHandler?.removeCallbacksAndMessages(null)
        supportRetryHandler = null
        super.onDestroyView()
    }

    /**
     * A package banner tap opens the detail for its id, as ad taps do.
     */
    override fun onPackageBannerClick(
        data: PackageBannerItemVO
    ) {
        fetchPackageDetail(data.id)
    }

    /**
     * Opens the loyalty screen in a new activity.
     */
    override fun onRetry2() {
        startActivity(
            Intent(
                requireContext(),
                LoyaltyActivity::class.java
            )
        )
    }
}
