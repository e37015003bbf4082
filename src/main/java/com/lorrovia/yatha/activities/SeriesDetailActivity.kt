/*
 * Shows one series and lets the user play, save, share, download and buy its episodes. onCreate
 * attaches the adapters, gives each button and player control a SeriesDetailClickListener of its
 * own kind, and has each view-model reply go to a cached SeriesDetailCallback kind, which calls
 * back into the handle methods here. loadSeriesDetail fetches the detail.
 * handleSeriesDetailResponse then stores the episodes in two parallel lists and fills the views,
 * the season spinner and the episode pager. Playing an episode either starts an ExoPlayer on its
 * stored stream or sends a watch request. The reply to that request plays the episode, renews the
 * CDN session, or offers a one-time purchase or a plan. The selected episode, the player and the
 * download flags are mutable fields shared by all these paths.
 */
package com.lorrovia.yatha.activities

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import app.adapter.SeriesEpisodePagerAdapter
import app.binding.SeriesDetailBinding
import app.core.TopicSubscriptionManager
import app.download.VideoQuality
import app.download3.DownloadManagerHelper
import app.download3.DownloadMovieVO
import app.download3.DownloadTask
import app.ui2.InjectingActivity
import app.ui2.IntentFactory
import app.listener.ModeListener
import app.listener.PageListener
import listeners.AdsBannerDelegate
import listeners.CategoryClickListener
import listeners.PackageDelegate
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.PackageBannerItemVO
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import app.ui2.MediaIntentHelper
import app.ui2.SeriesDetailCallback
import app.ui2.SeriesDetailCoroutine
import app.ui2.SeriesDetailSupplier
import app.ui2.SeriesDetailSupplier2
import app.ui2.SeriesDetailViewModelSupplier
import app.viewmodel.BannerViewModel
import app.viewmodel.FavouriteViewModel
import enums.BannerAction
import com.lorrovia.yatha.network.request.SaveBannerRequest
import app.viewmodel.LastWatchViewModel
import app.viewmodel.MovieShareViewModel
import app.viewmodel.PackageViewModel
import app.viewmodel.PlayerViewModel
import app.viewmodel.WatchLaterViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.logInfoWithTag
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.lorrovia.yatha.R
import com.lorrovia.yatha.localdatabase.DownloadVideoDAO
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.DownloadResolutionVO
import com.lorrovia.yatha.model.EpisodeDTO
import com.lorrovia.yatha.model.EpisodeVO
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.SeriesDetailVO
import com.lorrovia.yatha.model.toEpisodeVO
import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.response.MoviePlayResponse
import com.lorrovia.yatha.network.response.MovieShareResponse
import com.lorrovia.yatha.network.response.OneTimePurchase
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SeriesDetailResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.WatchLaterResponse
import downloader.DownloadRepository
import interceptors.LanguageStore
import kotlinx.coroutines.launch
import viewmodels.PlayWatchViewModel

/**
 * Series detail: the series' trailer or episode player, its overview, seasons and paged episodes,
 * watch-list and favourite actions, downloads of single episodes or the whole season, and the
 * purchase/subscription flows. The merged app.ui2 listeners (SeriesDetailCallback,
 * SeriesDetailClickListener, SeriesDetailScreenReceiver, EpisodeDataLoader ...) act on the fields
 * and methods below.
 */
class SeriesDetailActivity : InjectingActivity(0), AdsBannerDelegate, PackageDelegate, ModeListener, PageListener,
    CategoryClickListener, callback.ListActionListener, app.listener.ItemActionListener, app.listener.SubscriptionListener,
    listeners.SubscriptionPlanListener {

    companion object {
        /** Intent extra naming the series (movie) id. */
        const val EXTRA_MOVIE_ID = "movie_id"

        /** Request code of the screens this one starts for a result (login, top-up). */
        const val REQUEST_CODE: Int = 0
    }

    // ---- injected (InjectingActivity case 0) ----
    lateinit var videoDao: DownloadVideoDAO
    lateinit var topicSubscriptionManager: TopicSubscriptionManager
    var downloadRepository: DownloadRepository? = null
    lateinit var languageStore: LanguageStore
    lateinit var analytics: AnalyticsTracker
    /**
     * Queue that downloadEpisodes adds to. Being lateinit, it must be injected before any download
     * starts, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var downloadManagerHelper: DownloadManagerHelper

    // ---- views ----
    val binding: SeriesDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use with no locking, so it must first be touched on the main thread.
        // onCreate does this through setContentView before anything else reads it.
        SeriesDetailSupplier2(this, 0).invoke() as SeriesDetailBinding
    }
    /**
     * Pages the episodes. handleSeriesDetailResponse replaces its episodes and clears its
     * pageSizes on every detail reply. downloadEpisodes, cancelDownloads and resetDownloadButton
     * switch its rows off and on.
     */
    val mEpisodeVPAdapter: SeriesEpisodePagerAdapter by lazy { SeriesEpisodePagerAdapter(this, this, true) }
    /** Related titles, ads banner, cast and genres (SeriesDetailSupplier kinds 1-4), filled from the detail reply. */
    val relatedAdapter by lazy { SeriesDetailSupplier(this, 1).invoke() as app.adapter.SingleLayoutAdapter }
    val adsBannerAdapter by lazy { SeriesDetailSupplier(this, 2).invoke() as app.adapter.PackageBannerPagerAdapter }
    val castAdapter by lazy { SeriesDetailSupplier(this, 3).invoke() as app.adapter.RewardPackageAdapter }
    val genreAdapter by lazy { SeriesDetailSupplier(this, 4).invoke() as app.adapter.GenreListHolderFactory }
    /**
     * Fed on every pager page change, and once after layout from handleSeriesDetailResponse.
     */
    val episodeCount = app.ui2.ProgramCountUpdater(this, 1)
    /**
     * Both icons are null until assigned from outside this class. updateFavouriteIcon and
     * updateWatchLaterIcon do nothing while their icon is null.
     */
    var favouriteIcon: ImageView? = null
    var watchLaterIcon: ImageView? = null
    var trackSelectionPopup: ListPopupWindow? = null
    val progressColor: Int by lazy { ContextCompat.getColor(this, R.color.colorBlack) }
    val progressBackgroundColor: Int by lazy { ContextCompat.getColor(this, R.color.colorMainGray) }

    // ---- view models ----
    val movieShareViewModel: Lazy<MovieShareViewModel> = viewModelLazy(MovieShareViewModel::class.java)
    val favouriteViewModel: Lazy<FavouriteViewModel> = viewModelLazy(FavouriteViewModel::class.java)
    val watchLaterViewModel: Lazy<WatchLaterViewModel> = viewModelLazy(WatchLaterViewModel::class.java)
    val lastWatchViewModel: Lazy<LastWatchViewModel> = viewModelLazy(LastWatchViewModel::class.java)
    /**
     * Holds a PlayerViewModel. The playerViewModel getter and getMovieViewModel both return this
     * same instance.
     */
    val seriesViewModel: Lazy<PlayerViewModel> = viewModelLazy(PlayerViewModel::class.java)
    val playWatchViewModel: PlayWatchViewModel by viewModelLazy(PlayWatchViewModel::class.java)
    val packageViewModel: PackageViewModel by viewModelLazy(PackageViewModel::class.java)
    val bannerViewModel: BannerViewModel by viewModelLazy(BannerViewModel::class.java)
    /** Plan and one-time purchases started from this screen (PurchaseRequestHandler kind 1, PurchaseRequestLambda). */
    val purchaseViewModel: viewmodels.SubscriptionViewModel by viewModelLazy(viewmodels.SubscriptionViewModel::class.java)
    /** The OTP a plan purchase asks for (SeriesDetailCallback kind 6). */
    val otpViewModel: app.viewmodel.OtpViewModel by viewModelLazy(app.viewmodel.OtpViewModel::class.java)
    /** The header-enrichment log-in reply (SeriesDetailCallback kind 10). */
    val authViewModel: viewmodels.AuthViewModel by viewModelLazy(viewmodels.AuthViewModel::class.java)
    /** Series detail requests; a season change (SpinnerSelectionListener) reloads through it. */
    val statusViewModel: app.viewmodel.StatusViewModel by viewModelLazy(app.viewmodel.StatusViewModel::class.java)
    val playerViewModel: PlayerViewModel get() = seriesViewModel.value
    /**
     * Both aliases return the same packageViewModel instance, so observers and calls through
     * either name share its state.
     */
    val subscriptionViewModel: PackageViewModel get() = packageViewModel
    val subscriptionPackageViewModel: PackageViewModel get() = packageViewModel

    /**
     * Returns playWatchViewModel, not the seriesViewModel field.
     */
    fun getSeriesViewModel(): PlayWatchViewModel = playWatchViewModel
    fun getMovieViewModel(): PlayerViewModel = seriesViewModel.value
    fun getViewModel2(): FavouriteViewModel = favouriteViewModel.value
    /**
     * The property subscriptionPackageViewModel already has the JVM getter
     * getSubscriptionPackageViewModel. The JvmName gives this function a different JVM name so the
     * two do not clash.
     */
    @JvmName("subscriptionPackageViewModelOf") fun getSubscriptionPackageViewModel(): PackageViewModel = packageViewModel
    fun getLastWatchViewModel(): LastWatchViewModel = lastWatchViewModel.value

    /**
     * Wraps ViewModelLazy with three producers: SeriesDetailViewModelSupplier kind 2 gives the
     * store, kind 1 the factory and kind 0 the creation extras. The producers run only when the
     * value is first read, so no view model is built before it is used.
     */
    private fun <VM : androidx.lifecycle.ViewModel> viewModelLazy(type: Class<VM>): Lazy<VM> =
        ViewModelLazy(
            type.kotlin,
            { SeriesDetailViewModelSupplier(this, 2).invoke() as androidx.lifecycle.ViewModelStore },
            { SeriesDetailViewModelSupplier(this, 1).invoke() as androidx.lifecycle.ViewModelProvider.Factory },
            { SeriesDetailViewModelSupplier(this, 0).invoke() as androidx.lifecycle.viewmodel.CreationExtras },
        )

    // ---- state ----
    var loginUser: LoginVO = com.bumptech.glide.user
    /**
     * Parses loginUser.id: "42" gives 42, while a non-numeric id such as "abc" gives -1.
     */
    @get:JvmName("loginUserId") val userId: Int get() = loginUser.id.toIntOrNull() ?: -1
    /**
     * movieId is null when the intent has no id. seriesId copies it and is the id the 2104
     * purchase uses. seasonId is set by the season spinner, and loadSeriesDetail prefers it over
     * movieId.
     */
    var movieId: Int? = null
    var seriesId: Int? = null
    @JvmField var seasonId: Int? = null
    var channelId: Int = -1
    var seriesName: String = ""
    @JvmField var seriesDetail: SeriesDetailVO? = null
    /**
     * Both lists are rebuilt together from each detail reply, with matching ids. playEpisode and
     * downloadEpisodes map an EpisodeVO back to its EpisodeDTO by id to get the stream and
     * download URLs.
     */
    var episodeList: ArrayList<EpisodeDTO> = ArrayList()
    var episodeVOList: ArrayList<EpisodeVO> = ArrayList()
    val episodes: List<EpisodeDTO> get() = episodeList
    /**
     * selectedEpisode is the episode picked for play, download or preselection. currentEpisode
     * changes only in playEpisode, and updateLastWatch reports only currentEpisode.
     */
    var selectedEpisode: EpisodeVO? = null
    @JvmField var currentEpisode: EpisodeVO? = null
    var adsBannerList: List<AdsBannerVO> = ArrayList()
    /**
     * Cleared when a 2078 refusal opens the plan sheet.
     */
    var oneTimePurchaseRequest: OneTimePurchaseRequest? = null
    /** The subscription whose plans the plan sheet offers (names the plan's dialog). */
    var subscriptionType: com.lorrovia.yatha.model.SubscriptionTypeVO? = null
    /**
     * The one-time offer from a 2104 refusal, kept when its payment sheet opens.
     */
    var otpEligibleResponse: OneTimePurchase? = null
    /** The phone number and plan of the OTP a plan purchase asked for. */
    var otpPhone = ""
    /**
     * Holds -1 until onResendOtpRequested stores a plan. handleOtpResponse passes both values to
     * the verification sheet.
     */
    var otpPlanId = -1
    /** The continue-watching entry this screen was opened from (DETAIL_LAST_WATCH): its episode and time. */
    var lastWatchContent: com.lorrovia.yatha.model.LastWatchContentVO? = null
    /**
     * resolutionType reads and writes this same field. findDownloadUrl turns HD into resolution
     * type 2 and any other quality into type 1.
     */
    var downloadQuality: VideoQuality = VideoQuality.SD
    var resolutionType: VideoQuality
        get() = downloadQuality
        set(value) { downloadQuality = value }

    var player: ExoPlayer? = null
    /**
     * Null until the player has once reached STATE_READY, and null again after releasePlayer.
     */
    val playerController: com.google.android.exoplayer2.ui.PlayerView? get() = if (isPlayerReady) binding.playerView else null
    /**
     * Sticky: the listener ORs in STATE_READY, so later buffering or ended states keep it true.
     * Only releasePlayer sets it back to false.
     */
    var isPlayerReady = false
    var firstPlay = false
    var isFullScreen = false
    /**
     * Both flags follow onPictureInPictureModeChanged together. isPipRequested is cleared only on
     * leaving picture-in-picture.
     */
    var isInPipMode = false
    var pipModeActive = false
    var isPipRequested = false
    var isPipClosing = false
    var pausedByPip = false
    /**
     * Both are reset to false each time playEpisode starts an episode.
     */
    var skipWatchReport = false
    var watchReported = false
    /**
     * Set after a package purchase succeeds, just before the detail reloads.
     */
    var refreshPending = false
    var performancePending = false
    /**
     * False from the start of loadSeriesDetail until a successful reply with data has been bound.
     * It stays false if that reply fails or carries no data.
     */
    @JvmField var dataBound = false
    @JvmField var episodesLoaded = false
    @JvmField var seasonSpinnerReady = false
    var subscriptionSuccessful = false
    var isDownloadAll = false
    var isAllDownloaded = false
    /**
     * Alias of isDownloadAll. startCurrentEpisodeDownload reads it, onDownloadClick clears it, and
     * cancelDownloads resets the backing field.
     */
    @set:JvmName("assignDownloadAll") var downloadAll: Boolean
        get() = isDownloadAll
        set(value) { isDownloadAll = value }

    /**
     * One SeriesDetailCallback per kind, created on first request and reused, so repeated replies
     * of a kind reach the same instance.
     */
    private val callbacks = HashMap<Int, SeriesDetailCallback>()

    // ---- lifecycle ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The -1 default becomes null. loadSeriesDetail then has no id and returns, and the
        // coroutine below is not launched.
        movieId = intent.getIntExtra(EXTRA_MOVIE_ID, -1).takeIf { it != -1 }
        seriesId = movieId
        // The continue-watching entry arrives as JSON and is parsed with Gson. Its episode id
        // later preselects an episode and sets the start time, and malformed JSON makes Gson throw
        // here.
        intent.getStringExtra("DETAIL_LAST_WATCH")?.let {
            lastWatchContent = com.google.gson.Gson().fromJson(it, com.lorrovia.yatha.model.LastWatchContentVO::class.java)
        }
        // Runs before any player exists, so isPlayerReady is false and the player's controller
        // stays off.
        initViews()
        // Reading each adapter property here creates it through its SeriesDetailSupplier kind.
        binding.rvRelatedMovie.adapter = relatedAdapter
        binding.adsBanner.vpAdsBanner.adapter = adsBannerAdapter
        binding.rvCaster.adapter = castAdapter
        binding.rvGenres.adapter = genreAdapter
        // The detail reply, a failed one shown in the failure dialog (SeriesDetailCallback kind 13).
        statusViewModel.seriesDetailResponse.observe(this) { it?.let { result -> resultCallback(13)(result) } }
        // The detail's actions: play, watch-list sheet, trailer, partner, season download, related.
        mapOf(binding.btnWatch to 7, binding.btnMyWatchlist to 2, binding.lyTrailer to 3, binding.lyPostedBy to 4,
            binding.btnDownload to 5, binding.btnViewAll to 6).forEach { (view, kind) ->
            view.setOnClickListener(app.ui2.SeriesDetailClickListener(this, kind))
        }
        // The toolbar's Share and the player with its controls: close, picture-in-picture, play, pause, fullscreen, mute.
        mapOf(binding.tlbSeriesDetail.thirdView to 8, binding.playerView to 0, binding.playerView.findViewById<View>(R.id.btnPlayerClose)!! to 1,
            binding.playerView.findViewById<View>(R.id.btnPipMode)!! to 12, binding.playerView.findViewById<View>(R.id.exo_play)!! to 13,
            binding.playerView.findViewById<View>(R.id.exo_pause)!! to 14, binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)!! to 15,
            binding.playerView.findViewById<View>(R.id.exo_volume)!! to 16).forEach { (view, kind) ->
            view.setOnClickListener(app.ui2.SeriesDetailClickListener(this, kind))
        }
        // Share replies go to kind 1, which handleMovieShareResponse serves.
        movieShareViewModel.value.shareEvent.observe(this) { resultCallback(1)(it) }
        // "Showing N of M episodes" on every page of the episode pager (ProgramCountUpdater kind 1).
        binding.vpEpisode.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = episodeCount.onPageSelected(position)
        })
        // The watch-list sheet's watch-later and favourite replies turn its icons (SeriesDetailCallback kinds 2, 3, 14, 15).
        watchLaterViewModel.value.watchLaterAddResponse.observe(this) { resultCallback(2)(it) }
        watchLaterViewModel.value.watchLaterRemoveResponse.observe(this) { resultCallback(3)(it) }
        favouriteViewModel.value.favouriteAddResponse.observe(this) { resultCallback(14)(it) }
        favouriteViewModel.value.favouriteRemoveResponse.observe(this) { resultCallback(15)(it) }
        // An episode's watch request and the purchases its refusal offers (kinds 4, 5, 6, 8, 11, 12 and the
        // last, play); the CDN token, loyalty mode and log-in replies (0, 9, 10).
        playWatchViewModel.playWatchResponse.observe(this) { resultCallback(4)(it) }
        purchaseViewModel.subscriptionResult.observe(this) { resultCallback(5)(it) }
        otpViewModel.resendOtpResult.observe(this) { resultCallback(6)(it) }
        purchaseViewModel.oneTimePurchaseResult.observe(this) { resultCallback(8)(it) }
        // Purchase results from two sources go to the same kind 8 callback.
        lastWatchViewModel.value.purchaseState.observe(this) { resultCallback(8)(it) }
        packageViewModel.purchase.observe(this) { it?.let { result -> resultCallback(11)(result) } }
        packageViewModel.packageDetail.observe(this) { it?.let { result -> resultCallback(12)(result) } }
        // Null replies are skipped. A non-null body is wrapped in NetworkResult.Success before
        // kind 16 gets it.
        playWatchViewModel.moviePlayResponse.observe(this) { it?.let { body -> resultCallback(16)(com.lorrovia.yatha.network.base.NetworkResult.Success(body)) } }
        playWatchViewModel.cdnTokenResponse.observe(this) { resultCallback(0)(it) }
        packageViewModel.detailResponse.observe(this) { resultCallback(9)(it) }
        authViewModel.loginResponse.observe(this) { resultCallback(10)(it) }
        // The observers above are registered before this call, so the detail reply and the replies
        // that follow it have a receiver.
        loadSeriesDetail()
        // Runs SeriesDetailCoroutine kind 1 for this id in lifecycleScope, which cancels it when
        // the activity is destroyed.
        movieId?.let { id ->
            lifecycleScope.launch { SeriesDetailCoroutine(this@SeriesDetailActivity, id, 1).invoke(this) }
        }
    }

    /** Hides the loading indicator: a request answered. */
    override fun initViews() {
        // Enables the controller only once the player has been ready. playVideo's listener calls
        // this again on every playback state change.
        binding.playerView.useController = isPlayerReady
    }

    /** Shows the loading state while a request is in flight. */
    override fun initData() {
        // Called by loadSeriesDetail before every detail request.
        binding.tvShowEpisode.visibility = View.VISIBLE
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        isInPipMode = isInPictureInPictureMode
        pipModeActive = isInPictureInPictureMode
        // Entering picture-in-picture leaves isPipRequested as it was.
        if (!isInPictureInPictureMode) isPipRequested = false
    }

    override fun onPause() {
        super.onPause()
        // Reports progress whenever the screen pauses, which Android also does when it enters
        // picture-in-picture.
        updateLastWatch()
    }

    override fun onStop() {
        super.onStop()
        // Only pauses playback; the player itself is kept until onDestroy releases it.
        setPlaybackState(false)
    }

    /**
     * Reports where the playing episode stopped, as the movie detail's updateLastWatch reports a
     * movie, so the series is listed in continue watching; a finished episode is not reported.
     */
    fun updateLastWatch() {
        val id = movieId ?: return
        val episode = currentEpisode ?: return
        val current = player ?: return
        // Skips a player that is not playing and has not moved. For example, paused at position 0
        // sends nothing.
        if (!current.playWhenReady && current.currentPosition <= 0L) return
        // duration is checked first because ExoPlayer reports an unknown duration as a negative
        // value. With duration 600000, position 600000 is skipped, while position 120000 is sent
        // as (movieId, episode id, 120000).
        if (current.duration > 0 && current.currentPosition >= current.duration) return
        lastWatchViewModel.value.updateLastWatch(com.lorrovia.yatha.network.request.LastWatchRequest(id, episode.id, current.currentPosition))
    }

    override fun onDestroy() {
        // The player is released before the activity's own teardown.
        releasePlayer()
        super.onDestroy()
    }

    /** Callback for one kind of network result; see [SeriesDetailCallback] for the kinds. */
    fun resultCallback(kind: Int): SeriesDetailCallback = callbacks.getOrPut(kind) { SeriesDetailCallback(this, kind) }

    // ---- loading and binding ----

    fun loadSeriesDetail() {
        // The season wins over the series. For example, seasonId 7 and movieId 3 request 7, while
        // both null send nothing.
        val id = seasonId ?: movieId ?: return
        initData()
        dataBound = false
        statusViewModel.fetchSeriesDetail(com.lorrovia.yatha.network.request.SeriesDetailRequest(id))
    }

    fun handleSeriesDetailResponse(response: SeriesDetailResponse?) {
        // A null reply is ignored. A failed one is reported and keeps the previously bound detail
        // and episodes.
        if (response == null) return
        if (!response.isResponseSuccess()) {
            reportErrors(response)
            return
        }
        val detail = response.data ?: return
        seriesDetail = detail
        seriesName = detail.name
        adsBannerList = detail.adsBannerList
        // Copied into new lists, and a null episode list gives an empty one.
        episodeList = ArrayList(detail.episodeList?.episodes.orEmpty())
        episodeVOList = ArrayList(episodeList.map { it.toEpisodeVO() })
        episodesLoaded = true
        // An episode named by the opening intent (IntentFactory.createSeriesDetailIntent) is preselected.
        val wantedEpisode = intent.getIntExtra("episode_id", -1)
        // The intent's episode_id is applied first. A matching continue-watching episode then
        // overrides it: with episode_id 5 and a last-watch episode 9 both present, episode 9 is
        // selected.
        if (wantedEpisode != -1) selectedEpisode = episodeVOList.firstOrNull { it.id == wantedEpisode }
        lastWatchContent?.let { last -> episodeVOList.firstOrNull { it.id == last.lastWatchEpisodeId }?.let { selectedEpisode = it } }
        binding.tvMovieTitle.text = detail.name
        binding.lblOverview.text = detail.description ?: detail.shortDescription
        binding.tvTime.text = detail.totalDurationText
        binding.tvCount.text = detail.totalEpisodeText
        if (detail.listingImage.isNotEmpty()) Glide.with(this).load(detail.listingImage).into(binding.ivTrailer)
        // A null isFavourite leaves the icon as it was.
        detail.isFavourite?.let { updateFavouriteIcon(it) }
        updateWatchLaterIcon(detail)
        relatedAdapter.setItems(detail.relatedSeriesList)
        castAdapter.setItems(detail.movieArtistList)
        genreAdapter.setItems(detail.movieCategoryList)
        @Suppress("UNCHECKED_CAST")
        adsBannerAdapter.banners = ArrayList(SeriesDetailSupplier(this, 0).invoke() as List<AdsBannerVO>)
        adsBannerAdapter.notifyDataSetChanged()
        // The seasons, set once: a pick stores its id and reloads that season (SpinnerSelectionListener kind 4).
        val seasons: List<com.lorrovia.yatha.model.SeasonVO>? = detail.movieSeasonList
        // Set only while the spinner has no adapter. A season reload therefore keeps the first
        // reply's season list and the user's pick.
        if (binding.spnSeason.adapter == null && !seasons.isNullOrEmpty()) {
            val seasonAdapter = app.adapter.SpinnerAdapter(R.layout.item_season_spinner, this, seasons)
            binding.spnSeason.adapter = seasonAdapter
            binding.spnSeason.onItemSelectedListener = app.ui2.SpinnerSelectionListener(this, seasonAdapter, 4)
        }
        // pageSizes are cleared before the episodes are replaced, so the page counts are rebuilt
        // for the new list.
        mEpisodeVPAdapter.pageSizes.clear()
        mEpisodeVPAdapter.episodes = ArrayList<Any>(episodeVOList)
        mEpisodeVPAdapter.notifyDataSetChanged()
        binding.vpEpisode.adapter = mEpisodeVPAdapter
        // The first page's count, once the pager has laid out (and so built) its pages.
        binding.vpEpisode.doOnLayout { episodeCount.onPageSelected(binding.vpEpisode.currentItem) }
        dataBound = true
    }

    fun updateFavouriteIcon(isFavourite: Boolean) {
        favouriteIcon?.setImageResource(if (isFavourite) R.drawable.favorite_25_active else R.drawable.favorite_25)
    }

    fun updateWatchLaterIcon(detail: SeriesDetailVO) {
        // A watchLaterId of null or -1 both mean not saved. handleWatchLaterRemoveResponse writes
        // -1.
        val saved = detail.watchLaterId != null && detail.watchLaterId != -1
        watchLaterIcon?.setImageResource(if (saved) R.drawable.watch_later_25_active else R.drawable.watch_later_25)
    }

    // ---- playback ----

    fun showPlayerOnly() {
        binding.lyTrailer.visibility = View.GONE
        binding.playerView.visibility = View.VISIBLE
    }

    fun playVideo(url: String, startMs: Long = 0L) {
        // Releasing first ensures only one player exists and resets isPlayerReady for the new
        // stream.
        releasePlayer()
        val exoPlayer = ExoPlayer.Builder(this).build()
        player = exoPlayer
        binding.playerView.player = exoPlayer
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                isPlayerReady = playbackState == Player.STATE_READY || isPlayerReady
                // Tapping the player shows its controls once it is ready.
                initViews()
            }
        })
        // startMs is in milliseconds, so 90000 starts playback at 1:30. playWhenReady then starts
        // playback as soon as the player is ready.
        exoPlayer.setMediaItem(MediaItem.fromUri(url), startMs)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun playEpisode(episode: EpisodeVO) {
        selectedEpisode = episode
        currentEpisode = episode
        // Resets both watch-report flags for the new episode.
        skipWatchReport = false
        watchReported = false
        val dto = episodeList.firstOrNull { it.id == episode.id }
        val url = dto?.streamingUrl
        // The continue-watching episode starts at its saved time, once.
        val resumeAt = lastWatchContent?.takeIf { it.lastWatchEpisodeId == episode.id }?.lastWatchTimeStamps ?: 0L
        if (!url.isNullOrEmpty()) {
            // Any episode played from a stored stream clears the entry, so the saved time is used
            // at most once. Without a stream the entry is kept for
            // handleContentPerformanceResponse.
            lastWatchContent = null
            showPlayerOnly()
            playVideo(url, resumeAt)
        } else {
            requestEpisodeWatch(episode)
        }
    }

    /**
     * An episode with no stream: the watch request, as the movie detail sends it, with the
     * signed-in or guest CDN session; an ended session is renewed first (kind 0 sends it again).
     */
    fun requestEpisodeWatch(episode: EpisodeVO) {
        val id = movieId ?: return
        val login = com.bumptech.glide.user
        // Uses the signed-in session when the account has one, otherwise the guest CDN session and
        // its end time.
        val sessionId = if (login.sessionId.isNotEmpty()) login.sessionId else com.bumptech.glide.getCdnSessionId()
        val sessionEnd = if (login.sessionId.isNotEmpty()) login.sessionEndTime else com.bumptech.glide.getGuestSessionEndTime()
        // The end time is read as epoch milliseconds. A value that cannot be parsed counts as 0,
        // so it is always treated as expired and the session is renewed instead of a watch request
        // being sent.
        if (System.currentTimeMillis() < (sessionEnd.toLongOrNull() ?: 0L)) {
            playWatchViewModel.playWatch(com.lorrovia.yatha.network.request.PlayWatchRequest(id, episode.id, sessionId, sessionEnd))
        } else {
            playWatchViewModel.refreshSession()
        }
    }

    fun openEpisodeFromAnalytics() {
        // Falls back to the first episode; with no episodes nothing plays.
        val first = selectedEpisode ?: episodeVOList.firstOrNull() ?: return
        playEpisode(first)
    }

    fun setPlaybackState(playing: Boolean) {
        player?.playWhenReady = playing
    }

    /** Mutes or unmutes the player and shows the matching exo_volume icon, as the movie detail does. */
    fun setVolumeMuted(muted: Boolean) {
        // Volume is either 0 or 1. The !! lookup throws if the player layout has no exo_volume
        // view.
        player?.volume = if (muted) 0f else 1f
        binding.playerView.findViewById<ImageView>(R.id.exo_volume)!!
            .setImageDrawable(ContextCompat.getDrawable(this, if (muted) R.drawable.video_volume_mute else R.drawable.video_volum))
    }

    fun setOrientation(mode: Int) {
        // Only mode 2 means fullscreen landscape; every other mode locks portrait.
        isFullScreen = mode == 2
        requestedOrientation = if (isFullScreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setFullscreen(isFullScreen)
    }

    fun enterPictureInPicture() {
        // Picture-in-picture needs API 26 or later; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
        }
    }

    fun updatePipActions() {
        // Updates the parameters only while the screen is already in picture-in-picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPipMode) {
            setPictureInPictureParams(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
        }
    }

    fun releasePlayer() {
        player?.release()
        player = null
        // Because isPlayerReady goes back to false, the next initViews hides the controller and
        // playerController returns null.
        isPlayerReady = false
    }

    // ---- prompts ----

    fun showLoginPrompt() {
        startActivity(MediaIntentHelper.createLoginIntent(this, null, true, false, 0, 26))
    }

    fun showSubscribeDialog(message: String) {
        // Shown through showFailureDialog, with the app name string as its second argument.
        showFailureDialog(message, getString(R.string.app_name))
    }

    // ---- downloads ----

    fun findDownloadUrl(resolutions: List<DownloadResolutionVO>): String {
        // Prefers the wanted type and otherwise takes the first entry. For example, types [1, 2]
        // in HD give type 2's URL, only [2] in SD also gives type 2's URL, and an empty list gives
        // "".
        val wanted = if (downloadQuality == VideoQuality.HD) 2 else 1
        return (resolutions.firstOrNull { it.type == wanted } ?: resolutions.firstOrNull())?.downloadUrl ?: ""
    }

    fun downloadEpisodes(episodeIds: List<Int>) {
        val series = seriesDetail ?: return
        // Keeps episodeList's order, not the order of episodeIds. Ids with no matching episode are
        // dropped.
        val items = episodeList.filter { episodeIds.contains(it.id) }.map { episode ->
            DownloadMovieVO(episode.name, findDownloadUrl(episode.downloadResolutionList), series.type, downloadQuality.name, episode.id)
        }
        // When nothing matches, the rows stay enabled and nothing is queued.
        if (items.isEmpty()) return
        // Episode rows stay disabled until cancelDownloads or resetDownloadButton enables them
        // again.
        mEpisodeVPAdapter.setEnabledAll(false)
        // Queued, as the movie detail's download is, so the helper moves on to each next episode; a series
        // already queued gains the new episodes and resumes its paused ones.
        if (downloadManagerHelper.isQueued(series.id)) downloadManagerHelper.resumeDownload(series.id, downloadQuality.name)
        downloadManagerHelper.addToQueue(DownloadTask(series.id, series.listingImage, ArrayList(items)))
    }

    fun showDownloads(list: List<DownloadVideoTable>) {
        // True only for a non-empty list whose every entry is at 100 percent. An empty list also
        // resets the button.
        isAllDownloaded = list.isNotEmpty() && list.all { it.progressPercent == 100 }
        if (list.isEmpty()) resetDownloadButton()
    }

    fun updateDownloadProgress(progress: Int) {
        binding.btnDownload.text = "$progress%"
    }

    /** Downloads every episode when [downloadAll] is set, else the selected (or first) one. */
    fun startCurrentEpisodeDownload() {
        // With downloadAll set, every episode of the loaded season is queued in one task.
        if (downloadAll) {
            downloadEpisodes(episodeList.map { it.id })
        } else {
            val episode = selectedEpisode ?: episodeVOList.firstOrNull() ?: return
            downloadEpisodes(listOf(episode.id))
        }
    }

    /** The running downloads were cancelled: no episode counts as downloading any more. */
    fun cancelDownloads() {
        isDownloadAll = false
        isAllDownloaded = false
        resetDownloadButton()
        mEpisodeVPAdapter.setEnabledAll(true)
    }

    /** An episode row's download control: its quality sheet, which starts the download. */
    override fun onDownloadClick(data: EpisodeVO) {
        // An id missing from episodeList is ignored. selectedEpisode and downloadAll change before
        // the seriesDetail check, so they change even when no sheet opens.
        val episode = episodeList.firstOrNull { it.id == data.id } ?: return
        selectedEpisode = data
        downloadAll = false
        app.ui3.DownloadOptionSheet2(episode, seriesDetail?.id ?: return, seriesName)
            .also { it.seriesDetailActivity = this }
            .show(supportFragmentManager, "DownloadEpisodeBottomSheet")
    }

    /** A cast member in the related list: open that artist's movies. */
    override fun onCasterClick(data: com.lorrovia.yatha.model.CasterVO) {
        // The artist id is passed as text, and a null image path becomes "".
        startActivity(IntentFactory.createListingIntent(this, artistId = data.artistId.toString(), imagePath = data.imagePath ?: "", type = 1))
    }

    /** A related movie: open its detail screen. */
    override fun onMovieClick(data: com.lorrovia.yatha.model.MovieVO) {
        startActivity(navigation.DetailIntents.movieDetailIntent(this, data.id))
    }

    /** An episode row: play it. */
    override fun onEpisodeClick(data: EpisodeVO) = playEpisode(data)

    fun resetDownloadButton() {
        // Re-enables the episode rows and puts back the download label that updateDownloadProgress
        // replaced.
        mEpisodeVPAdapter.setEnabledAll(true)
        binding.btnDownload.text = getString(R.string.str_download)
    }

    // ---- result handlers used by SeriesDetailCallback ----

    private fun reportErrors(response: BaseObjectAPIResponse<*>) {
        // Only the first error's code and message are reported. Without errors, the reply's
        // message is toasted. The overload below does the same for BaseObjectAPIDataResponse
        // replies.
        val errors = response.errors
        if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "")
        else showToast(response.message)
    }

    private fun reportErrors(response: BaseObjectAPIDataResponse) {
        val errors = response.errors
        if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "")
        else showToast(response.message)
    }

    fun handleMovieShareResponse(response: MovieShareResponse?) {
        if (response == null) return
        val share = response.data
        if (response.isResponseSuccess() && share != null) {
            // Shares the reply's URL as plain text through a chooser titled with the series name.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share.shareUrl)
            startActivity(Intent.createChooser(send, seriesName))
        } else reportErrors(response)
    }

    fun handleWatchLaterAddResponse(response: WatchLaterResponse?) {
        if (response == null) return
        if (response.isResponseSuccess()) {
            // Stores the new entry's id so later icon updates and removals see the series as
            // saved.
            seriesDetail?.let { it.watchLaterId = response.data?.id; updateWatchLaterIcon(it) }
            showToast(response.message)
        } else reportErrors(response)
    }

    fun handleWatchLaterRemoveResponse(response: SuccessResponse?) {
        if (response == null) return
        if (response.isResponseSuccess()) {
            seriesDetail?.let { it.watchLaterId = -1; updateWatchLaterIcon(it) }
            showToast(response.message)
        } else reportErrors(response)
    }

    fun handleFavouriteResponse(response: SuccessResponse?) {
        if (response == null) return
        if (response.isResponseSuccess()) {
            // Add marks the series favourite and the removal handler below clears it. The
            // observers route adds to kind 14 and removals to kind 15.
            seriesDetail?.let { it.isFavourite = true; updateFavouriteIcon(true) }
        } else reportErrors(response)
    }

    fun handleFavouriteUpdateResponse(response: SuccessResponse?) {
        if (response == null) return
        if (response.isResponseSuccess()) {
            seriesDetail?.let { it.isFavourite = false; updateFavouriteIcon(false) }
        } else reportErrors(response)
    }

    /**
     * The watch request's reply: an allowed episode plays its first size; a refusal offers the
     * episode's one-time purchase (2104) or the plans of its subscription (2078), as the movie does.
     */
    fun handleContentPerformanceResponse(response: SuccessResponse?) {
        if (response == null) return
        val data = response.data
        if (response.isResponseSuccess()) {
            // An expired session is renewed instead of played; the renewal reply (kind 0) then
            // sends the request again.
            if (data?.isExpire == true) {
                playWatchViewModel.refreshSession()
                return
            }
            // Plays the first size's stream. A success with no stream plays nothing and reports
            // nothing.
            val url = data?.sizes?.firstOrNull()?.streamingUrl
            if (!url.isNullOrEmpty()) {
                // The continue-watching episode starts at its saved time, once.
                val resumeAt = lastWatchContent?.takeIf { it.lastWatchEpisodeId == currentEpisode?.id }?.lastWatchTimeStamps ?: 0L
                lastWatchContent = null
                showPlayerOnly()
                playVideo(url, resumeAt)
            }
            return
        }
        when (response.errors?.firstOrNull()?.code) {
            "2104" -> {
                // Both the offer and seriesId are needed. Without either, the refusal is dropped
                // without a message.
                val offer = data?.otpEligibleResponse
                val id = seriesId
                if (offer != null && id != null) {
                    otpEligibleResponse = offer
                    val purchase = app.ui2.PurchaseRequestLambda(this, offer, id, 1)
                    val episodeId = selectedEpisode?.id
                    // The sheet's confirm buys for the episode selected when the sheet opened,
                    // passing false as the first argument.
                    app.callbacks2.ExclusivePaymentSheet(offer, null) { _, _ -> purchase(false, episodeId) }
                        .show(supportFragmentManager, "exclusive")
                }
                return
            }
            "2078" -> {
                val type = data?.subscriptionTypeResponse
                // A 2078 refusal whose subscription has no packages falls through to the generic
                // error report.
                if (type != null && type.subscriptionPackages.isNotEmpty()) {
                    oneTimePurchaseRequest = null
                    subscriptionType = type
                    app.ui3.SubscriptionPlanSheet(this, type, -1).show(supportFragmentManager, "subscription")
                    return
                }
            }
        }
        reportErrors(response)
    }

    /** The plan sheet's Buy now: the plan's dialog, whose OK buys it (as the movie detail's onPlanSelected). */
    override fun onPlanSelected(data: com.lorrovia.yatha.model.SubscriptionPlanVO) = onSubscriptionPlanConfirmed(data)

    override fun onSubscriptionPlanSelected(plan: com.lorrovia.yatha.model.SubscriptionPlanVO, extra: com.lorrovia.yatha.model.SubscriptionDetailVO?) {
        // Without subscription detail, nothing is shown.
        app.ui3.SubscriptionDialogs.showSubscriptionPlan(this, this, this, plan, extra ?: return)
    }

    override fun onSubscriptionPlanConfirmed(plan: com.lorrovia.yatha.model.SubscriptionPlanVO) {
        // The plan takes the subscription's name and logo for its dialog. Without a stored
        // subscriptionType, the plan keeps its own.
        subscriptionType?.let { type ->
            plan.name = type.name
            plan.logo = type.logo
        }
        dialogs.SubscriptionPlanDialog(this, plan).show(supportFragmentManager, null)
    }

    /** Buys the plan's package for the account's phone number; the reply's message reloads the detail (kind 5). */
    override fun onSubscribePackage(packageId: Int) {
        // Sends the purchase only when the account has a phone number; otherwise the call does
        // nothing.
        if (loginUser.phoneNo != "") {
            purchaseViewModel.purchaseSubscriptionPackage(
                com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest(packageId.toString(), loginUser.phoneNo))
        }
    }

    /** A plan's OTP, asked for its phone number; the verification sheet then buys the plan (PurchaseRequestHandler kind 1). */
    override fun onResendOtpRequested(planId: Int, phoneNumber: String) {
        // Stored so handleOtpResponse can open the verification sheet for the same plan and
        // number.
        otpPlanId = planId
        otpPhone = phoneNumber
        otpViewModel.resendOtp(com.lorrovia.yatha.network.request.ResendOTPRequest(5, phoneNumber))
    }

    /** A bought plan shows its message, whose close reloads the detail (as SeriesDetailCallback kind 8). */
    fun handleSubscriptionSuccessResponse(response: SuccessResponse?) {
        if (response == null) return
        if (response.isResponseSuccess()) {
            // The detail reloads only when the success dialog is closed.
            subscriptionSuccessful = true
            app.ui3.SubscriptionDialogs.showClosableMessageDialog(this, this, getString(R.string.str_subscription_success)) {
                dataBound = false
                loadSeriesDetail()
            }
        } else reportErrors(response)
    }

    fun handleOtpResponse(response: ResendOTPResponse?) {
        if (response == null) return
        val key = response.data
        // A success without a key opens nothing and reports nothing; only failures are reported.
        if (response.isResponseSuccess() && key != null) {
            app.ui3.OtpVerificationSheet(otpPhone, otpPlanId, key, app.ui2.PurchaseRequestHandler(this, 1))
                .show(supportFragmentManager, null)
        } else if (!response.isResponseSuccess()) reportErrors(response)
    }

    fun handleDownloadResponse(response: SuccessResponse?) {
        // Successful replies need no action here, so only failures are reported.
        if (response != null && !response.isResponseSuccess()) reportErrors(response)
    }

    fun handlePackagePurchaseResponse(response: PackagePurchaseResponse?) {
        if (response == null) return
        if (response.isResponseSuccess()) {
            // A bought package reloads the detail, so access and prices are read again.
            refreshPending = true
            loadSeriesDetail()
        } else reportErrors(response)
    }

    fun handlePackageDetailResponse(response: PackageDetailResponse?) {
        if (response != null && !response.isResponseSuccess()) reportErrors(response)
    }

    fun handleMoviePlayResponse(response: MoviePlayResponse?) {
        if (response == null) return
        if (response.isResponseSuccess()) {
            // A success plays the selected episode or, failing that, the first one.
            openEpisodeFromAnalytics()
        } else reportErrors(response)
    }

    fun trackAdsBannerClick(banner: AdsBannerVO) {
        "Ads banner clicked: ${banner.id}".logInfoWithTag("SeriesDetailActivity")
        // The click is always logged, but it is saved only for a positive banner id.
        if (banner.id > 0) bannerViewModel.saveBanner(SaveBannerRequest(banner.id, BannerAction.CLICK.value))
    }

    // ---- banner, package, loyalty and genre callbacks (PackageBannerPagerAdapter, GenreListHolderFactory) ----

    override fun onAdsBannerClick(data: AdsBannerVO) {
        trackAdsBannerClick(data)
        // A banner without a web URL does nothing. Android throws ActivityNotFoundException if no
        // app can open the URL.
        if (data.webUrl.isNotEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(data.webUrl)))
        }
    }

    override fun onPackageBannerClick(data: PackageBannerItemVO) {
        // Every package banner opens the same purchase screen, whatever item was tapped.
        startActivity(Intent(this, PackagesPurchaseActivity::class.java))
    }

    /** Loyalty mode of the account: 1 (normal) opens the balances, any other the loyalty home. */
    override fun setMode(mode: Int) {
        if (mode == 1) startActivity(Intent(this, AllBalanceActivity::class.java))
        else startActivity(Intent(this, LoyaltyActivity::class.java))
    }

    /** Loyalty banner tapped by a guest. */
    override fun onLoad() = showLoginPrompt()

    /** Loyalty banner tapped by a user without a phone number: complete the profile first. */
    override fun onStop2() {
        startActivity(Intent(this, MyProfileActivity::class.java))
    }

    /** Loyalty banner tapped by a signed-in user with a phone number. */
    override fun onRetry2() {
        startActivity(Intent(this, LoyaltyActivity::class.java))
    }

    override fun onCategoryClick(data: CategoryVO) {
        // Opens the listing for the tapped category id, with -1 for the first two arguments and
        // type 1.
        startActivity(IntentFactory.createListingIntent(this, "-1", -1, data.id, type = 1))
    }
}
