/*
 * Drives the home screen. Each home preload response dismisses the loading dialog, then fills
 * every section: banner pagers, partners, live channels, playlists, the movie, series, sport and
 * shorts rows, recommendations, greeting, seasonal background and welcome text. Sections whose
 * lists come back empty are hidden. The same response writes feature flags and links to shared
 * preferences, updates MainActivity's drawer, bottom menu and support info, subscribes to Firebase
 * topics and starts timed popups. LiveData observers registered at the end of onCreateView feed
 * the handle…Response methods, and a type 4 item click stores url, id and title before its
 * play-watch answer is handled. Two Handlers hold the banner auto-scroll and popup timers; onStop
 * cancels both, and onResume or a sticky EventBus event reloads the preload.
 */
package com.lorrovia.yatha.fragment

import app.callbacks2.BannerEventForwarder
import app.ui2.CallbackObserver
import app.adapter.AdsBannerPagerAdapter
import app.adapter.ArtistListenerAdapter
import app.adapter.BannerPagerAdapter3
import app.adapter.GridItemHolderFactory
import app.adapter.HomeSeriesAdapter
import app.adapter.ItemAdapter
import app.adapter.LastWatchHolderFactory
import app.adapter.LatestEpisodesHolderFactory
import app.adapter.MovieHolderFactory
import app.adapter.PackageBannerPagerAdapter
import app.adapter.ShortsHomeHolderFactory
import app.adapter.SportHomeHolderFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.h0
import android.support.v4.media.session.n0
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.crash.AppBridge
import clicklisteners.PackageBannerListener
import app.callback.ClickCallback
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity
import com.lorrovia.yatha.eventbus.HomePreloadRefreshEvent
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.PackageBannerVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PackageBannerItemVO
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.model.PlayListVO
import com.lorrovia.yatha.model.PopupVO
import com.lorrovia.yatha.model.ShortItem
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.network.request.SavePopupRequest
import com.lorrovia.yatha.network.request.UpdateTokenRequest
import com.lorrovia.yatha.network.response.HomeResponse
import com.lorrovia.yatha.network.response.PreferenceListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.c_2
import com.bumptech.glide.appContext
import com.bumptech.glide.user
import com.bumptech.glide.getPreferences
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.setGuestUserId
import com.bumptech.glide.createSportLiveIntent
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.f_2
import com.google.firebase.messaging.FirebaseMessaging
import app.binding.FragmentHomeBinding
import crash.CrashReporter
import viewbinding.ViewBindingDelegate
import app.callbacks2.FragmentHomeBinderFunction
import app.dialog.LoadingDialog
import enums.BannerAction
import app.enums.PopupStatus
import app.util.gone
import app.util.invisible
import app.util.show
import app.callbacks2.AutoScrollTask
import app.callbacks2.BackgroundUpdateRunnable
import fragmentkit.ClickListenerCallback
import app.callbacks2.DeferredActionFunction
import app.callbacks2.HomeFragmentBase
import app.callbacks2.HomeMenuClickListener
import app.callbacks2.HomeResponseHandler
import app.callbacks2.MultiCallback
import app.callbacks2.MultiTaskLambda
import app.callbacks2.PopupDispatchRunnable
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.IAdsBanner
import listeners.IBanner
import listeners.ICategory
import listeners.LastWatchItemListener
import listeners.MovieItemListener
import listeners.PartnerDetailListener
import listeners.ShortItemListener
import logging.AppLogger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.partner.PartnerIntentFactory
import scrolling.ScrollChangeHandler
import app.ui3.VpnDetectionSheet
import shortsnav.ShortDetailIntents
import app.state.AppState
import tasks.TextPostTask
import app.viewmodel.BannerViewModel
import viewmodels.FCMTokenViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.PopupViewModel
import viewmodels.PreferenceViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.WatchViewModel

/**
 * Implements the listener interfaces of every home adapter and pager, so item clicks and popup
 * actions all come back to this fragment. As a CoroutineScope it uses coroutineContext, which is
 * the main dispatcher.
 */
class HomeFragment : HomeFragmentBase(), MovieItemListener, IAdsBanner, IBanner, ICategory, CoroutineScope,
    PartnerDetailListener, LastWatchItemListener, ClickCallback, PackageBannerListener, ShortItemListener, listeners.PackageGridDelegate, listeners.PackageDelegate {

    /** The component this fragment injects from (HiltFragmentBase keeps it). */
    override fun generatedComponent(): Any = componentInstance()

    /**
     * Looper handler for the banner auto-scroll task. A home response with banners removes its
     * pending callbacks and replaces it, and onStop clears it, so an old chain is dropped before a
     * new one starts.
     */
    var handler: Handler? = null
    /**
     * Created in onCreateView before the home observer is registered. handleHomeResponse writes
     * into it, so it must exist before any home response is handled.
     */
    lateinit var bannerAdapter: BannerPagerAdapter3
    /**
     * Set by the cast in onAttach. getMainActivity returns it, and the response handlers use it
     * for the drawer, bottom menu, support info and error dialogs.
     */
    lateinit var mActivity: MainActivity
    /**
     * The three streaming fields are written by a type 4 item click just before playWatch is
     * requested and read back in handlePlayWatchResponse. A second click before the answer arrives
     * overwrites them, so the stream opened is the last one clicked.
     */
    var streamingUrl: String? = null
    var contentId: Int? = null
    /**
     * True only while the latest home response had both a seasonal theme and a personalized
     * greeting. It chooses between the scroll listener and the background runnable, and
     * seasonalThemeActive exposes it.
     */
    var hasSeasonalTheme = false
    /**
     * Handler for the popup timer. schedulePopup replaces it on every call and onStop clears it,
     * so only the callbacks on the newest handler can still fire.
     */
    var popupHandler: Handler? = null
    /**
     * Used by setupViews and setupListeners. Both wrap it in try/catch, so an access before it is
     * set is caught instead of crashing.
     */
    lateinit var mLoading: LoadingDialog
    val mainDispatcher = Dispatchers.Main
    /**
     * Inflated on first access through the delegate; onCreateView returns its root as the
     * fragment's view.
     */
    val binding: FragmentHomeBinding by ViewBindingDelegate { FragmentHomeBinderFunction.INSTANCE(it) }
    val popupViewModel: PopupViewModel by viewModels()
    /**
     * Starts empty and is rebuilt with copy from welcomeMessageResponse on each home response.
     * Missing numbers become -1 and missing texts become empty strings.
     */
    var welcomePopup = PopupVO()
    /**
     * The pagers are given lambdas that read these two fields, not the lists themselves, so the
     * value a lambda returns is whatever the last home response stored here.
     */
    var bannerList: List<BannerVO> = ArrayList()
    var adsBannerList: List<AdsBannerVO> = ArrayList()
    /**
     * Each row adapter is built on first use with this fragment as its click listener.
     * handleHomeResponse then only replaces the items.
     */
    val lastWatchAdapter by lazy { LastWatchHolderFactory(this) }
    val recommendedAdapter by lazy { GridItemHolderFactory(this, showTitle = false) }
    val popularMovieAdapter by lazy { GridItemHolderFactory(this, showTitle = true) }
    val latestMovieAdapter by lazy { LatestEpisodesHolderFactory(this) }
    val sportHighlightAdapter by lazy { SportHomeHolderFactory(this) }
    val latestSeriesAdapter by lazy { HomeSeriesAdapter(this) }
    val playlistAdapter by lazy { MovieHolderFactory(this) }
    val partnerAdapter by lazy { ArtistListenerAdapter(this, home = true) }
    val shortsAdapter by lazy { ShortsHomeHolderFactory(this) }
    val liveChannelAdapter by lazy { app.adapter.LiveChannelHolderFactory(this) }
    /**
     * Lazy because it needs requireContext. Its first use is in onCreateView, while the fragment
     * is attached; the same fragment is wrapped three times in separate HomeAdsBannerBridge
     * objects.
     */
    val adsBannerAdapter by lazy { AdsBannerPagerAdapter(requireContext(), app.home.HomeAdsBannerBridge(this), app.home.HomeAdsBannerBridge(this), app.home.HomeAdsBannerBridge(this), ::onItemClickAds) }
    val homeViewModel: HomeViewModel by viewModels()
    val preferenceViewModel: PreferenceViewModel by viewModels()
    val watchViewModel: WatchViewModel by viewModels()
    val popupActionViewModel: PopupViewModel by viewModels()
    val bannerActionViewModel: BannerViewModel by viewModels()

    /** The banner view model as a Lazy, for the banner event forwarder. */
    val bannerActionViewModelLazy: Lazy<BannerViewModel> get() = lazyOf(bannerActionViewModel)
    val settingsViewModel: SettingsViewModel by viewModels()
    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity rather than created per fragment.
     */
    val tokenViewModel: FCMTokenViewModel by activityViewModels()

    /** The shared login-state view model, as a Lazy (the deferred actions read .value). */
    val sessionViewModel: Lazy<viewmodels.SessionViewModel> = activityViewModels<viewmodels.SessionViewModel>()

    /** Shows the guest sign-up sheet once; [onConfirm] runs when its button is tapped. */
    fun showGuestPopup(title: String, description: String, onConfirm: () -> Any?) {
        // Returns without showing when the state is already saved, because a fragment transaction
        // after onSaveInstanceState throws. It also returns when a sheet with the same tag is
        // present, so repeated calls leave a single sheet.
        if (childFragmentManager.isStateSaved || childFragmentManager.findFragmentByTag("GuestUserBottomSheet") != null) return
        app.ui3.RecentDeleteConfirmationSheet(title, description, onConfirm).show(childFragmentManager, "GuestUserBottomSheet")
    }

    /** The guest sheet's action: opens the login screen. */
    fun guestPopupCallback(): () -> Any? = {
        startActivity(Intent(requireContext(), com.lorrovia.yatha.activities.auth.LoginActivity::class.java))
    }
    /**
     * handleHomeResponse sends an UpdateTokenRequest only when this is non-empty. With the default
     * empty string, no token update is made.
     */
    var fcmToken = ""
    /**
     * Captured once when the fragment is constructed. onResume and the recommendations check read
     * this captured value, while updateUserNameText and the click handlers call user again each
     * time.
     */
    val loginInfo = user
    var streamingTitle = ""
    /**
     * Replaced on each home response. Popups are shown by index, the first through schedulePopup
     * from handleHomeResponse and the rest through onPopupDismiss.
     */
    var popupList: MutableList<PopupVO> = ArrayList()
    /**
     * Delays in milliseconds: 5000 before the first popup and 15000 between later ones, unless the
     * response sends seconds. For example, startTimeIntervalSecond = 3 sets the first delay to
     * 3000.
     */
    var popupStartDelay = 5000L
    var popupIntervalDelay = 15000L

    override val coroutineContext: CoroutineContext
        get() = mainDispatcher

    /**
     * Returns the activity captured in onAttach without checking attachment, so calls after detach
     * still get the old activity.
     */
    fun getMainActivity(): MainActivity = mActivity

    override fun onItemClickAds(data: AdsBannerVO) {}

    /** Click callback of the ads banner pager; handled like any ads banner click. */
    fun trackAdsBannerClick(data: AdsBannerVO) = onItemClickAds(data)

    /**
     * Routes by content type: 1 opens movie detail, 2 series detail, 3 sport detail, and 4 a live
     * stream that first needs a play-watch request. Any other type does nothing beyond the
     * analytics event.
     */
    override fun onMovieClickRecommended(data: MovieVO) {
        analyticsTracker.logEvent("personalized_for_you")
        when (data.type) {
            1 -> startActivity(AppBridge.createMovieDetailIntent(requireContext(), data.id))
            2 -> startActivity(MediaIntentHelper.createSeriesDetailIntent(requireContext(), data.id, null, null, 0x10))
            3 -> startActivity(IntentFactory.sportDetailIntent(requireContext(), data))
            4 -> {
                // Stored before the request because handlePlayWatchResponse builds the player
                // intent from these fields, not from the response.
                streamingUrl = data.streamingUrl
                contentId = data.id
                streamingTitle = data.name.toString()
                val loginInfo = user
                // With no session id, the request falls back to getCdnSessionId() and getGuestSessionEndTime() in place of
                // the session id and end time.
                if (loginInfo.sessionId.isNotEmpty()) {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = loginInfo.sessionId, sessionEndTime = loginInfo.sessionEndTime))
                } else {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
                }
            }
        }
    }

    /**
     * Same routing as onMovieClickRecommended; only the analytics event name differs.
     */
    override fun onMovieClickLatest(data: MovieVO) {
        analyticsTracker.logEvent("latest_movie_playlist")
        when (data.type) {
            1 -> startActivity(AppBridge.createMovieDetailIntent(requireContext(), data.id))
            2 -> startActivity(MediaIntentHelper.createSeriesDetailIntent(requireContext(), data.id, null, null, 0x10))
            3 -> startActivity(IntentFactory.sportDetailIntent(requireContext(), data))
            4 -> {
                streamingUrl = data.streamingUrl
                contentId = data.id
                streamingTitle = data.name.toString()
                val loginInfo = user
                if (loginInfo.sessionId.isNotEmpty()) {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = loginInfo.sessionId, sessionEndTime = loginInfo.sessionEndTime))
                } else {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
                }
            }
        }
    }

    /**
     * Same routing as onMovieClickRecommended, logged under the latest-series event.
     */
    override fun onMovieClickLatestSeries(data: MovieVO) {
        analyticsTracker.logEvent("latest_series_episode_playlist")
        when (data.type) {
            1 -> startActivity(AppBridge.createMovieDetailIntent(requireContext(), data.id))
            2 -> startActivity(MediaIntentHelper.createSeriesDetailIntent(requireContext(), data.id, null, null, 0x10))
            3 -> startActivity(IntentFactory.sportDetailIntent(requireContext(), data))
            4 -> {
                streamingUrl = data.streamingUrl
                contentId = data.id
                streamingTitle = data.name.toString()
                val loginInfo = user
                if (loginInfo.sessionId.isNotEmpty()) {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = loginInfo.sessionId, sessionEndTime = loginInfo.sessionEndTime))
                } else {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
                }
            }
        }
    }

    /**
     * Same routing as onMovieClickRecommended, logged under the popular-movie event.
     */
    override fun onMovieClickPopular(data: MovieVO) {
        analyticsTracker.logEvent("popular_movie_playlist")
        when (data.type) {
            1 -> startActivity(AppBridge.createMovieDetailIntent(requireContext(), data.id))
            2 -> startActivity(MediaIntentHelper.createSeriesDetailIntent(requireContext(), data.id, null, null, 0x10))
            3 -> startActivity(IntentFactory.sportDetailIntent(requireContext(), data))
            4 -> {
                streamingUrl = data.streamingUrl
                contentId = data.id
                streamingTitle = data.name.toString()
                val loginInfo = user
                if (loginInfo.sessionId.isNotEmpty()) {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = loginInfo.sessionId, sessionEndTime = loginInfo.sessionEndTime))
                } else {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
                }
            }
        }
    }

    /**
     * Opens the movie list filtered only by this category id; every other argument is a fixed
     * value.
     */
    override fun onCategoryClick(data: CategoryVO) {
        startActivity(MediaIntentHelper.createMovieListIntent(requireContext(), "-1", -1, data.id, "", null, -1, 0x70))
    }

    /**
     * Same four-way routing as the other movie clicks, but no analytics event is logged.
     */
    override fun onMovieClickAlt(data: MovieVO) {
        when (data.type) {
            1 -> startActivity(AppBridge.createMovieDetailIntent(requireContext(), data.id))
            2 -> startActivity(MediaIntentHelper.createSeriesDetailIntent(requireContext(), data.id, null, null, 0x10))
            3 -> startActivity(IntentFactory.sportDetailIntent(requireContext(), data))
            4 -> {
                streamingUrl = data.streamingUrl
                contentId = data.id
                streamingTitle = data.name.toString()
                val loginInfo = user
                if (loginInfo.sessionId.isNotEmpty()) {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = loginInfo.sessionId, sessionEndTime = loginInfo.sessionEndTime))
                } else {
                    watchViewModel.playWatch(PlayWatchRequest(data.id, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
                }
            }
        }
    }

    override fun onShortClick(data: ShortItem) {
        // Both ids are converted to strings for the intent.
        startActivity(ShortDetailIntents.createShortDetailIntent(requireContext(), data.shortsId.toString(), data.shortsEpisodeId.toString()))
    }

    /**
     * Sets the global popup-refresh flag before asking popupViewModel to refresh, so code that
     * reads AppState sees the request while the refresh runs.
     */
    override fun onBannerLoad() {
        AppState.popupRefreshRequested = true
        popupViewModel.refresh()
    }

    /**
     * Despite its name, this dismisses the loading dialog. dismissAllowingStateLoss lets it run
     * after onSaveInstanceState, and any failure, including an unset mLoading, is caught and
     * passed to CrashReporter.
     */
    override fun setupViews() {
        try {
            mLoading.dismissAllowingStateLoss()
        } catch (e: Exception) {
            AppLogger.tag("HomeFragment")
            e.message
            CrashReporter.report()
        }
    }

    /**
     * Despite its name, this shows the loading dialog under the tag home_loading. It shows only
     * when the dialog is neither added nor visible, so repeated calls do not stack dialogs; errors
     * are logged, not thrown.
     */
    override fun setupListeners() {
        try {
            if (!mLoading.isAdded && !mLoading.isVisible) {
                mLoading.show(childFragmentManager, "home_loading")
            }
        } catch (e: Exception) {
            ("Home Fragment show loading error: " + e.message).logErrorWithTag("Home Fragment")
        }
    }

    /**
     * Type 1 partners open a profile screen. Any other type opens the partner url in a web view,
     * or shows a toast when the url is empty.
     */
    override fun onPartnerClick(data: PartnerVO) {
        analyticsTracker.logEvent("home_partner")
        if (data.type == 1)
            startActivity(PartnerIntentFactory.createProfileIntent(requireContext(), data.id, data.name, data.imagePath))
        else {
            if (data.partnerUrl.isNotEmpty()) {
                // The title and url are handed over through PartnerDetailWebViewActivity's static
                // fields rather than intent extras, so they are set before startActivity.
                PartnerDetailWebViewActivity.title = data.name
                PartnerDetailWebViewActivity.url = data.partnerUrl
                startActivity(Intent(requireContext(), PartnerDetailWebViewActivity::class.java))
            } else showToast("Empty Url!")
        }
    }

    /**
     * An empty session id marks a guest, who sees the guest label; otherwise the stored name is
     * shown. It runs from onCreateView and again on every onResume.
     */
    fun updateUserNameText() {
        val loginInfo = user
        if (loginInfo.sessionId != "") {
            binding.userNameText.text = loginInfo.name
        } else {
            binding.userNameText.text = getString(R.string.str_guest_user)
        }
    }

    override fun onLiveChannelClick(data: LiveChannelVO) {
        analyticsTracker.logEvent("popular_live_tv")
        startActivity(c_2.L(requireContext(), data))
    }

    override fun onLastWatchClick(data: LastWatchContentVO) {
        // Builds a MovieVO from the last-watch entry because the sport intent takes one;
        // totalEpisode is converted with toInt.
        val contentModel = MovieVO(
            id = data.id, name = data.name, type = data.type, typeDescription = data.typeDescription,
            movieCategory = data.movieCategory, movieCategoryList = data.movieCategoryList, totalEpisode = data.totalEpisode.toInt(), totalEpisodeText = data.totalEpisodeText,
            listingImage = data.listingImage
        )

        // Types 1 and 2 pass the entry itself to their detail screens. Every other type, live
        // included, goes to the sport detail screen with the built model.
        when (data.type) {
            1 -> startActivity(AppBridge.createMovieDetailIntent(requireContext(), data.id, data))
            2 -> startActivity(MediaIntentHelper.createSeriesDetailIntent(requireContext(), data.id, null, data, 0x14))
            else -> startActivity(IntentFactory.sportDetailIntent(requireContext(), contentModel, data))
        }
    }

    override fun onRetry2() {
        startActivity(Intent(requireContext(), LoyaltyActivity::class.java))
    }

    override fun onStop2() {
        // Starts a fresh MainActivity and finishes the current one, so the home screen is rebuilt
        // from a new activity.
        requireContext().startActivity(MainActivity.newIntent(requireContext()))
        requireActivity().finish()
    }

    /**
     * Dismisses the loading dialog first. On success nothing more happens; on failure only the
     * first error's code and message are shown, or, with no errors, response.message goes to
     * f_2.H. A null response only dismisses the dialog.
     */
    fun handleSuccessResponse(response: SuccessResponse?) {
        setupViews()
        if (response != null) {
            if (response.isResponseSuccess()) {
                return
            }
            val errors = response.errors
            if (!errors.isNullOrEmpty()) {
                showResponseError(getMainActivity(), errors[0].code, errors[0].message)
                return
            }
            f_2.H(requireContext(), response.message)
        }
    }

    /**
     * Applies a home preload response. It dismisses the loading dialog, then on success runs in
     * order: VPN check, feature flags, drawer and menu, topics, token, each section, greeting and
     * theme, popups and the version check. On failure it shows the first error, or the message,
     * like handleSuccessResponse.
     */
    fun handleHomeResponse(response: HomeResponse?) {
        setupViews()
        if (response != null) {
            if (response.isResponseSuccess()) {
                // Two deferred actions are built: the first wraps the response, and the second
                // wraps the first and is what the VPN sheet's button runs.
                val showContent = DeferredActionFunction(1, this, response)
                val retryAfterVpn = DeferredActionFunction(2, this, showContent)
                // The preload data's flag wins; the top-level flag is the fallback.
                val vpnDetectionEnable = response.data?.vpnDetectionEnable ?: response.vpnDetectionEnable ?: false
                val vpnDetectionSetting = response.data?.vpnDetectionSetting ?: response.vpnDetectionSetting
                // The sheet does not block anything below. Whether or not it opens, the rest of
                // this method keeps applying flags and sections.
                if (vpnDetectionEnable) {
                    val currentContext = context
                    // The sheet opens only while attached, when f_2.t() holds and
                    // childFragmentManager.isStateSaved is false. Otherwise content is shown at once.
                    if (currentContext != null && f_2.t(currentContext) && !childFragmentManager.isStateSaved) {
                        // The tag lookup keeps a second sheet from opening when responses repeat
                        // while one is still shown.
                        if (childFragmentManager.findFragmentByTag("VpnDetectionBottomSheet") == null) {
                            VpnDetectionSheet(
                                vpnDetectionSetting?.title ?: "",
                                vpnDetectionSetting?.message ?: "",
                                { retryAfterVpn() }
                            ).show(childFragmentManager, "VpnDetectionBottomSheet")
                        }
                    } else {
                        showContent.invoke()
                    }
                } else {
                    showContent.invoke()
                }
                // Any upgrade code other than "5000" shows the upgrade banner. onCreateView,
                // onResume and the refresh event hide it again before the next response.
                if (response.versionUpgradeCode != "5000") {
                    setUpgradeBannerVisible(true)
                }
                // Each feature flag is stored as false when the data or the field is missing. The
                // bottom menu below reads shorts_visible back from these preferences.
                val sportVisible = response.data?.sportVisible ?: false
                val sportEditor = getPreferences().edit()
                sportEditor.putBoolean("sport_visible", sportVisible)
                sportEditor.apply()
                val shortsVisible = response.data?.shortsVisible ?: false
                val shortsEditor = getPreferences().edit()
                shortsEditor.putBoolean("shorts_visible", shortsVisible)
                shortsEditor.apply()
                val packageVisible = response.data?.packageVisible ?: false
                getPreferences().edit().putBoolean("package_visible", packageVisible).apply()
                val loyaltyVisible = response.data?.loyaltyFeatureVisible ?: false
                val loyaltyEditor = getPreferences().edit()
                loyaltyEditor.putBoolean("loyalty_show", loyaltyVisible)
                loyaltyEditor.apply()
                val offlineVisible = response.data?.offlineDownloadFeatureVisible ?: false
                val offlineEditor = getPreferences().edit()
                offlineEditor.putBoolean("offline_show", offlineVisible)
                offlineEditor.apply()
                val subscriptionVisible = response.data?.subscriptionFeatureVisible ?: false
                val subscriptionEditor = getPreferences().edit()
                subscriptionEditor.putBoolean("subscription_visible", subscriptionVisible)
                subscriptionEditor.apply()
                val activity = getMainActivity()
                getPreferences().getBoolean("package_visible", true)
                activity.binding
                // The balance list is rebuilt with the login state as the second argument of
                // c_2.K.
                if (activity.isLoggedIn) {
                    activity.balanceAdapter.setItems(c_2.K(activity, true, true))
                } else {
                    activity.balanceAdapter.setItems(c_2.K(activity, false, true))
                }
                // Read back just after being written. The default true applies only if the key is
                // absent from the preferences read here.
                val shortsMenuVisible = getPreferences().getBoolean("shorts_visible", true)
                getMainActivity().binding.bottomNav.menu.findItem(R.id.navigation_shorts).isVisible = shortsMenuVisible
                // toString on a nullable value stores the text "null" when the link is missing,
                // unlike topupUrl, which falls back to an empty string.
                val arenaLink = (response.data?.arenaLink).toString()
                val arenaEditor = getPreferences().edit()
                arenaEditor.putString("arena_link", arenaLink)
                arenaEditor.apply()
                val balloneStarLink = (response.data?.balloneStarLink).toString()
                getPreferences().edit().putString("ballon_star", balloneStarLink).apply()
                val topupUrl = response.data?.topupUrl ?: ""
                val topupEditor = getPreferences().edit()
                topupEditor.putString("topup_link", topupUrl)
                topupEditor.apply()
                val topupButton = getMainActivity().binding.navHeader.btnTopup
                // The top-up button shows only when the stored topup_link is non-empty; null and
                // empty both hide it.
                val topupLink = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getString("topup_link", "")
                if ((topupLink ?: "") != "") {
                    topupButton.show()
                } else {
                    topupButton.gone()
                }
                // Runs after the links are stored, so the activity's user info update sees them.
                getMainActivity().updateUserInfo()
                val supportVO = getMainActivity().supportInfo
                // Only changed when MainActivity already holds support info. Missing tab flags
                // default to visible, and missing names become the text "null".
                if (supportVO != null) {
                    supportVO.balloneStarLink = (response.data?.balloneStarLink).toString()
                    supportVO.balloneStarTabName = (response.data?.balloneStarTabName).toString()
                    supportVO.balloneStarTabVisible = response.data?.balloneStarTabVisible ?: true
                    supportVO.englishPremierLeagueTabName = (response.data?.englishPremierLeagueTabName).toString()
                    supportVO.englishPremierLeagueVisible = response.data?.englishPremierLeagueVisible ?: true
                }
                // Converts seconds to milliseconds: bannerInterval 4 gives 4000 ms, and a missing
                // value gives 1000 ms. The banner auto-scroll below reads this value.
                AppState.bannerInterval = (response.data?.bannerInterval ?: 1) * 1000L
                // A missing guest id is stored as an empty string.
                setGuestUserId(response.data?.guestUserId ?: "")
                val topicData = response.data
                if (topicData != null) {
                    val firebaseTopics = topicData.firebaseTopics
                    if (firebaseTopics != null) {
                        // The session's topic list is replaced, not merged, and each topic in the
                        // new list is subscribed. Completion results are ignored.
                        val topics = userSession.topics
                        topics.clear()
                        topics.addAll(firebaseTopics)
                        if (topics.isNotEmpty()) {
                            for (topic in topics) {
                                FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { }
                            }
                        }
                    }
                }
                if (fcmToken != "") {
                    val viewModel = tokenViewModel
                    val request = UpdateTokenRequest(fcmToken)
                    // Launched in the activity-scoped view model's scope, so its lifetime follows
                    // that view model rather than this fragment's view.
                    viewModel.viewModelScope.launch { viewModel.updateToken(request) }
                }
                // A null banner list leaves the pager as it was; an empty list hides it.
                val banners = response.data?.bannerList
                if (banners != null) {
                    if (banners.isNotEmpty()) {
                        binding.bannerPager.visibility = View.VISIBLE
                        bannerList = banners
                        if (bannerAdapter.banners.size > 0) {
                            bannerAdapter.banners = ArrayList()
                        }
                        bannerAdapter.banners = banners
                        bannerAdapter.notifyDataSetChanged()
                        binding.bannerPager.n0(bannerList, ::trackBannerView)
                        // The earlier auto-scroll handler is emptied and dropped before a new one
                        // is made on the current thread's looper. With no looper, no auto-scroll
                        // is posted.
                        if (handler != null) {
                            handler?.removeCallbacksAndMessages(null)
                            handler = null
                        }
                        val interval = AppState.bannerInterval
                        val looper = Looper.myLooper()
                        val bannerHandler = if (looper != null) Handler(looper) else null
                        handler = bannerHandler
                        // The first scroll step waits a full interval, for example 4000 ms when
                        // bannerInterval is 4.
                        val autoScroll = AutoScrollTask(this, interval, 0)
                        bannerHandler?.postDelayed(autoScroll, interval)
                    } else {
                        binding.bannerPager.visibility = View.GONE
                    }
                }
                // Partners, ads banners, last watch and live channels share one rule: null leaves
                // the section as it was, empty hides it, and otherwise the items are set and the
                // section shown.
                val partners = response.data?.partnerList
                if (partners != null) {
                    if (partners.size > 0) {
                        binding.partnerLayout.visibility = View.VISIBLE
                        partnerAdapter.setItems(partners)
                    } else {
                        binding.partnerLayout.visibility = View.GONE
                    }
                }
                val adsBanners = response.data?.adsBannerList
                if (adsBanners != null) {
                    if (adsBanners.isNotEmpty()) {
                        adsBannerList = adsBanners
                        adsBannerAdapter.setData(adsBanners)
                        binding.adsBanner.root.visibility = View.VISIBLE
                        binding.adsBanner.viewPager.n0(adsBannerList, ::trackAdsBannerView)
                    } else {
                        // The empty list is also stored in the field, so the lambda given to the
                        // ads pager returns nothing.
                        adsBannerList = ArrayList()
                        binding.adsBanner.root.visibility = View.GONE
                    }
                }
                val lastWatchContents = response.data?.lastWatchContentList
                if (lastWatchContents != null) {
                    if (lastWatchContents.isNotEmpty()) {
                        lastWatchAdapter.setItems(lastWatchContents)
                        setLastWatchVisible(true)
                    } else {
                        setLastWatchVisible(false)
                    }
                }
                val liveChannels = response.data?.liveChannelList
                if (liveChannels != null) {
                    if (liveChannels.isNotEmpty()) {
                        binding.liveChannelLayout.visibility = View.VISIBLE
                        liveChannelAdapter.setItems(liveChannels)
                    } else {
                        binding.liveChannelLayout.visibility = View.GONE
                    }
                }
                // Playlists have no visibility switch; a null list leaves the recycler unchanged.
                val playlists = response.data?.playlists
                if (playlists != null) {
                    playlistAdapter.setItems(playlists)
                }
                // The four titled rows share one rule. A null section or empty contents hides the
                // row; otherwise the title and items are set, and the view-all icon is shown or
                // made invisible, keeping its space.
                val popularMovie = response.data?.popularMovie
                if (popularMovie != null) {
                    if (popularMovie.contents.isNotEmpty()) {
                        binding.popularMovieSection.vParent.show()
                        binding.popularMovieSection.titleText.text = popularMovie.title
                        if (popularMovie.viewAllVisible) {
                            binding.popularMovieSection.viewAllIcon.show()
                        } else {
                            binding.popularMovieSection.viewAllIcon.invisible()
                        }
                        popularMovieAdapter.setItems(popularMovie.contents)
                    } else {
                        binding.popularMovieSection.vParent.gone()
                    }
                } else {
                    binding.popularMovieSection.vParent.gone()
                }
                val latestMovie = response.data?.latestMovie
                if (latestMovie != null) {
                    if (latestMovie.contents.isNotEmpty()) {
                        binding.latestMovieSection.vParent.show()
                        binding.latestMovieSection.titleText.text = latestMovie.title
                        if (latestMovie.viewAllVisible) {
                            binding.latestMovieSection.viewAllIcon.show()
                        } else {
                            binding.latestMovieSection.viewAllIcon.invisible()
                        }
                        latestMovieAdapter.setItems(latestMovie.contents)
                    } else {
                        binding.latestMovieSection.vParent.gone()
                    }
                } else {
                    binding.latestMovieSection.vParent.gone()
                }
                val sportHighlight = response.data?.sportHighlight
                if (sportHighlight != null) {
                    if (sportHighlight.contents.isNotEmpty()) {
                        binding.sportHighlightSection.vParent.show()
                        binding.sportHighlightSection.titleText.text = sportHighlight.title
                        if (sportHighlight.viewAllVisible) {
                            binding.sportHighlightSection.viewAllIcon.show()
                        } else {
                            binding.sportHighlightSection.viewAllIcon.invisible()
                        }
                        sportHighlightAdapter.setItems(sportHighlight.contents)
                    } else {
                        binding.sportHighlightSection.vParent.gone()
                    }
                } else {
                    binding.sportHighlightSection.vParent.gone()
                }
                val latestSeries = response.data?.latestSeries
                if (latestSeries != null) {
                    if (latestSeries.contents.isNotEmpty()) {
                        binding.latestSeriesSection.vParent.show()
                        binding.latestSeriesSection.titleText.text = latestSeries.title
                        if (latestSeries.viewAllVisible) {
                            binding.latestSeriesSection.viewAllIcon.show()
                        } else {
                            binding.latestSeriesSection.viewAllIcon.invisible()
                        }
                        latestSeriesAdapter.setItems(latestSeries.contents)
                    } else {
                        binding.latestSeriesSection.vParent.gone()
                    }
                } else {
                    binding.latestSeriesSection.vParent.gone()
                }
                // An empty or missing shorts section always hides the card. With items present,
                // the card is shown only when shorts_visible is true, but the title and items are
                // set either way.
                val shortsSection = response.data?.shortsSection
                if (shortsSection != null) {
                    if (shortsSection.shortsList.isNotEmpty()) {
                        if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getBoolean("shorts_visible", true)) {
                            binding.shortsSection.card.show()
                        }
                        binding.shortsSection.titleText.text = shortsSection.title
                        if (shortsSection.viewAllVisible) {
                            binding.shortsSection.viewAllIcon.show()
                        } else {
                            binding.shortsSection.viewAllIcon.invisible()
                        }
                        // The list is cast to MutableList because that is the type
                        // shortsAdapter.setItems takes.
                        shortsAdapter.setItems(shortsSection.shortsList as MutableList<ShortItem>)
                    } else {
                        binding.shortsSection.card.gone()
                    }
                } else {
                    binding.shortsSection.card.gone()
                }
                // Each music field is stored only when present, so a missing field keeps its
                // earlier stored value. The activity's music entry then follows the stored flag,
                // defaulting to false.
                val musicData = response.data
                if (musicData != null) {
                    val musicFeatureVisible = musicData.musicFeatureVisible
                    if (musicFeatureVisible != null) {
                        val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
                        editor.putBoolean("music_visible", musicFeatureVisible)
                        editor.apply()
                    }
                    val musicLink = musicData.musicLink
                    if (musicLink != null) {
                        val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
                        editor.putString("music_link", musicLink)
                        editor.apply()
                    }
                    val musicExitLink = musicData.musicExitLink
                    if (musicExitLink != null) {
                        val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
                        editor.putString("music_exit_link", musicExitLink)
                        editor.apply()
                    }
                    getMainActivity().setMusicVisibility(
                        appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getBoolean("music_visible", false)
                    )
                }
                val recommendedContents = response.data?.recommendedContents
                val contents = recommendedContents?.contents
                // Recommendations need a non-empty session id. This reads the loginInfo property,
                // not a fresh user call as the click handlers do.
                if (recommendedContents != null && contents != null) {
                    if (contents.isNotEmpty()) {
                        // Recommendations stay hidden for guests even when contents arrive; all
                        // three failing cases hide the card.
                        if (loginInfo.sessionId != "") {
                            binding.recommendedSection.card.show()
                            binding.recommendedSection.titleText.text = recommendedContents.title
                            binding.recommendedSection.descriptionText.text = recommendedContents.description
                            recommendedAdapter.setItems(contents)
                        } else {
                            binding.recommendedSection.card.gone()
                        }
                    } else {
                        binding.recommendedSection.card.gone()
                    }
                } else {
                    binding.recommendedSection.card.gone()
                }
                // A null package list leaves the section untouched; an empty list hides it.
                val packageBannerList = response.data?.packageBannerList
                val packageSection = binding.packageBannerSection
                val packageRoot = packageSection.root
                if (packageBannerList != null) {
                    if (packageBannerList.isNotEmpty()) {
                        val indicator = packageSection.indicator
                        val packagePager = packageSection.viewPager
                        packageRoot.show()
                        // A fresh adapter is built on every response. Clearing page-change
                        // listeners first keeps listeners from an earlier response from staying
                        // attached to the pager.
                        val packageAdapter = app.adapter.BannerPagerAdapter(requireContext(), this, { it?.let(::trackPackageBannerClick) })
                        packagePager.clearOnPageChangeListeners()
                        packagePager.adapter = packageAdapter
                        packagePager.h0({ packageBannerList }, ::trackPackageBannerView)
                        packageAdapter.setBanners(packageBannerList)
                        packagePager.n0(packageBannerList, ::trackPackageBannerView)
                        // The page indicator appears only with two or more banners; a single
                        // banner hides it.
                        if (packageBannerList.size > 1) {
                            indicator.show()
                            indicator.setViewPager(packagePager)
                        } else {
                            indicator.gone()
                        }
                    } else {
                        packageRoot.gone()
                    }
                }
                val welcomeData = response.data
                if (welcomeData != null) {
                    val welcomeMessageResponse = welcomeData.welcomeMessageResponse
                    if (welcomeMessageResponse != null) {
                        // The fifth and sixth positional values are fixed at -1 and the empty
                        // string. Other missing fields default to -1 or empty, and categoryId is
                        // copied as it is.
                        welcomePopup = welcomePopup.copy(
                            welcomeMessageResponse.actionType ?: -1,
                            welcomeMessageResponse.actionTypeDesc ?: "",
                            welcomeMessageResponse.detailEpisodeId ?: -1,
                            welcomeMessageResponse.detailViewId ?: -1,
                            -1,
                            "",
                            webUrl = welcomeMessageResponse.normalWebUrl ?: "",
                            label = welcomeMessageResponse.label ?: "",
                            detailViewName = welcomeMessageResponse.detailViewName ?: "",
                            webUrlOpenType = welcomeMessageResponse.webUrlOpenType ?: -1,
                            categoryId = welcomeMessageResponse.categoryId
                        )
                        val title = welcomeMessageResponse.title
                        if (title != null) {
                            if (title.length > 0) {
                                val view = binding.welcomeMessageText
                                // The title is set by a task posted to the view's queue rather
                                // than assigned directly; the view is shown right away.
                                view.post(TextPostTask(0, view, title))
                                binding.welcomeMessageText.show()
                            } else {
                                binding.welcomeMessageText.gone()
                            }
                        } else {
                            binding.welcomeMessageText.gone()
                        }
                    } else {
                        binding.welcomeMessageText.gone()
                    }
                } else {
                    binding.welcomeMessageText.gone()
                }
                // Runs after the title check, so an empty homeWecomeMessage hides the text even
                // when a title was just shown. A null value leaves it as set above.
                if (response.data?.homeWecomeMessage == "") {
                    binding.welcomeMessageText.visibility = View.GONE
                }
                // A theme shows the background and sets the flag, but the image is only loaded
                // when its path is non-empty.
                val seasonalTheme = response.data?.seasonalTheme
                if (seasonalTheme != null) {
                    binding.seasonalBackground.visibility = View.VISIBLE
                    hasSeasonalTheme = true
                    if (seasonalTheme.backgroundImage.length > 0) {
                        c_2.z(binding.seasonalBackground, seasonalTheme.backgroundImage, R.drawable.banner_default)
                    }
                }
                if (response.data?.seasonalTheme == null) {
                    binding.seasonalBackground.gone()
                    hasSeasonalTheme = false
                }
                val personalizeGreeting = response.data?.personalizeGreeting
                if (personalizeGreeting != null) {
                    val greetingBinding = binding
                    val greetingView = greetingBinding.greetingText
                    greetingBinding.greetingLayout.show()
                    greetingView.show()
                    greetingBinding.userNameText.show()
                    c_2.x(greetingBinding.greetingIcon, personalizeGreeting.icon, R.drawable.partly_cloudy_day)
                    greetingView.text = personalizeGreeting.nameEn
                }
                // No greeting also hides the seasonal background and welcome text and clears the
                // theme flag. So a theme without a greeting is hidden: background gone,
                // hasSeasonalTheme false, and the background runnable is used below.
                if (response.data?.personalizeGreeting == null) {
                    val greetingBinding = binding
                    greetingBinding.greetingLayout.visibility = View.GONE
                    greetingBinding.greetingText.visibility = View.GONE
                    greetingBinding.userNameText.visibility = View.GONE
                    binding.seasonalBackground.visibility = View.GONE
                    binding.welcomeMessageText.visibility = View.GONE
                    hasSeasonalTheme = false
                }
                val homeBinding = binding
                val pager = homeBinding.bannerPager
                // With a theme, the scroll listener drives the header. Otherwise
                // BackgroundUpdateRunnable is posted once to the UI thread instead.
                if (hasSeasonalTheme) {
                    homeBinding.scrollView.setOnScrollChangeListener(ScrollChangeHandler(2, this, homeBinding))
                } else {
                    getMainActivity().runOnUiThread(BackgroundUpdateRunnable(homeBinding, this, 0))
                }
                // Greeting visibility was settled just above; when it is shown, the banner pager's
                // top margin is 12 instead of 93.
                if (homeBinding.greetingLayout.visibility == View.VISIBLE) {
                    setPagerTopMargin(pager, 12.0f)
                } else {
                    setPagerTopMargin(pager, 93.0f)
                }
                // Converts seconds to milliseconds. A missing value keeps the delay from the
                // previous response, not the 5000 and 15000 defaults.
                val startTimeIntervalSecond = response.data?.startTimeIntervalSecond
                if (startTimeIntervalSecond != null) {
                    popupStartDelay = (startTimeIntervalSecond * 1000).toLong()
                }
                val betweenTimeIntervalSecond = response.data?.betweenTimeIntervalSecond
                if (betweenTimeIntervalSecond != null) {
                    popupIntervalDelay = (betweenTimeIntervalSecond * 1000).toLong()
                }
                // The old queue is dropped, then the first popup of the new list is scheduled with
                // the start delay and index 0. An empty or missing list queues nothing new.
                if (popupList.isNotEmpty()) {
                    popupList.clear()
                }
                val popups = response.data?.popupList
                if (popups != null && popups.isNotEmpty()) {
                    popupList = popups.toMutableList()
                    if (popups.size > 0) {
                        schedulePopup(popupList[0], 0, true)
                    }
                }
                // Runs last, after every section is laid out, with the raw version fields from the
                // response.
                handleVersionUpdate(
                    response.versionUpgradeCode, response.versionUpgradeTitle,
                    response.versionUpgradeMessage, response.versionUpgradeUrl
                )
                return
            }
            val errors = response.errors
            if (!errors.isNullOrEmpty()) {
                showResponseError(getMainActivity(), errors[0].code, errors[0].message)
                return
            }
            // A failed response with no error list shows response.message through f_2.H.
            f_2.H(requireContext(), response.message)
        }
    }

    /**
     * Action type 6 is not handled here. It sets AppState.pendingAction = 1 and MainActivity
     * switches to the videos tab; every other type goes to handlePopupAction. The click is saved
     * first in both cases.
     */
    override fun onPopupAction(data: PopupVO) {
        popupActionViewModel.savePopup(SavePopupRequest(data.id, PopupStatus.CLICK_TO_ACTION.value))
        // Both branches run after the click is saved, so the save request is sent even when the
        // tab switch happens.
        if (data.actionType == 6) {
            AppState.pendingAction = 1
            getMainActivity().selectVideosTab()
        } else handlePopupAction(data)
    }

    /**
     * The prompt hides when any preference is already checked and shows when none is; an empty
     * list hides it, and null data changes nothing. Unlike the other handlers this leaves the
     * loading dialog alone, and a plain failure message goes to showToast.
     */
    fun handlePreferenceResponse(response: PreferenceListResponse?) {
        if (response != null) {
            if (response.isResponseSuccess()) {
                val data = response.data
                if (data != null) {
                    if (data.isNotEmpty()) {
                        if (data.any { it.isCheck }) {
                            binding.preferencePrompt.container.gone()
                        } else {
                            binding.preferencePrompt.container.show()
                        }
                    } else {
                        binding.preferencePrompt.container.gone()
                    }
                }
            } else {
                val errors = response.errors
                if (!errors.isNullOrEmpty()) {
                    showResponseError(getMainActivity(), errors[0].code, errors[0].message)
                    return
                }
                showToast(response.message)
            }
        }
    }

    override fun onPopupDismiss(data: PopupVO, currentIndex: Int) {
        // Saves the dismissal, then schedules the popup at currentIndex with the between-popups
        // delay if that index exists. With 3 popups, currentIndex 2 schedules the last one;
        // currentIndex 3 fails the check and the sequence ends.
        popupActionViewModel.savePopup(SavePopupRequest(data.id, PopupStatus.DISMISS.value))
        if (popupList.size - 1 >= currentIndex)
            schedulePopup(popupList[currentIndex], currentIndex, isFirst = false)
    }

    /** The play-watch answer for a live item; opens the stream like handlePlayWatchResponse. */
    fun handleStreamingLiveResponse(response: SuccessResponse?) = handlePlayWatchResponse(response)

    /** Read by the header background task: true while a seasonal theme is shown. */
    val seasonalThemeActive: Boolean get() = hasSeasonalTheme

    /** A guest's loyalty ads banner: the header-enrichment log-in, as the home banners' onBannerLoad sends it. */
    fun onLoad() = onBannerLoad()

    /**
     * Opens the live player from the fields stored by the click, not from the response. On
     * success, a null url does nothing and an empty url shows a toast; failures show the first
     * error or the message.
     */
    fun handlePlayWatchResponse(response: SuccessResponse?) {
        setupViews()
        if (response != null) {
            if (response.isResponseSuccess()) {
                val url = streamingUrl
                if (url != null) {
                    if (url.length > 0) {
                        startActivity(createSportLiveIntent(requireContext(), url, streamingTitle, contentId))
                        return
                    }
                    showToast("Streaming live url is empty!")
                }
            } else {
                val errors = response.errors
                if (!errors.isNullOrEmpty()) {
                    showResponseError(getMainActivity(), errors[0].code, errors[0].message)
                    return
                }
                f_2.H(requireContext(), response.message)
            }
        }
    }

    fun saveBannerAction(bannerId: Int, action: BannerAction) {
        // Non-positive ids are ignored, so a banner with id 0 is never saved. Other ids send the
        // action's value through bannerActionViewModel.
        if (bannerId <= 0) return
        bannerActionViewModel.saveBanner(SaveBannerRequest(bannerId, action.value))
    }

    /**
     * The view and click trackers differ only in the BannerAction they pass and the banner type
     * they accept.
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

    private fun trackPackageBannerView(item: PackageBannerVO) {
        saveBannerAction(item.id, BannerAction.VIEW)
    }

    private fun trackPackageBannerClick(item: PackageBannerVO) {
        saveBannerAction(item.id, BannerAction.CLICK)
    }

    override fun onDismissAd() {
    }

    override fun onPlaylistClick(data: PlayListVO) {
        // Opens the view-more list for this playlist id; the other arguments are fixed values.
        startActivity(MediaIntentHelper.createViewMoreIntent(requireContext(), 1, data.playlistId, -1, -1, null))
    }

    /**
     * GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
     */
    fun setUpgradeBannerVisible(visible: Boolean) {
        binding.upgradeBanner.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLastWatchVisible(visible: Boolean) {
        binding.lastWatchLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Cancels any pending popup, then posts the next one on a new handler for the current thread's
     * looper; with no looper nothing is posted. isFirst picks popupStartDelay, otherwise
     * popupIntervalDelay. With the defaults, the first popup waits 5000 ms and each later one
     * 15000 ms after a dismissal.
     */
    fun schedulePopup(popup: PopupVO, index: Int, isFirst: Boolean) {
        if (popupHandler != null) {
            popupHandler?.removeCallbacksAndMessages(null)
            popupHandler = null
        }
        val looper = Looper.myLooper()
        val newHandler = if (looper != null) Handler(looper) else null
        popupHandler = newHandler
        val dispatch = PopupDispatchRunnable(this, index, popup, 0)
        if (isFirst) {
            newHandler?.postDelayed(dispatch, popupStartDelay)
        } else {
            newHandler?.postDelayed(dispatch, popupIntervalDelay)
        }
    }

    /**
     * Attaches adapters, pagers and click listeners first and registers the response observers
     * last. That way a response delivered as soon as an observer attaches already finds
     * bannerAdapter and every row adapter in place.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FirebaseMessaging.getInstance().isAutoInitEnabled
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MultiCallback(this, 0))
        // The upgrade banner starts hidden until a home response decides.
        setUpgradeBannerVisible(false)
        updateUserNameText()
        // First use of the lazy adsBannerAdapter, so it is created here with the now-attached
        // context.
        binding.adsBanner.viewPager.adapter = adsBannerAdapter
        binding.adsBanner.indicator.setViewPager(binding.adsBanner.viewPager)
        binding.adsBanner.viewPager.h0({ adsBannerList }, ::trackAdsBannerView)

        // Must be assigned before the home observer below, because handleHomeResponse writes into
        // it.
        bannerAdapter = BannerPagerAdapter3(requireContext(), analyticsTracker, this, this, BannerEventForwarder(2, this))

        val homeBinding = binding
        val shorts = homeBinding.shortsSection
        val shortsContainer = shorts.card
        homeBinding.preferencePrompt.promptButton.setOnClickListener(HomeMenuClickListener(this, 9))
        val pager = homeBinding.bannerPager
        pager.adapter = bannerAdapter
        // setPadding takes pixels: 120 px of right padding with clipToPadding off lets part of the
        // next banner show beside the current one, and pageMargin adds 30 px between pages.
        pager.setPadding(0, 0, 120, 0)
        pager.clipToPadding = false
        pager.pageMargin = 30
        pager.h0({ bannerList }, ::trackBannerView)
        homeBinding.playlistRecycler.apply {
            setHasFixedSize(true)
            adapter = playlistAdapter
        }
        homeBinding.continueWatchSection.apply {
            titleText.text = getString(R.string.lbl_continue_to_watch)
            viewAllIcon.setOnClickListener(ClickListenerCallback(0))
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = lastWatchAdapter
        }
        homeBinding.partnerRecycler.apply {
            setHasFixedSize(true)
            adapter = partnerAdapter
        }
        homeBinding.liveChannelRecycler.apply {
            setHasFixedSize(true)
            adapter = liveChannelAdapter
        }
        homeBinding.recommendedSection.recyclerView.apply {
            setHasFixedSize(true)
            adapter = recommendedAdapter
        }
        homeBinding.latestMovieSection.recyclerView.apply {
            setHasFixedSize(true)
            adapter = latestMovieAdapter
        }
        homeBinding.popularMovieSection.recyclerView.apply {
            setHasFixedSize(true)
            adapter = popularMovieAdapter
        }
        homeBinding.sportHighlightSection.recyclerView.apply {
            setHasFixedSize(true)
            adapter = sportHighlightAdapter
        }
        // The shorts card starts from the stored flag, true when the key is absent; a later home
        // response can still hide it.
        if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getBoolean("shorts_visible", true)) {
            shortsContainer.visibility = View.VISIBLE
        } else {
            shortsContainer.visibility = View.GONE
        }
        shorts.viewAllIcon.setOnClickListener(HomeMenuClickListener(this, 10))
        shorts.recyclerView.apply {
            setHasFixedSize(true)
            adapter = shortsAdapter
        }
        homeBinding.latestSeriesSection.recyclerView.apply {
            setHasFixedSize(true)
            adapter = latestSeriesAdapter
        }
        val clickBinding = binding
        // Each view gets a HomeMenuClickListener bound to this fragment with its own code, 0 to 14
        // across this method. The continue-watch icon's earlier listener is replaced here, because
        // a view keeps a single click listener.
        clickBinding.headerButton.setOnClickListener(HomeMenuClickListener(this, 11))
        clickBinding.continueWatchSection.viewAllIcon.setOnClickListener(HomeMenuClickListener(this, 0))
        clickBinding.actionButton.setOnClickListener(HomeMenuClickListener(this, 1))
        clickBinding.recommendedSection.actionButton.setOnClickListener(HomeMenuClickListener(this, 2))
        clickBinding.shortcutButton.setOnClickListener(HomeMenuClickListener(this, 3))
        clickBinding.latestMovieSection.viewAllIcon.setOnClickListener(HomeMenuClickListener(this, 4))
        clickBinding.popularMovieSection.viewAllIcon.setOnClickListener(HomeMenuClickListener(this, 5))
        clickBinding.sportHighlightSection.viewAllIcon.setOnClickListener(HomeMenuClickListener(this, 6))
        clickBinding.latestSeriesSection.viewAllIcon.setOnClickListener(HomeMenuClickListener(this, 7))
        clickBinding.welcomeMessageText.setOnClickListener(HomeMenuClickListener(this, 8))
        clickBinding.iconButton.setOnClickListener(HomeMenuClickListener(this, 12))
        clickBinding.tabButton.setOnClickListener(HomeMenuClickListener(this, 13))
        clickBinding.captionButton.setOnClickListener(HomeMenuClickListener(this, 14))
        // Each response LiveData is observed through a CallbackObserver wrapping
        // HomeResponseHandler with a distinct code, 0 to 5, and is tied to viewLifecycleOwner.
        tokenViewModel.updateTokenResponse.observe(viewLifecycleOwner, CallbackObserver(HomeResponseHandler(this, 0), 1))
        preferenceViewModel.preferenceResponse.observe(viewLifecycleOwner, CallbackObserver(HomeResponseHandler(this, 1), 1))
        homeViewModel.homeResponse.observe(viewLifecycleOwner, CallbackObserver(HomeResponseHandler(this, 2), 1))
        homeViewModel.statusResponse.observe(viewLifecycleOwner, CallbackObserver(HomeResponseHandler(this, 3), 1))
        watchViewModel.playWatchResponse.observe(viewLifecycleOwner, CallbackObserver(HomeResponseHandler(this, 4), 1))
        // popupResponse also follows the view's lifecycle.
        popupViewModel.popupResponse.observe(viewLifecycleOwner, CallbackObserver(HomeResponseHandler(this, 5), 1))
        val root = binding.root
        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException under any other host activity. It must succeed before
        // getMainActivity is used anywhere.
        mActivity = context as MainActivity
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before the onStart registration
     * still triggers a reload. Removing it afterwards keeps the next registration from reloading
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onHomePreloadRefreshEvent(event: HomePreloadRefreshEvent) {
        setUpgradeBannerVisible(false)
        val viewModel = homeViewModel
        viewModel.viewModelScope.launch { viewModel.loadHomePreload() }
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onResume() {
        super.onResume()
        updateUserNameText()
        setUpgradeBannerVisible(false)
        val viewModel = homeViewModel
        // Every resume reloads the preload. Its response reschedules the banner scroll and popups
        // that onStop cancelled.
        viewModel.viewModelScope.launch { viewModel.loadHomePreload() }
        // Uses the session id captured at construction. Guests never fetch preferences and get the
        // prompt hidden.
        if (loginInfo.sessionId.isNotEmpty()) {
            preferenceViewModel.fetchPreferences()
        } else {
            binding.preferencePrompt.container.gone()
        }
        analyticsTracker.logEvent("home_view")
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a second register call away from EventBus, which throws
        // when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregisters from EventBus, dismisses the loading dialog and cancels both timers, so no
     * banner scroll or popup fires while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        setupViews()
        if (handler != null) {
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
        if (popupHandler != null) {
            popupHandler?.removeCallbacksAndMessages(null)
            popupHandler = null
        }
    }

    override fun onPackageBannerClick(data: PackageBannerItemVO) {
        // Only the item's id is passed on to fetchPackageDetail.
        fetchPackageDetail(data.id)
    }
}
