/*
 * Shows the detail screen for one sport item and plays its trailer or full stream in an ExoPlayer
 * that the activity builds and releases itself. onCreate reads the item from the "DETAIL" extra,
 * wires the views and observes the view models; each onResume then requests the sport detail
 * again. The first successful reply is bound to the views once (guarded by dataBound), and later
 * replies only refresh the ads banners. A "continue watching" entry or a play action leads to a
 * play-watch request, whose reply stores the content performance id and starts the stream. The
 * shared flags playbackActive, inPipMode, skipReload and resumePending link the lifecycle
 * callbacks with picture-in-picture, so that coming back from PiP or from the share sheet resumes
 * the player instead of reloading. Watch progress is saved on pause and uploaded through
 * WorkManager on stop, and separate handlers cover downloads, favourites, watch-later, sharing and
 * package purchases.
 */
package com.lorrovia.yatha.activities

import com.bumptech.glide.appContext
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.logInfoWithTag
import app.ui2.InjectingActivity
import adapters.AdsBannerAdapter
import adapters.CategoryAdapter
import adapters.DetailImageAdapter
import adapters.RelatedSportAdapter
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Rational
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import callbacks.LoginDialogListener
import callbacks.PurchaseDialogListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.ContentPerformanceVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PackageBannerItemVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.SportDetailVO
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest
import com.lorrovia.yatha.network.request.LastWatchRequest
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.SportDetailRequest
import com.lorrovia.yatha.network.response.MovieShareResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.SportDetailResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.WatchLaterResponse
import com.lorrovia.yatha.workmanager.LastWatchWorker
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import pip.PipHelper as PipParamsCompat
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivitySportDetailBinding
import app.ui2.SportDetailViewSource
import app.binding.IncludeLayoutBinding
import app.util.ViewUtils
import app.ui3.PackageDetailSheet
import dialogs.PackageDialogListener
import app.ui3.SubscriptionDialogs
import app.download3.DownloadManagerHelper
import app.download3.DownloadMovieVO
import app.download3.DownloadTask
import handlers.ActivityCallback
import handlers.ClickListener
import app.ui3.DismissClickListener
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.AdsBannerDelegate as AdsBannerItemListener
import listeners.CategoryClickListener as CategoryItemListener
import listeners.DownloadActionListener
import listeners.DownloadQualityListener
import listeners.PackageDelegate as PackageBannerItemListener
import app.download.VideoQuality
import app.ui2.IntentFactory
import network.ConnectivityObserver
import com.google.android.exoplayer2.MediaItem as PlayableItem
import com.google.android.exoplayer2.Player as PlayerBase
import com.google.android.exoplayer2.Player.Listener as PlayerListener
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import com.google.android.exoplayer2.ExoPlayer.Builder as VideoPlayerBuilder
import app.util.PreferencesHelper
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory as TrackSelectionFactory
import analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetDialog as BottomDialog
import strategies.TabConfigStrategy
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import readmore.ReadMoreHelper as ReadMoreText
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector as TrackSelector
import ui.AdsBannerViewReference
import ui.AdsBannerViewReference as AdsBannerViewTracker
import app.ui2.BaseActivity
import app.ui2.MediaIntentHelper
import app.ui2.NetworkStateCallback
import pip.PipHelper as PipCompat
import pip.PipHelper as PipSupport
import app.ui2.SportDetailCallback
import app.ui2.SportDetailClickListener
import app.ui2.SportDetailCoroutine
import app.ui2.SportDetailDialogClickListener
import app.ui2.SportDetailProvider
import app.ui2.SportPlayerReceiver
import viewmodels.AuthViewModel
import app.viewmodel.ContentViewModel
import viewmodels.DeleteLastWatchViewModel
import app.viewmodel.FavouriteViewModel
import app.viewmodel.LastWatchViewModel
import app.viewmodel.PackageViewModel
import viewmodels.PlayWatchViewModel
import viewmodels.ShareViewModel
import viewmodels.SportDetailRequestTask
import viewmodels.SportDetailViewModel
import app.viewmodel.WatchLaterViewModel

/**
 * The activity implements the adapter, dialog, player and download listener interfaces, so those
 * components call straight back into it. Their replies arrive on the main thread through the
 * coroutine context below and the LiveData observers registered in onCreate.
 */
@AndroidEntryPoint
class SportDetailActivity : InjectingActivity(4), CategoryItemListener, AdsBannerItemListener, PackageBannerItemListener,
    PlayerListener, PackageDialogListener, DownloadQualityListener, DownloadActionListener, LoginDialogListener,
    PurchaseDialogListener, app.listener.ModeListener, app.listener.PageListener {
    /**
     * Coroutines launched in this activity's own scope run on the main thread, so they can touch
     * the views and the player directly.
     */
    override val coroutineContext = Dispatchers.Main

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var downloadManagerHelper: DownloadManagerHelper

    /**
     * Set from the player in onPlayerStateChanged when the playback state reaches 3. While it is
     * null, saveWatchProgress cannot detect the end of the video and always saves the current
     * position.
     */
    private var videoDuration: Long? = null
    /**
     * Taken from the boolean "DETAIL_SEARCH" extra. It stays false when the extra is absent.
     */
    var fromSearch: Boolean = false
    /**
     * Created on the first entry into picture-in-picture and acquired with no timeout. It is
     * released and set back to null when PiP ends, so every PiP session gets a fresh lock.
     */
    private var pipWakelock: PowerManager.WakeLock? = null
    var favoriteIcon: ImageView? = null
    var watchLaterIcon: ImageView? = null
    /**
     * Parsed from the "DETAIL" JSON extra. Its id drives the detail request in onResume, the
     * play-watch request and onDeleteDownload. If the extra is missing it stays null, and onResume
     * then requests nothing.
     */
    var movie: MovieVO? = null
    /**
     * Parsed from "DETAIL_LAST_WATCH" when the screen opens from a "continue watching" entry. When
     * it is set, binding starts the play-watch request instead of the trailer, and
     * saveWatchProgress uses its lastWatchId to delete the entry at the end of the video.
     */
    private var lastWatchContent: LastWatchContentVO? = null
    var player: VideoPlayer? = null
    /**
     * Filled during binding with the first detail image, or with the listing image when there are
     * no detail images. It is passed to DownloadTask and used as the trailer preview, and it stays
     * empty if no image exists.
     */
    private var thumbnailUrl: String = ""
    private var trackSelector: TrackSelector? = null
    /**
     * Written by the SD/HD callbacks right before startDownload. Deletes and paused-download
     * queries also read it, so it must match the quality of the download being acted on.
     */
    private var quality: VideoQuality = VideoQuality.SD
    var loginUser: LoginVO = com.bumptech.glide.user
    var adsBannerList: List<AdsBannerVO> = ArrayList<AdsBannerVO>()
    /**
     * Created on first access, which is setContentView in onCreate. Because the lazy uses NONE it
     * is not synchronized, so it must only be read on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { SportDetailViewSource(this, 0).invoke() as ActivitySportDetailBinding }
    private val relatedSportAdapter by lazy { RelatedSportAdapter(this) }
    private val adsBannerAdapter by lazy { AdsBannerAdapter(this) }
    private val detailImageAdapter by lazy { DetailImageAdapter() }
    private val categoryAdapter by lazy { CategoryAdapter(this) }
    private val authViewModel: AuthViewModel by viewModels()
    private val sportDetailViewModel: SportDetailViewModel by viewModels()
    private val shareViewModel: ShareViewModel by viewModels()
    val playWatchViewModel: PlayWatchViewModel by viewModels()
    private val favouriteViewModel: FavouriteViewModel by viewModels()
    private val watchLaterViewModel: WatchLaterViewModel by viewModels()
    private val lastWatchViewModel: LastWatchViewModel by viewModels()
    private val deleteLastWatchViewModel: DeleteLastWatchViewModel by viewModels()
    val packageViewModel: PackageViewModel by viewModels()
    val contentViewModel: ContentViewModel by viewModels()
    var sportDetail: SportDetailVO? = null
    var inPipMode: Boolean = false
    /**
     * Tracks whether the sound is on. It is flipped through the `muted` property, and
     * onPlayWatchResponse turns the sound back on when a new stream starts while it is false.
     */
    private var soundEnabled: Boolean = true
    /**
     * True while a stream is meant to be playing. It gates entering PiP in onUserLeaveHint and
     * saving progress in saveWatchProgress. pausePlayback and resumePlayback keep it in step with
     * the player.
     */
    private var playbackActive: Boolean = false
    private var lastVolume: Float = 0f
    @JvmField var fullscreen: Boolean = false
    /**
     * When true, the next successful play-watch reply re-prepares and resumes the existing player
     * instead of building a new one. That only happens if playbackActive is also true, and the
     * flag is cleared afterwards.
     */
    private var resumePending: Boolean = false
    /**
     * onResume refetches the detail every time, but the views, the trailer and the play-watch
     * start are bound only on the first successful reply. Without this guard every resume would
     * restart playback.
     */
    private var dataBound: Boolean = false
    /**
     * Set when leaving PiP and before opening the share sheet. The next onResume then only resumes
     * the player and clears it, so the detail request and rebinding are skipped once.
     */
    private var skipReload: Boolean = false
    /**
     * Records where a login started: true for the login button and false when it came from a
     * purchase. The loginPending, dialogPending and loginIntentFlag members below all read and
     * write this same field.
     */
    private var isLoginRequest: Boolean = true
    /**
     * Stays -1 until a play-watch reply supplies an id. onStop uploads the last-watch position
     * only when it is set, and saveWatchProgress sends it with every save.
     */
    private var contentPerformanceId: Int = -1
    /**
     * Parsed from the signed-in user's id in onResume. It stays -1 while that id is the empty
     * string, and toInt throws if the id is not numeric.
     */
    private var userId: Int = -1
    /**
     * The resume position taken from the last-watch entry, in the unit that ExoPlayer's seekTo
     * uses (milliseconds). playVideo seeks to it only when it is greater than 0.
     */
    private var lastWatchPosition: Long = 0L
    private var connectivityObserver: ConnectivityObserver? = null
    /**
     * Only initialized on API 26 and above, in onCreate through updatePipActions, which replaces
     * it with a new builder each time. enterPipMode3 reads it, so on older devices reaching that
     * read would throw.
     */
    private lateinit var pipBuilder: PictureInPictureParams.Builder
    private val downloadProgressColor by lazy { (SportDetailProvider(this, 3).invoke() as Number).toInt() }
    private val downloadTrackColor by lazy { (SportDetailProvider(this, 4).invoke() as Number).toInt() }
    /**
     * Added to the ConnectivityObserver in onCreate and removed in onDestroy. Keeping this single
     * instance lets the removal match the listener that was added.
     */
    private val networkCallback = NetworkStateCallback(this, 5)

    /**
     * Marks this login as a user-requested one before starting it, so code that checks
     * isLoginRequest after the login can tell it apart from a purchase login.
     */
    override fun onLoginClick() {
        isLoginRequest = true
        openLogin()
    }

    /**
     * All four quality callbacks set quality before calling startDownload, because the download
     * task, the isAdded check and the resume query all read that field.
     */
    override fun onSdClick(value: String) {
        quality = VideoQuality.SD
        startDownload(value)
    }

    override fun onHdClick(value: String) {
        quality = VideoQuality.HD
        startDownload(value)
    }

    override fun onHdSelected(value: String) {
        quality = VideoQuality.HD
        startDownload(value)
    }

    override fun onSdSelected(value: String) {
        quality = VideoQuality.SD
        startDownload(value)
    }

    override fun onAdsBannerClick(data: AdsBannerVO) {
    }

    /**
     * Deletes the stored download for the item id and the currently selected quality, then puts
     * the button back to its plain "download" icon and text. Nothing happens when movie is null.
     */
    override fun onDeleteDownload() {
        val currentMovie = movie
        if (currentMovie != null) {
            atomYathaDownloadManagerHelper.deleteDownload(currentMovie.id, quality.name)
            val downloadButton = binding.btnDownload
            downloadButton.icon = ContextCompat.getDrawable(this, R.drawable.download)
            downloadButton.text = downloadButton.resources.getString(R.string.str_download)
        }
    }

    /**
     * Finishes this screen after opening home, so back from home does not return here.
     */
    override fun onGoHome() {
        startActivity(navigation.HomeIntents.createIntent(this))
        finish()
    }

    /**
     * Both package entry points only request the package detail. The reply arrives in
     * onPackageDetailResponse, which opens the package sheet.
     */
    override fun onPackageBannerClick(data: PackageBannerItemVO) {
        packageViewModel.fetchPackageDetail(PackageDetailRequest(data.id))
    }

    override fun onPackageClick(packageId: Int) {
        packageViewModel.fetchPackageDetail(PackageDetailRequest(packageId))
    }

    /**
     * Three cases. A user with a session and a phone number buys straight away. A user with a
     * session but no phone number gets the phone-number sheet. A guest is sent to login with
     * isLoginRequest set to false.
     */
    override fun onPurchaseClick(data: PackageDetailVO) {
        if (com.bumptech.glide.user.sessionId.length > 0) {
            if (com.bumptech.glide.user.phoneNo.length > 0) {
                packageViewModel.purchasePackage(PackagePurchaseRequest(data.id))
                return
            }
            // The window background is made transparent, so only the inflated layout of the sheet
            // is drawn.
            val dialog = BottomDialog(this, R.style.BottomSheetDialog)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
            val phoneDialogBinding = IncludeLayoutBinding.inflate(layoutInflater, null)
            (phoneDialogBinding.tertiaryView as MaterialCardView).setOnClickListener(ClickListener(9))
            (phoneDialogBinding.primaryView as AppCompatImageView).setOnClickListener(DismissClickListener(dialog, 25))
            (phoneDialogBinding.secondaryView as MaterialButton).setOnClickListener(SportDetailDialogClickListener(this, dialog, 1))
            // Swiping or tapping outside does not close the sheet; only its own views, wired
            // above, can dismiss it or continue.
            dialog.setCancelable(false)
            dialog.setContentView(phoneDialogBinding.root as LinearLayout)
            dialog.show()
            return
        }
        isLoginRequest = false
        openLogin()
    }

    override fun onLoyaltyClick() {
        startActivity(Intent(this, LoyaltyActivity::class.java))
    }

    override fun onPurchaseCancel(data: PackageDetailVO) {
        "Purchase Cancel".logInfoWithTag("APP_TAG")
    }

    /**
     * Finishes the activity when playback reaches state 4 while in PiP, so the small window closes
     * instead of showing a finished player.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == 4 && inPipMode) {
            finish()
        }
    }

    override fun onRefresh() {
    }

    override fun onCancel() {
    }

    /**
     * Duration is read once the player reports state 3, when the media's length is known;
     * saveWatchProgress compares positions against it.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == 3) {
            videoDuration = player?.duration
        }
    }

    override fun onCategoryClick(data: CategoryVO) {
        startActivity(IntentFactory.createListingIntent(this, "-1", -1, data.id))
    }

    /**
     * The player is released after super.onDestroy so that no playback or decoder resources
     * outlive the screen. The network listener is removed in the same step.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        connectivityObserver?.removeListener(networkCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge and the inset listener are set up before the content view is attached, so
        // the first layout already has the bottom padding.
        enableEdgeToEdge()
        setWindowViewBottomInset()
        setContentView(binding.root)
        val detailBinding = binding
        val detailExtra = intent.getStringExtra("DETAIL")
        if (detailExtra != null) {
            // The extras arrive as JSON and are parsed with Gson. Malformed JSON makes fromJson
            // throw here, during onCreate.
            movie = com.google.gson.Gson().fromJson(detailExtra, MovieVO::class.java) as MovieVO?
        }
        if (intent.hasExtra("DETAIL_LAST_WATCH")) {
            val lastWatchExtra = intent.getStringExtra("DETAIL_LAST_WATCH")
            if (lastWatchExtra != null) {
                lastWatchContent = com.google.gson.Gson().fromJson(lastWatchExtra, LastWatchContentVO::class.java) as LastWatchContentVO?
            }
        }
        if (intent.hasExtra("DETAIL_SEARCH")) {
            fromSearch = intent.getBooleanExtra("DETAIL_SEARCH", false)
        }
        (detailBinding.toolbarLayout.firstView as Toolbar).setNavigationOnClickListener(SportDetailClickListener(this, 1))
        // PiP parameters exist only on API 26 and above, so pipBuilder is created only there.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 26) {
            pipBuilder = PictureInPictureParams.Builder()
            updatePipActions()
        }
        binding.layoutAdsBanner.vpAdsBanner.adapter = adsBannerAdapter
        binding.layoutAdsBanner.adsIndicator.setViewPager(binding.layoutAdsBanner.vpAdsBanner)
        // Attaches the ads banner pager to a list supplier and to a view-tracking callback that
        // refers to trackAdsBannerView by name and JVM signature.
        android.support.v4.media.session.b_2.h0(
            binding.layoutAdsBanner.vpAdsBanner,
            { SportDetailProvider(this, 5).invoke() as List<*>? },
            AdsBannerViewReference(1, this, SportDetailActivity::class.java, "trackAdsBannerView",
                "trackAdsBannerView(Lcom/lorrovia/yatha/model/AdsBannerVO;)V", 0, 29)
        )
        val listBinding = binding
        val categoryList = listBinding.rvCategory
        val viewPagerDetail = listBinding.pagerDetailImage
        // The fixed-size hint means each list's own size does not depend on how many items it
        // holds.
        categoryList.setHasFixedSize(true)
        categoryList.adapter = categoryAdapter
        val relatedList = listBinding.rvRelated
        relatedList.setHasFixedSize(true)
        relatedList.adapter = relatedSportAdapter
        viewPagerDetail.adapter = detailImageAdapter
        // Links the tab indicator to the detail image pager, so there is one tab per image.
        TabMediator(listBinding.tabIndicator, viewPagerDetail, TabConfigStrategy(12)).attach()
        val actionBinding = binding
        // Every click goes through SportDetailClickListener with this activity and an index; the
        // index selects the action, and the player controls use indexes 2 to 7 in playVideo.
        actionBinding.btnShare.setOnClickListener(SportDetailClickListener(this, 10))
        actionBinding.btnFavourite.setOnClickListener(SportDetailClickListener(this, 11))
        val toolbarLayout = actionBinding.toolbarLayout
        (toolbarLayout.thirdView as AppCompatImageButton).setOnClickListener(SportDetailClickListener(this, 12))
        (toolbarLayout.secondView as AppCompatTextView).setOnClickListener(SportDetailClickListener(this, 13))
        actionBinding.layoutTrailer.setOnClickListener(SportDetailClickListener(this, 14))
        actionBinding.layoutPartner.setOnClickListener(SportDetailClickListener(this, 15))
        actionBinding.btnAddList.setOnClickListener(SportDetailClickListener(this, 16))
        actionBinding.btnDownload.setOnClickListener(SportDetailClickListener(this, 0))
        // Each LiveData is observed with this activity as lifecycle owner, so replies are
        // delivered only while the screen is at least started and observers are removed on
        // destroy.
        packageViewModel.detailResponse.observe(this, ActivityCallback(SportDetailCallback(this, 0), 29))
        packageViewModel.purchase.observe(this, ActivityCallback(SportDetailCallback(this, 2), 29))
        authViewModel.loginResponse.observe(this, ActivityCallback(SportDetailCallback(this, 3), 29))
        packageViewModel.packageDetail.observe(this, ActivityCallback(SportDetailCallback(this, 4), 29))
        // Launched in the lifecycle scope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { SportDetailCoroutine(this@SportDetailActivity, 2).run() }
        sportDetailViewModel.sportDetailResponse.observe(this, ActivityCallback(SportDetailCallback(this, 5), 29))
        contentViewModel.shareResponse.observe(this, ActivityCallback(SportDetailCallback(this, 6), 29))
        playWatchViewModel.playWatchResponse.observe(this, ActivityCallback(SportDetailCallback(this, 7), 29))
        favouriteViewModel.favouriteAddResponse.observe(this, ActivityCallback(SportDetailCallback(this, 8), 29))
        favouriteViewModel.favouriteRemoveResponse.observe(this, ActivityCallback(SportDetailCallback(this, 9), 29))
        watchLaterViewModel.watchLaterAddResponse.observe(this, ActivityCallback(SportDetailCallback(this, 10), 29))
        watchLaterViewModel.watchLaterRemoveResponse.observe(this, ActivityCallback(SportDetailCallback(this, 1), 29))
        // The observer is kept in a field so onDestroy can remove the same callback it added here.
        val observer = ConnectivityObserver(this)
        connectivityObserver = observer
        observer.addListener(networkCallback)
        // Receivers for the picture-in-picture remote actions
        val forwardReceiver = SportPlayerReceiver(this, 1)
        // Three receivers are registered for the forward, backward and play broadcasts that the
        // PiP actions send, with one receiver per action. API 26 and above uses the overload with
        // flags.
        if (sdkInt >= 26) {
            registerReceiver(forwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_FORWARD"), 2)
        } else {
            registerReceiver(forwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_FORWARD"))
        }
        val backwardReceiver = SportPlayerReceiver(this, 0)
        if (sdkInt >= 26) {
            registerReceiver(backwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD"), 2)
        } else {
            registerReceiver(backwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD"))
        }
        val playReceiver = SportPlayerReceiver(this, 2)
        if (sdkInt >= 26) {
            registerReceiver(playReceiver, IntentFilter("com.lorrovia.yatha.ACTION_PLAY"), 2)
            // This return stops the older single-argument registration below from also running on
            // API 26 and above.
            return
        }
        registerReceiver(playReceiver, IntentFilter("com.lorrovia.yatha.ACTION_PLAY"))
    }

    /**
     * In fullscreen, back only switches back to portrait by passing a synthetic configuration to
     * onConfigurationChanged and consumes the press.
     */
    override fun onBackPressed() {
        if (fullscreen) {
            val newConfig = Configuration()
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT
            onConfigurationChanged(newConfig)
            return
        }
        // "running-background" is set to true in onStart and to false when leaving PiP, with a
        // default of true. When it is false, back opens home before the normal back handling
        // finishes this screen.
        if (!PreferencesHelper.getPreferences(appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                .getBoolean("running-background", true)
        ) {
            startActivity(navigation.HomeIntents.createIntent(this))
            finish()
        }
        super.onBackPressed()
    }

    /**
     * There are three paths. skipReload only resumes the player, after PiP or share. Outside PiP
     * it refetches the detail for movie. Coming back while inPipMode is still set, it clears that
     * flag and resumes.
     */
    override fun onResume() {
        super.onResume()
        loginUser = com.bumptech.glide.user
        // The user id is parsed only when the user has one; an empty id keeps the previous userId,
        // which starts at -1.
        if (loginUser.id != "") {
            userId = loginUser.id.toInt()
        }
        if (skipReload) {
            resumePlayback()
            inPipMode = false
            skipReload = false
            return
        }
        if (!inPipMode) {
            // playbackActive is cleared before the new detail request, so an earlier stream is not
            // treated as playing until playback starts again.
            playbackActive = false
            val currentMovie = movie
            if (currentMovie != null) {
                val request = SportDetailRequest(currentMovie.id)
                val viewModel = sportDetailViewModel
                // The request runs in the view model's scope, so it survives until the view model
                // is cleared; its reply reaches onSportDetailResponse through the observer
                // registered in onCreate.
                viewModel.viewModelScope.launch(block = SportDetailRequestTask(viewModel, request, null, 18))
            }
            return
        }
        inPipMode = false
        resumePlayback()
    }

    override fun onPause() {
        super.onPause()
        // Progress is saved before pausing so the saved position is the one the player was at. Any
        // exception from either call is swallowed, so onPause always completes.
        try {
            saveWatchProgress()
            pausePlayback()
        } catch (exception: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // Marks the app as running in the foreground path; onBackPressed reads this flag and
        // leaving PiP clears it.
        val sharedPreferences = PreferencesHelper.getEditor(appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
        sharedPreferences.putBoolean("running-background", true)
        sharedPreferences.apply()
    }

    /**
     * Playback is paused first. Then, only when a content performance id exists, the current
     * position is serialized as JSON under "dataToUpload" for LastWatchWorker, so the upload still
     * runs after the activity stops.
     */
    override fun onStop() {
        super.onStop()
        pausePlayback()
        if (contentPerformanceId != -1) {
            // A missing sportDetail sends -1 as the id and a missing player sends position 0; for
            // example, stopping before the detail loads with id 12 from play-watch gives
            // LastWatchRequest(-1, -1, 0, 12).
            val sportId = sportDetail?.id ?: -1
            val position = player?.currentPosition ?: 0L
            val lastWatchRequest = LastWatchRequest(sportId, -1, position, contentPerformanceId)
            // The last watch position is uploaded in the background
            val inputData = workDataOf("dataToUpload" to com.google.gson.Gson().toJson(lastWatchRequest))
            val workRequest = OneTimeWorkRequestBuilder<LastWatchWorker>().setInputData(inputData).build()
            WorkManager.getInstance(this).enqueue(workRequest)
        }
    }

    /**
     * Called when the user leaves with Home or Recents; only a playing stream moves into PiP, and
     * inPipMode is set before the request so onResume and the PiP actions see it.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (playbackActive) {
            inPipMode = true
            enterPipMode3()
        }
    }

    /**
     * Landscape makes the player fill the screen, hides the app bar and shows the player header;
     * portrait restores them. onBackPressed also calls this directly to leave fullscreen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true)
            binding.playerView.setResizeMode(3)
            // After the player view is resized, the video's scaling mode is reapplied so it fits
            // the new size.
            player?.refresh()
            setPlayerHeaderVisible(true)
            (binding.toolbarLayout.rootView as AppBarLayout).visibility = View.GONE
            (binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon) as ImageView)
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_close))
            requestedOrientation = 0
            val layoutParams = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = -1
            layoutParams.height = -1
            binding.playerView.setLayoutParams(layoutParams)
            fullscreen = true
            return
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(false)
            binding.playerView.setResizeMode(0)
            player?.refresh()
            setPlayerHeaderVisible(false)
            (binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon) as ImageView)
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_open))
            requestedOrientation = 1
            val layoutParams = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
            (binding.toolbarLayout.rootView as AppBarLayout).visibility = View.VISIBLE
            layoutParams.width = -1
            // Converts 200 density-independent units to pixels with rounding; at a density of 2.75
            // that is 200 × 2.75 + 0.5 = 550.5, so 550 pixels.
            layoutParams.height = (200 * resources.displayMetrics.density + 0.5f).toInt()
            binding.playerView.setLayoutParams(layoutParams)
            fullscreen = false
        }
    }

    /**
     * While in PiP a wake lock keeps the device from sleeping; leaving PiP releases it only if it
     * is held and drops the reference.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (isInPictureInPictureMode) {
            if (pipWakelock == null) {
                pipWakelock = powerManager.newWakeLock(268435462, "PlayOffline:PIPWakeLock")
            }
            pipWakelock?.acquire()
        } else {
            val lock = pipWakelock
            if (lock != null && lock.isHeld) {
                lock.release()
            }
            pipWakelock = null
        }
        // inPipMode follows the system state here; PiP hides the toolbar and controller, resumes
        // playback and refreshes the actions so the play icon matches.
        inPipMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            applyPipMode()
            val pipBinding = binding
            (pipBinding.toolbarLayout.rootView as AppBarLayout).visibility = View.GONE
            pipBinding.playerView.setUseController(false)
            resumePlayback()
            updatePipActions()
        } else {
            // Leaving PiP restores the header, toolbar and controller, clears "running-background"
            // and sets skipReload so the following onResume resumes instead of reloading.
            setPipMode(false)
            val sharedPreferences = PreferencesHelper.getEditor(appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
            sharedPreferences.putBoolean("running-background", false)
            sharedPreferences.apply()
            skipReload = true
            binding.playerView.setUseController(true)
            (binding.toolbarLayout.rootView as AppBarLayout).visibility = View.VISIBLE
        }
        // super is called last, after the screen state has already been updated for the new mode.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Swaps the play and pause buttons by hand because these views are the player's own controller
     * views; the player reference is checked first, so a released player is not touched.
     */
    fun pausePlayback() {
        if (player != null) {
            playbackActive = false
            binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility = View.VISIBLE
            binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility = View.GONE
            player!!.setPlayWhenReady(false)
        }
    }

    fun resumePlayback() {
        if (player != null) {
            playbackActive = true
            binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility = View.GONE
            binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility = View.VISIBLE
            player!!.setPlayWhenReady(true)
        }
    }

    /**
     * Safe to call repeatedly: the player steps run only when one exists, while detaching it from
     * the view always happens. The track selector is dropped together with the player it belongs
     * to.
     */
    fun releasePlayer() {
        if (player != null) {
            "Player Release".logInfoWithTag("APP_TAG")
            player!!.setPlayWhenReady(false)
            player!!.stop()
            player!!.release()
            player = null
            trackSelector = null
        }
        binding.playerView.setPlayer(null)
    }

    /**
     * Does nothing while favoriteIcon is null; otherwise it also refreshes the add-list button,
     * which depends on both the favourite flag and watch-later state.
     */
    fun updateFavouriteIcon(isFavorite: Boolean) {
        binding
        val icon = favoriteIcon
        if (icon != null) {
            if (isFavorite) {
                icon.setImageResource(R.drawable.favorite_25_active)
            } else {
                icon.setImageResource(R.drawable.favorite_25)
            }
            sportDetail?.let {
                updateAddListButton(it)
            }
        }
    }

    /**
     * The "done" icon needs both isFavourite true and a watchLaterId other than -1; for example
     * favourite true with watchLaterId -1 shows add_2. A null isFavourite leaves the icon
     * unchanged.
     */
    fun updateAddListButton(vo: SportDetailVO) {
        val detailBinding = binding
        val favourite = vo.isFavourite
        if (favourite != null) {
            if (favourite && vo.watchLaterId != -1) {
                detailBinding.btnAddList.icon = getDrawable(R.drawable.download_done)
                return
            }
            detailBinding.btnAddList.icon = getDrawable(R.drawable.add_2)
        }
    }

    /**
     * A watchLaterId of -1 or a null item means the item is not in the watch-later list; either
     * way the add-list button is refreshed from sportDetail afterwards.
     */
    fun updateWatchLaterIcon(vo: SportDetailVO?) {
        val watchLaterId = vo?.watchLaterId
        if (watchLaterId != null && watchLaterId != -1) {
            binding
            val icon = watchLaterIcon
            if (icon != null) {
                icon.setImageResource(R.drawable.watch_later_25_active)
                sportDetail?.let {
                    updateAddListButton(it)
                }
            }
        } else {
            binding
            val icon = watchLaterIcon
            if (icon != null) {
                icon.setImageResource(R.drawable.watch_later_25)
                sportDetail?.let {
                    updateAddListButton(it)
                }
            }
        }
    }

    /**
     * On success the local favourite flag is flipped rather than set, then the icon is redrawn
     * from the new value; errors show the first server error through handleApiError, or the
     * message when there is no error list.
     */
    fun onFavouriteRemoveResponse(response: SuccessResponse?) {
        if (response != null) {
            if (response.isResponseSuccess()) {
                Toast.makeText(this, response.message.toString(), Toast.LENGTH_SHORT).show()
                val vo = sportDetail
                if (vo != null) {
                    val favourite = vo.isFavourite
                    vo.isFavourite = !favourite!!
                }
                val current = sportDetail
                if (current != null) {
                    val favourite = current.isFavourite
                    if (favourite != null) {
                        updateFavouriteIcon(favourite)
                        return
                    }
                }
            } else {
                val errors = response.errors
                if (errors != null && errors.isNotEmpty()) {
                    handleApiError(errors[0].code, errors[0].message, "")
                    return
                }
                com.bumptech.glide.f_2.H(this, response.message)
            }
        }
    }

    /**
     * A device without PiP support makes ensureSupported throw, and its message is shown instead.
     * The window uses a 16:9 ratio, and a failure while entering PiP is ignored.
     */
    fun enterPipMode3() {
        try {
            PipSupport.ensureSupported(this)
        } catch (exception: Exception) {
            showMessage(exception.message.toString())
            return
        }
        try {
            val aspectRatio = Rational(16, 9)
            PipParamsCompat.setAspectRatio(pipBuilder, aspectRatio)
            PipCompat.enterPictureInPicture(this, pipBuilder.build())
        } catch (exception: Exception) {
        }
    }

    /**
     * AppState.isLoginRedirect is set before the login starts, so the flag is already in place
     * when the login screen opens.
     */
    fun openLogin() {
        app.state.AppState.isLoginRedirect = true
        AuthViewModel.startLogin(authViewModel)
    }

    /**
     * An empty URL only shows a message and a null sportDetail does nothing. A new item is queued
     * as a single file of type 1 with the selected quality. An item already added resumes its
     * paused downloads for the same user, item and quality, once per matching paused row.
     */
    fun startDownload(streamingUrl: String) {
        if (streamingUrl.length > 0) {
            val vo = sportDetail
            if (vo != null) {
                val downloadTask = DownloadTask(
                    vo.id, thumbnailUrl,
                    arrayListOf(DownloadMovieVO(type = 1, title = vo.name, episodeId = -1, downloadUrl = streamingUrl, resolution = quality.name))
                )
                if (!atomYathaDownloadManagerHelper.isAdded(vo.id)) {
                    atomYathaDownloadManagerHelper.addDownload(downloadTask)
                    return
                }
                for (table in downloadVideoDao.getPauseDownloadVideoWithMovieId(
                    com.bumptech.glide.user.id.toInt(), vo.id, quality.name
                )) {
                    atomYathaDownloadManagerHelper.resumeDownload(vo.id, quality.name)
                }
            }
            return
        }
        showMessage("Download Streaming Url is Empty.")
    }

    /**
     * Mirrors the remove handler: success flips the local favourite flag and redraws the icon, and
     * failure reports the first server error or the message.
     */
    fun onFavouriteAddResponse(response: SuccessResponse?) {
        if (response != null) {
            if (response.isResponseSuccess()) {
                Toast.makeText(this, response.message.toString(), Toast.LENGTH_SHORT).show()
                val vo = sportDetail
                if (vo != null) {
                    val favourite = vo.isFavourite
                    vo.isFavourite = !favourite!!
                }
                val current = sportDetail
                if (current != null) {
                    val favourite = current.isFavourite
                    if (favourite != null) {
                        updateFavouriteIcon(favourite)
                        return
                    }
                }
            } else {
                val errors = response.errors
                if (errors != null && errors.isNotEmpty()) {
                    handleApiError(errors[0].code, errors[0].message, "")
                    return
                }
                com.bumptech.glide.f_2.H(this, response.message)
            }
        }
    }

    /**
     * Handles each detail reply. The first success binds the whole screen and starts the trailer
     * or the "continue watching" play-watch, while every success refreshes the ads banners. Error
     * 2068 opens login, 2069 shows the access dialog and other errors go to handleApiError.
     */
    fun onSportDetailResponse(sportDetailResponse: SportDetailResponse?) {
        if (sportDetailResponse != null) {
            if (sportDetailResponse.isResponseSuccess()) {
                sportDetailResponse.data?.guestPopupMessageTitle
                val data = sportDetailResponse.data
                if (data != null) {
                    // sportDetail is replaced on every successful reply, even when binding is
                    // skipped, so favourite, watch-later and download code always see the latest
                    // data.
                    sportDetail = data
                    if (!dataBound) {
                        dataBound = true
                        val detailBinding = binding
                        // The download button is enabled and styled only when the server enables
                        // downloads for this item; otherwise it is disabled and greyed.
                        if (data.isDownloadFeatureEnable) {
                            val downloadButton = detailBinding.btnDownload
                            downloadButton.isEnabled = true
                            downloadButton.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorBlack)))
                            downloadButton.backgroundTintList = ColorStateList.valueOf(getColor(R.color.colorMainGray))
                            downloadButton.iconTint = ColorStateList.valueOf(getColor(R.color.colorBlack))
                        } else {
                            val downloadButton = detailBinding.btnDownload
                            downloadButton.isEnabled = false
                            downloadButton.backgroundTintList = ColorStateList.valueOf(getColor(R.color.colorDisableButtom))
                            downloadButton.iconTint = ColorStateList.valueOf(getColor(R.color.colorDisableIcon))
                            downloadButton.setTextColor(ColorStateList.valueOf(getColor(R.color.colorDisableIcon)))
                        }
                        val description = detailBinding.tvDescription
                        val descriptionTitle = detailBinding.tvDescriptionTitle
                        val duration = detailBinding.tvDuration
                        detailBinding.tvTitle.text = data.name
                        duration.text = data.totalDurationText
                        // An empty duration text hides both the duration and its divider, so no
                        // divider is left dangling.
                        if (duration.text.toString().length == 0) {
                            duration.visibility = View.GONE
                            detailBinding.viewDurationDivider.visibility = View.GONE
                        } else {
                            duration.visibility = View.VISIBLE
                            detailBinding.viewDurationDivider.visibility = View.VISIBLE
                        }
                        val subscriptionLabel = detailBinding.toolbarLayout.secondView as AppCompatTextView
                        subscriptionLabel.text = data.subscriptionTypeDesc
                        // subscriptionType 1 shows the free icon; any other value shows the
                        // premium one.
                        if (data.subscriptionType == 1) {
                            subscriptionLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.display_free_16, 0, 0, 0)
                        } else {
                            subscriptionLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.display_premium_16, 0, 0, 0)
                        }
                        detailBinding.tvViewCount.text = data.totalViewCountText ?: "0 Views"
                        Color.parseColor("#ff00ff")
                        Color.parseColor("#ff00ff")
                        val seeMoreTextColor = getColor(R.color.colorBlack)
                        val seeLessTextColor = getColor(R.color.colorBlack)
                        // The description is cut to 150 characters with a "See More" link, and
                        // "See Less" collapses it again.
                        val readMoreText = ReadMoreText()
                        readMoreText.trimLength = 150
                        readMoreText.moreLabel = "See More"
                        readMoreText.lessLabel = "See Less"
                        readMoreText.moreLabelColor = seeMoreTextColor
                        readMoreText.lessLabelColor = seeLessTextColor
                        readMoreText.labelUnderline = true
                        val descriptionValue = data.description
                        if (descriptionValue != null) {
                            if (descriptionValue != "") {
                                descriptionTitle.visibility = View.VISIBLE
                                description.visibility = View.VISIBLE
                                readMoreText.addReadMoreTo(description, data.description)
                            } else {
                                descriptionTitle.visibility = View.GONE
                                description.visibility = View.GONE
                            }
                        }
                        // This second check also hides the description when it is null, which the
                        // branch above leaves untouched.
                        val descriptionText = data.description?.toString()
                        if (descriptionText.isNullOrEmpty()) {
                            descriptionTitle.visibility = View.GONE
                            description.visibility = View.GONE
                        }
                        // A null category list hides the section; an empty one is hidden by the
                        // check below, and only a non-empty list fills the adapter.
                        if (data.movieCategoryList == null) {
                            detailBinding.tvCategoryTitle.visibility = View.GONE
                            detailBinding.rvCategory.visibility = View.GONE
                        }
                        val movieCategoryList = data.movieCategoryList
                        if (movieCategoryList != null) {
                            if (movieCategoryList.size > 0) {
                                detailBinding.tvCategoryTitle.visibility = View.VISIBLE
                                detailBinding.rvCategory.visibility = View.VISIBLE
                                categoryAdapter.setData(movieCategoryList)
                            } else {
                                detailBinding.tvCategoryTitle.visibility = View.GONE
                                detailBinding.rvCategory.visibility = View.GONE
                            }
                        }
                        updateAddListButton(data)
                        // A null related list leaves the layout as it was; an empty one hides it.
                        val relatedSportList = data.relatedSportList
                        if (relatedSportList != null) {
                            if (relatedSportList.size > 0) {
                                relatedSportAdapter.setData(relatedSportList)
                                detailBinding.layoutRelated.visibility = View.VISIBLE
                            } else {
                                detailBinding.layoutRelated.visibility = View.GONE
                            }
                        }

                        // Non-empty detail images are collected in order, and the listing image is
                        // used only when all three are empty. For example "", "a.jpg", "b.jpg"
                        // gives [a.jpg, b.jpg], thumbnail a.jpg and a visible indicator because
                        // there are two images.
                        val imageList = ArrayList<String>()
                        if (data.detailImage1 != "") {
                            imageList.add(data.detailImage1)
                        }
                        if (data.detailImage2 != "") {
                            imageList.add(data.detailImage2)
                        }
                        if (data.detailImage3 != "") {
                            imageList.add(data.detailImage3)
                        }
                        if (imageList.size == 0) {
                            if (data.listingImage != "") {
                                thumbnailUrl = data.listingImage
                                imageList.add(data.listingImage)
                                showDetailImages(imageList.size, true)
                                detailImageAdapter.setData(imageList)
                            } else {
                                showDetailImages(0, false)
                            }
                        } else {
                            thumbnailUrl = imageList[0]
                            showDetailImages(imageList.size, true)
                            detailImageAdapter.setData(imageList)
                        }
                        // The partner section is shown only when the reply has partner data, and
                        // its image is loaded only when it has an image path.
                        if (data.partnerResponse != null) {
                            detailBinding.tvPartnerTitle.visibility = View.VISIBLE
                            detailBinding.layoutPartner.visibility = View.VISIBLE
                            val partnerResponse = data.partnerResponse!!
                            val imagePath = partnerResponse.imagePath
                            if (imagePath != null) {
                                com.bumptech.glide.c_2.E(detailBinding.imgPartner, imagePath, R.drawable.rectangle_default)
                            }
                            detailBinding.tvPartnerName.text = partnerResponse.name
                        } else {
                            detailBinding.tvPartnerTitle.visibility = View.GONE
                            detailBinding.layoutPartner.visibility = View.GONE
                        }
                        // A "continue watching" entry takes priority over the trailer. It stores
                        // the resume position and sends play-watch with the user's session, or
                        // with the guest CDN session when there is none. The reply in
                        // onPlayWatchResponse then starts the stream at that position.
                        val lastWatch = lastWatchContent
                        if (lastWatch != null) {
                            val currentMovie = movie
                            if (currentMovie != null) {
                                lastWatchPosition = lastWatch.lastWatchTimeStamps ?: 0L
                                resumeFromLastWatch = true
                                val userInfo = com.bumptech.glide.user
                                if (userInfo.sessionId.length > 0) {
                                    playWatchViewModel.playWatch(
                                        PlayWatchRequest(currentMovie.id, sessionId = userInfo.sessionId,
                                            sessionEndTime = userInfo.sessionEndTime)
                                    )
                                } else {
                                    playWatchViewModel.playWatch(
                                        PlayWatchRequest(currentMovie.id, sessionId = getCdnSessionId(),
                                            sessionEndTime = getGuestSessionEndTime())
                                    )
                                }
                            }
                        } else if (data.trailerResponse != null) {
                            if (data.trailerResponse?.url != null) {
                                if (data.trailerResponse?.url != "") {
                                    binding.layoutTrailer.visibility = View.VISIBLE
                                    val trailerBinding = binding
                                    com.bumptech.glide.c_2.x(trailerBinding.ivTrailer, thumbnailUrl, R.drawable.rectangle_default)
                                    trailerBinding.tvTrailerName.text = data.trailerResponse?.name
                                    trailerBinding.tvTrailerDuration.text = data.trailerResponse?.duration
                                    val trailer = data.trailerResponse
                                    if (trailer != null && trailer.url != null && trailer.url.toString().length > 0) {
                                        showPlayer()
                                        resetPlayerUi()
                                        playVideo(trailer.url.toString())
                                    }
                                } else {
                                    binding.layoutTrailer.visibility = View.GONE
                                }
                            } else {
                                binding.layoutTrailer.visibility = View.GONE
                            }
                        } else {
                            binding.layoutTrailer.visibility = View.GONE
                        }
                        // Null version fields are passed on as empty strings.
                        checkVersionUpgrade(
                            sportDetailResponse.versionUpgradeCode, sportDetailResponse.versionUpgradeTitle,
                            sportDetailResponse.versionUpgradeMessage, sportDetailResponse.versionUpgradeUrl
                        )
                    } else {
                        "Already bind data".logInfoWithTag("SportDetailActivity")
                    }
                }
                // Banners are refreshed on every successful reply, not only the first. A non-empty
                // list replaces the adapter items and starts view tracking, and an empty list
                // hides the banner.
                val bannerData = sportDetailResponse.data
                if (bannerData != null) {
                    val adsBanners = bannerData.adsBannerList
                    if (adsBanners != null) {
                        if (adsBanners.size > 0) {
                            adsBannerList = adsBanners
                            val adapter = adsBannerAdapter
                            adapter.items = adsBanners
                            adapter.notifyChanged()
                            binding.layoutAdsBanner.rootView.visibility = View.VISIBLE
                            android.support.v4.media.session.b_2.n0(
                                binding.layoutAdsBanner.vpAdsBanner, adsBannerList,
                                AdsBannerViewTracker(1, this, SportDetailActivity::class.java, "trackAdsBannerView",
                                    "trackAdsBannerView(Lcom/lorrovia/yatha/model/AdsBannerVO;)V", 0, 0)
                            )
                        } else {
                            adsBannerList = ArrayList<AdsBannerVO>()
                            binding.layoutAdsBanner.rootView.visibility = View.GONE
                        }
                    }
                }
                // A missing banner list also clears the stored list and hides the banner area.
                if (sportDetailResponse.data?.adsBannerList == null) {
                    adsBannerList = ArrayList<AdsBannerVO>()
                    binding.layoutAdsBanner.rootView.visibility = View.GONE
                    return
                }
            } else {
                val errors = sportDetailResponse.errors
                if (errors != null && errors.isNotEmpty()) {
                    val code = errors[0].code
                    if (code == "2068") {
                        openLogin()
                        return
                    }
                    if (code == "2069") {
                        showAccessDeniedDialog(sportDetailResponse.message, errors[0].message)
                        return
                    }
                    handleApiError(errors[0].code, errors[0].message, "")
                    return
                }
                com.bumptech.glide.f_2.H(this, sportDetailResponse.message)
            }
        }
    }

    /**
     * Muting first stores the current volume so that unmuting can restore it. For example, a
     * volume of 0.8 is saved as lastVolume and set to 0, then turning the sound back on sets 0.8
     * again. The volume icon changes with it.
     */
    fun setVolumeEnabled(enabled: Boolean) {
        if (enabled) {
            player?.setVolume(lastVolume)
            (binding.playerView.findViewById<View>(R.id.exo_volume) as ImageView)
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volum))
            return
        }
        val currentPlayer = player
        val currentVolume: Float
        if (currentPlayer != null) {
            // The player may only be read on its application thread, so the check throws if this
            // runs elsewhere.
            currentPlayer.verifyApplicationThread()
            currentVolume = currentPlayer.volume
        } else {
            currentVolume = 0.0f
        }
        lastVolume = currentVolume
        player?.setVolume(0.0f)
        (binding.playerView.findViewById<View>(R.id.exo_volume) as AppCompatImageView)
            .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volume_mute))
    }

    /**
     * A successful reply opens the package sheet with this activity as its listener; a success
     * without data does nothing.
     */
    fun onPackageDetailResponse(packageDetailResponse: PackageDetailResponse?) {
        if (packageDetailResponse != null) {
            if (packageDetailResponse.isResponseSuccess()) {
                val data = packageDetailResponse.data
                if (data != null) {
                    val sheet = PackageDetailSheet(1)
                    sheet.listener = this
                    sheet.packageDetail = data
                    sheet.show(supportFragmentManager, null)
                    return
                }
            } else {
                val errors = packageDetailResponse.errors
                if (errors != null && errors.isNotEmpty()) {
                    handleApiError(errors[0].code, errors[0].message, "")
                    return
                }
                com.bumptech.glide.f_2.H(this, packageDetailResponse.message)
            }
        }
    }

    /**
     * Success shows the thank-you dialog. Error 2072 shows the not-enough-balance dialog with the
     * returned main balance, and other errors go to handleApiError.
     */
    fun onPackagePurchaseResponse(packagePurchaseResponse: PackagePurchaseResponse?) {
        if (packagePurchaseResponse != null) {
            if (packagePurchaseResponse.isResponseSuccess()) {
                SubscriptionDialogs.thanksForChoosing(this, this, SportDetailProvider(this, 6))
                return
            }
            val errors = packagePurchaseResponse.errors
            if (errors != null && errors.isNotEmpty()) {
                if (errors[0].code == "2072") {
                    SubscriptionDialogs.notEnoughBalance(this, this, packagePurchaseResponse.mainBalance)
                    return
                }
                handleApiError(errors[0].code, errors[0].message, "")
                return
            }
            com.bumptech.glide.f_2.H(this, packagePurchaseResponse.message)
        }
    }

    /**
     * Builds a new player for the URL. Callers release any earlier player first. The track
     * selector forces the highest supported bitrate, and the player seeks to lastWatchPosition
     * when it is above 0 and starts playing. The player's own controls are then wired to click
     * indexes 2 to 7.
     */
    fun playVideo(streamingUrl: String) {
        val exoSourceUri = Uri.parse(streamingUrl)
        val selector = TrackSelector(this, TrackSelectionFactory())
        trackSelector = selector
        val parameters = selector.buildUponParameters()
        parameters.setForceHighestSupportedBitrate(true)
        selector.setParameters(parameters)
        val playerBuilder = VideoPlayerBuilder(this)
        playerBuilder.setTrackSelector(trackSelector!!)
        playerBuilder.configureRenderers()
        playerBuilder.configureLoadControl()
        val newPlayer = playerBuilder.build()
        newPlayer.setMediaItem(PlayableItem.fromUri(exoSourceUri))
        // The player is attached to the view before the listener and prepare, and attached again
        // after prepare with the stored reference.
        binding.playerView.setPlayer(newPlayer)
        player = newPlayer
        newPlayer.addListener(this)
        player?.prepare()
        binding.playerView.setPlayer(player)
        val volumePlayer = player
        val currentVolume: Float
        if (volumePlayer != null) {
            volumePlayer.verifyApplicationThread()
            currentVolume = volumePlayer.volume
        } else {
            currentVolume = 0.0f
        }
        // The starting volume is remembered, so a later unmute has a value to restore.
        lastVolume = currentVolume
        val activePlayer = player
        if (activePlayer != null) {
            val position = lastWatchPosition
            if (position > 0L) {
                activePlayer.seekTo(position)
                player!!.setPlayWhenReady(true)
            } else {
                activePlayer.setPlayWhenReady(true)
            }
        }
        binding.playerView.findViewById<View>(R.id.btnPipMode)!!.visibility = View.VISIBLE
        binding.playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.text = sportDetail?.name.toString()
        binding.playerView.findViewById<View>(R.id.btnPlayerClose)!!.setOnClickListener(SportDetailClickListener(this, 2))
        binding.playerView.findViewById<View>(R.id.btnPipMode)!!.setOnClickListener(SportDetailClickListener(this, 3))
        binding.playerView.findViewById<View>(R.id.exo_play)!!.setOnClickListener(SportDetailClickListener(this, 4))
        binding.playerView.findViewById<View>(R.id.exo_pause)!!.setOnClickListener(SportDetailClickListener(this, 5))
        binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)!!.setOnClickListener(SportDetailClickListener(this, 6))
        binding.playerView.findViewById<View>(R.id.exo_volume)!!.setOnClickListener(SportDetailClickListener(this, 7))
    }

    /**
     * Stores the content performance id, or -1 when it is missing. A pending resume with an active
     * player is resumed in place. Otherwise the item's streaming URL replaces any earlier player
     * and plays, with the sound forced back on. Error 2068 leads to login, 2069 to the access
     * dialog, and code 2002 is ignored.
     */
    fun onPlayWatchResponse(successResponse: SuccessResponse?) {
        if (successResponse != null) {
            if (successResponse.isResponseSuccess()) {
                val responseBody: ContentPerformanceVO? = successResponse.data
                contentPerformanceId = responseBody?.contentPerformanceId ?: -1
                val currentPlayer = player
                if (currentPlayer != null && resumePending && playbackActive) {
                    currentPlayer.prepare()
                    resumePlayback()
                    resumePending = false
                    return
                }
                val vo = sportDetail
                if (vo != null) {
                    val url = vo.streamingUrl
                    if (url != null && url != "") {
                        playbackActive = true
                        // Any trailer player is released before the stream player is built,
                        // because playVideo does not release the old one itself.
                        releasePlayer()
                        showPlayer()
                        playVideo(url)
                        if (!soundEnabled) {
                            soundEnabled = true
                            setVolumeEnabled(true)
                            return
                        }
                    }
                }
            } else {
                val errors = successResponse.errors
                if (errors != null && errors.isNotEmpty()) {
                    val code = errors[0].code
                    if (code == "2068") {
                        openLogin()
                        return
                    }
                    if (code == "2069") {
                        showAccessDeniedDialog(successResponse.message, errors[0].message)
                        return
                    }
                    handleApiError(errors[0].code, errors[0].message, "")
                    return
                }
                if (successResponse.code == "2002") {
                    successResponse.message
                    return
                }
                com.bumptech.glide.f_2.H(this, successResponse.message)
            }
        }
    }

    /**
     * Removing an entry sets watchLaterId to -1, which the icon code treats as "not in the list",
     * and the icons are redrawn.
     */
    fun onWatchLaterRemoveResponse(successResponse: SuccessResponse?) {
        if (successResponse != null) {
            if (successResponse.isResponseSuccess()) {
                Toast.makeText(this, successResponse.message.toString(), Toast.LENGTH_SHORT).show()
                sportDetail?.let { it.watchLaterId = -1 }
                updateWatchLaterIcon(sportDetail)
                return
            }
            val errors = successResponse.errors
            if (errors != null && errors.isNotEmpty()) {
                handleApiError(errors[0].code, errors[0].message, "")
                return
            }
            com.bumptech.glide.f_2.H(this, successResponse.message)
        }
    }

    /**
     * The new watch-later id comes from the reply data, and the icons are redrawn from it.
     */
    fun onWatchLaterAddResponse(watchLaterResponse: WatchLaterResponse?) {
        if (watchLaterResponse != null) {
            if (watchLaterResponse.isResponseSuccess()) {
                Toast.makeText(this, watchLaterResponse.message.toString(), Toast.LENGTH_SHORT).show()
                sportDetail?.let { it.watchLaterId = watchLaterResponse.data?.id!! }
                updateWatchLaterIcon(sportDetail)
                return
            }
            val errors = watchLaterResponse.errors
            if (errors != null && errors.isNotEmpty()) {
                handleApiError(errors[0].code, errors[0].message, "")
                return
            }
            com.bumptech.glide.f_2.H(this, watchLaterResponse.message)
        }
    }

    /**
     * skipReload is set before the share sheet opens, so coming back resumes the player instead of
     * refetching and rebinding.
     */
    fun onShareResponse(movieShareResponse: MovieShareResponse?) {
        if (movieShareResponse != null) {
            if (movieShareResponse.isResponseSuccess()) {
                val data = movieShareResponse.data
                if (data != null) {
                    skipReload = true
                    com.bumptech.glide.d_2.R(this, data.shareUrl)
                    return
                }
            } else {
                val errors = movieShareResponse.errors
                if (errors != null && errors.isNotEmpty()) {
                    handleApiError(errors[0].code, errors[0].message, "")
                    return
                }
                com.bumptech.glide.f_2.H(this, movieShareResponse.message)
            }
        }
    }

    /**
     * The pager shows for one or more images, but the tab indicator shows only for two or more. A
     * hidden state hides both.
     */
    fun showDetailImages(count: Int, visible: Boolean) {
        val detailBinding = binding
        if (visible) {
            val detailImages = detailBinding.pagerDetailImage
            val indicator = detailBinding.tabIndicator
            detailImages.visibility = View.VISIBLE
            if (count > 1) {
                indicator.visibility = View.VISIBLE
                return
            }
            indicator.visibility = View.GONE
            return
        }
        detailBinding.pagerDetailImage.visibility = View.GONE
        detailBinding.tabIndicator.visibility = View.GONE
    }

    /**
     * The close button and title belong to the player view's layout, so they are looked up inside
     * playerView.
     */
    fun setPlayerHeaderVisible(visible: Boolean) {
        val detailBinding = binding
        if (visible) {
            detailBinding.playerView.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.VISIBLE
            detailBinding.playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.VISIBLE
            return
        }
        detailBinding.playerView.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.GONE
        detailBinding.playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.GONE
    }

    /**
     * The player takes the place of the detail images, so the pager and its indicator are hidden.
     */
    fun showPlayer() {
        val detailBinding = binding
        detailBinding.pagerDetailImage.visibility = View.GONE
        detailBinding.tabIndicator.visibility = View.GONE
        detailBinding.playerView.visibility = View.VISIBLE
    }

    /**
     * Saves progress only while a stream is active. A known non-zero duration that has been
     * reached deletes the last-watch entry, when the screen came from one. For example, a duration
     * of 60000 and a position of 60000 lead to a delete. A position before the end, or an unknown
     * duration, saves the position. Exceptions are swallowed.
     */
    fun saveWatchProgress() {
        try {
            val vo = sportDetail
            if (vo == null || !playbackActive) {
                return
            }
            val currentPlayer = player ?: return
            val duration = videoDuration
            if (duration != null) {
                // Once the end is reached the last watch entry is removed instead of saved
                if (currentPlayer.currentPosition >= duration && duration != 0L) {
                    val lastWatch = lastWatchContent
                    if (lastWatch != null) {
                        deleteLastWatchViewModel.deleteLastWatch(DeleteLastWatchRequest(lastWatch.lastWatchId))
                    }
                } else {
                    val request = LastWatchRequest(vo.id, -1, currentPlayer.currentPosition, contentPerformanceId)
                    lastWatchViewModel.saveLastWatch(request)
                }
            }
            if (videoDuration == null) {
                val request = LastWatchRequest(vo.id, -1, currentPlayer.currentPosition, contentPerformanceId)
                lastWatchViewModel.saveLastWatch(request)
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Builds the backward, play and forward PiP actions as broadcasts for the receivers registered
     * in onCreate. The play icon shows "play" whenever the player is not playing. The params are
     * applied at once only in PiP; otherwise they are kept in pipBuilder for enterPipMode3.
     */
    fun updatePipActions() {
        val builder = PictureInPictureParams.Builder()
        val actions = ArrayList<RemoteAction>()
        val defaultPlayIcon = Icon.createWithResource(this, R.drawable.ic_baseline_pause_circle_filled_24)
        val basePlayer: PlayerBase? = player
        val playIcon = if (basePlayer != null) {
            Icon.createWithResource(
                this,
                if (!basePlayer.isRunning()) R.drawable.ic_baseline_play_circle_filled_24
                else R.drawable.ic_baseline_pause_circle_filled_24
            )
        } else {
            defaultPlayIcon
        }
        val backwardIcon = Icon.createWithResource(this, R.drawable.video_backward)
        val backwardIntent = Intent("com.lorrovia.yatha.ACTION_BACKWARD")
        // The three pending intents share request code 0 but carry different actions, so they stay
        // distinct broadcasts.
        val backwardPendingIntent = PendingIntent.getBroadcast(applicationContext, 0, backwardIntent, 67108864)
        val backwardAction = RemoteAction(backwardIcon, "backward", "Backward Video", backwardPendingIntent)
        val playTitle = if (player != null && player!!.isPlaying) "pause" else "play"
        val playDescription = if (player != null && player!!.isPlaying) "Pause Video" else "Play Video"
        val playIntent = Intent("com.lorrovia.yatha.ACTION_PLAY")
        val playPendingIntent = PendingIntent.getBroadcast(applicationContext, 0, playIntent, 67108864)
        val playAction = RemoteAction(playIcon, playTitle, playDescription, playPendingIntent)
        val forwardIcon = Icon.createWithResource(this, R.drawable.video_forward)
        val forwardIntent = Intent("com.lorrovia.yatha.ACTION_FORWARD")
        val forwardPendingIntent = PendingIntent.getBroadcast(applicationContext, 0, forwardIntent, 67108864)
        val forwardAction = RemoteAction(forwardIcon, "forward", "Forward Video", forwardPendingIntent)
        actions.add(backwardAction)
        actions.add(playAction)
        actions.add(forwardAction)
        builder.setActions(actions)
        pipBuilder = builder
        if (inPipMode) {
            setPictureInPictureParams(builder.build())
        }
    }

    // The names the click listeners, callbacks and injector use for this screen's own members.

    /** The download helper, under its older name. */
    val atomYathaDownloadManagerHelper: DownloadManagerHelper
        get() = downloadManagerHelper

    val analyticsTracker: AnalyticsTracker
        get() = analytics

    /** The signed-in user's id, -1 until onResume knows it (`userId` from outside is Context.getUserId, the device user). */
    val loginUserId: Int
        get() = userId

    /** True when login opens from the login button, false when it opens from a purchase. */
    val loginIntentFlag: Boolean
        get() = isLoginRequest

    /** Set to true before requestLogin for a login the user asked for. */
    var loginPending: Boolean
        get() = isLoginRequest
        set(value) { isLoginRequest = value }

    /** Cleared before onDialogConfirmed: the login then comes from the purchase dialog. */
    var dialogPending: Boolean
        get() = isLoginRequest
        set(value) { isLoginRequest = value }

    /**
     * These members only forward to the handlers above, under the names that the listeners and
     * callbacks use.
     */
    fun requestLogin() = openLogin()

    /** The phone-number dialog of a purchase confirmed: log in to add the number. */
    fun onDialogConfirmed() = openLogin()

    fun showPackageDetail(response: PackageDetailResponse?) = onPackageDetailResponse(response)

    fun bindSportDetail(response: SportDetailResponse?) = onSportDetailResponse(response)

    fun handleShareResponse(response: MovieShareResponse?) = onShareResponse(response)

    /** The play-watch reply (content performance id and stream). */
    fun handlePerformanceResponse(response: SuccessResponse?) = onPlayWatchResponse(response)

    fun handleFavouriteResult(response: SuccessResponse?) = onFavouriteAddResponse(response)

    fun handleFavouriteUpdate(response: SuccessResponse?) = onFavouriteRemoveResponse(response)

    fun handleWatchLaterAdded(response: WatchLaterResponse?) = onWatchLaterAddResponse(response)

    fun handleWatchLaterRemoved(response: SuccessResponse?) = onWatchLaterRemoveResponse(response)

    fun handlePurchaseResponse(response: PackagePurchaseResponse?) = onPackagePurchaseResponse(response)

    /** True while the sound is off. */
    var muted: Boolean
        get() = !soundEnabled
        set(value) { soundEnabled = !value }

    /**
     * The JVM name keeps this function from clashing with the setter that the `muted` property
     * generates.
     */
    @JvmName("applyMuted")
    fun setMuted(muted: Boolean) = setVolumeEnabled(!muted)

    /** True while a stream is playing. */
    var playing: Boolean
        get() = playbackActive
        set(value) { playbackActive = value }

    /** Makes the next play-watch reply resume the existing player. */
    var pendingResume: Boolean
        get() = resumePending
        set(value) { resumePending = value }

    /** The favourite and watch-later view models, as the click listener reads them. */
    val detailViewModel: Lazy<FavouriteViewModel> = lazy { favouriteViewModel }
    /**
     * Both lazy wrappers resolve the activity's view models on first read.
     */
    val watchHistoryViewModel: Lazy<WatchLaterViewModel> = lazy { watchLaterViewModel }

    /**
     * The JVM name keeps this function apart from the getter generated for the playWatchViewModel
     * property.
     */
    @JvmName("playWatchViewModel")
    fun getPlayWatchViewModel(): PlayWatchViewModel = playWatchViewModel

    fun playStream(streamingUrl: String) = playVideo(streamingUrl)

    /** Reports that an ads banner was tapped (ids of 0 or less are never reported). */
    fun trackAdsBannerClick(banner: AdsBannerVO) {
        if (banner.id <= 0) return
        // A click is recorded through the same banner view model as views, with the CLICK action
        // value.
        bannerViewModel.saveBanner(com.lorrovia.yatha.network.request.SaveBannerRequest(banner.id, enums.BannerAction.CLICK.value))
    }

    // The package banner pager's delegates.

    /** A package-purchase banner: shows that package's detail. */
    override fun setMode(mode: Int) = onPackageClick(mode)

    /** A loyalty banner before any session: log in first. */
    override fun onLoad() = onLoginClick()

    /** A loyalty banner for a user without a phone number: back to home. */
    override fun onStop2() = onGoHome()

    /** A loyalty banner for a user with a phone number: opens loyalty. */
    override fun onRetry2() = onLoyaltyClick()

    companion object {
        // DEFAULT_INDEX is a constant with the value 0.
        const val DEFAULT_INDEX = 0

        // Shows download progress on the button. Status 2 below 100% shows "downloading", status 4
        // shows "paused" and status 1 shows the done state. Any other case leaves the button
        // unchanged, for example status 2 at exactly 100%.
        @JvmStatic
        fun updateDownloadButton(activity: SportDetailActivity, table: DownloadVideoTable) {
            if (table.activeStatus == 2 && table.progressPercent != 100) {
                val downloadButton = activity.binding.btnDownload
                val downloadingText = activity.resources.getString(R.string.str_downloading)
                ViewUtils.setButtonProgress(
                    downloadButton, table.progressPercent, activity.downloadProgressColor, activity.downloadTrackColor, downloadingText
                )
                return
            }
            if (table.activeStatus == 4) {
                val downloadButton = activity.binding.btnDownload
                val pausedText = activity.resources.getString(R.string.str_paused)
                ViewUtils.setButtonProgress(
                    downloadButton, table.progressPercent, activity.downloadProgressColor, activity.downloadTrackColor, pausedText
                )
                return
            }
            if (table.activeStatus == 1) {
                val downloadButton = activity.binding.btnDownload
                downloadButton.icon = ContextCompat.getDrawable(activity, R.drawable.download_done)
                downloadButton.text = downloadButton.resources.getString(R.string.str_downloaded)
            }
        }
    }
    // Members the screen's code above relies on.

    /** Set when playback resumes at a "continue watching" position instead of the start. */
    private var resumeFromLastWatch = false

    /** Lets the screen draw behind the system bars; insets are applied by setWindowViewBottomInset. */
    private fun enableEdgeToEdge() {
        // The window no longer fits the system bars, so the insets have to be applied by the
        // listener below.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /** Keeps the content above the navigation bar by padding the root view with the bottom inset. */
    private fun setWindowViewBottomInset() {
        // The decor view gets the system-bar bottom inset as bottom padding, for example 48 pixels
        // of padding for a 48-pixel navigation bar. The insets are returned unconsumed, so child
        // views still receive them.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            val bottom = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            insets
        }
    }

    /** In picture-in-picture only the video shows: no header and no toolbar. */
    private fun applyPipMode() = setPipMode(true)

    /**
     * Sets inPipMode and switches the header, toolbar and controller together, so they cannot
     * disagree after entering or leaving PiP.
     */
    private fun setPipMode(enabled: Boolean) {
        inPipMode = enabled
        setPlayerHeaderVisible(!enabled)
        (binding.toolbarLayout.rootView as AppBarLayout).visibility = if (enabled) View.GONE else View.VISIBLE
        binding.playerView.setUseController(!enabled)
    }

    private fun showMessage(message: String) = showToast(message)

    /** Releases the player of an earlier trailer or stream so the next playback starts clean. */
    private fun resetPlayerUi() {
        // resumeFromLastWatch is cleared together with the player release, so a trailer does not
        // count as a resumed stream.
        releasePlayer()
        resumeFromLastWatch = false
    }

    /** Shows the app-update dialog the detail reply asks for, if any. */
    private fun checkVersionUpgrade(code: String?, title: String?, message: String?, url: String?) {
        // Null version fields become empty strings before handleVersionUpdate.
        handleVersionUpdate(code ?: "", title ?: "", message ?: "", url ?: "")
    }

    /**
     * Created on first use by viewModels() and scoped to this activity.
     */
    val bannerViewModel: app.viewmodel.BannerViewModel by viewModels()

    /** Reports that an ads banner was shown (ids of 0 or less are never reported). */
    fun trackAdsBannerView(banner: AdsBannerVO) {
        // The banner pager calls this method through a reference that names it and its JVM
        // signature as strings, so renaming it or changing its parameter must be mirrored there.
        if (banner.id <= 0) return
        bannerViewModel.saveBanner(com.lorrovia.yatha.network.request.SaveBannerRequest(banner.id, enums.BannerAction.VIEW.value))
    }

    /** Error 2069: the content can't be watched with this account. */
    private fun showAccessDeniedDialog(title: String?, message: String?) {
        // Null title or message texts become empty strings before showServerError.
        showServerError(title ?: "", message ?: "")
    }

    /** BaseActivity hook; this screen builds its views in onCreate. */
    override fun initViews() {
    }

    /** BaseActivity hook; this screen requests its data in onCreate and onResume. */
    override fun initData() {
    }

    /** The banner view model, under the name the banner click handler uses. */
    val episodeViewModel: app.viewmodel.BannerViewModel
        get() = bannerViewModel

    /** A running or paused download of this item: shows its progress on the download button. */
    fun updateDownloadProgress(table: DownloadVideoTable) = updateDownloadButton(this, table)
}

/** True while the player is playing. */
private fun PlayerBase.isRunning(): Boolean = isPlaying

/** The player may only be used on the thread it was built on (its application looper). */
private fun VideoPlayer.verifyApplicationThread() {
    // check throws IllegalStateException when the calling thread's looper is not the player's
    // application looper. The volume reads in playVideo and setVolumeEnabled rely on running on
    // that thread.
    check(android.os.Looper.myLooper() == applicationLooper) { "Player is accessed on the wrong thread" }
}

/** Prefers the extension renderers where the device has them. */
private fun VideoPlayerBuilder.configureRenderers(): VideoPlayerBuilder =
    setRenderersFactory(
        com.google.android.exoplayer2.DefaultRenderersFactory(appContext!!)
            .setExtensionRendererMode(com.google.android.exoplayer2.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
    )

/** Default buffering, favouring the time threshold over the size one. */
private fun VideoPlayerBuilder.configureLoadControl(): VideoPlayerBuilder =
    setLoadControl(
        com.google.android.exoplayer2.DefaultLoadControl.Builder()
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()
    )

/** Re-fits the video to its view after the player view was resized (orientation change). */
private fun VideoPlayer.refresh() {
    // Sets the scaling mode again, so the video fits the player view after its size changed.
    videoScalingMode = com.google.android.exoplayer2.C.VIDEO_SCALING_MODE_SCALE_TO_FIT
}
