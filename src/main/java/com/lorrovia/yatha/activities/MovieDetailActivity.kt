/*
 * Drives the movie detail screen. It loads one movie's detail by id, fills the views, and plays
 * the trailer or the movie in an HLS ExoPlayer, with fullscreen, picture-in-picture, quality
 * chips, downloads, favourites, watch later, sharing and purchase flows. Requests go out through
 * view models, and onCreate wires their LiveData results to the on*Response handlers. Those
 * handlers update the shared fields such as movieDetail, sizeList, contentPerformanceId and
 * player. A play request's content-performance reply builds the size chips and starts playback
 * through playSize and setupPlayer. Watch progress goes out through updateLastWatch and a
 * LastWatchWorker job, and the lifecycle flags (isPipMode, inPipMode, pendingResume,
 * skipNextResume) decide whether onResume refetches the detail or only resumes playback.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import adapters.AdsBannerAdapter
import adapters.CastAdapter
import adapters.CategoryAdapter
import adapters.ImageSliderAdapter
import adapters.RelatedMovieAdapter
import app.adapter.SizeSpinnerAdapter
import analytics.AnalyticsTracker
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.support.v4.media.session.b_2
import android.util.Rational
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.ui2.BaseActivity
import app.ui2.IntentFactory
import app.ui2.MovieDetailClickListener2
import pip.PipHelper
import callbacks.DownloadQualityListener
import callbacks.MovieDetailCallbacks
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.eventbus.HomePreloadRefreshEvent
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.CasterVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.MovieDetailVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PackageBannerItemVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.SizeVO
import com.lorrovia.yatha.model.SubscriptionDetailVO
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.model.SubscriptionTypeVO
import com.lorrovia.yatha.network.request.LastWatchRequest
import com.lorrovia.yatha.network.request.MovieDetailRequest
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.ResendOTPRequest
import com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest
import com.lorrovia.yatha.network.request.ValidateDownloadRequest
import com.lorrovia.yatha.network.response.MovieDetailResponse
import com.lorrovia.yatha.network.response.MoviePlayResponse
import com.lorrovia.yatha.network.response.MovieShareResponse
import com.lorrovia.yatha.network.response.OneTimePurchase
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.WatchLaterResponse
import com.lorrovia.yatha.workmanager.LastWatchWorker
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.appContext
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.f_2
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityMovieDetailBinding
import app.ui2.MovieDetailProvider
import app.ui3.RecentDeleteConfirmationSheet as GuestUserBottomSheet
import app.ui3.OtpVerificationSheet
import app.ui3.PackageDetailSheet
import dialogs.PackageDialogListener
import app.ui3.SubscriptionDialogs
import dialogs.SubscriptionPlanDialog
import app.ui3.SubscriptionPlanSheet
import app.download3.DownloadManagerHelper
import app.download3.DownloadMovieVO
import app.download3.DownloadTask
import events.ScreenEvent as SpendTimeEvent
import app.download.VideoQuality
import app.util.hide
import app.util.ViewUtils
import app.util.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.AdsBannerDelegate as AdsBannerClickListener
import listeners.CasterClickListener
import listeners.CategoryClickListener
import listeners.MovieClickListener
import listeners.SubscriptionPlanListener
import listeners.SubscriptionTypeListener
import app.dialog.LoadingDialog
import navigation.DetailIntents
import navigation.HomeIntents
import network.ConnectivityHelper
import network.ConnectivityListener
import org.greenrobot.eventbus.EventBus
import player.TokenDataSourceFactory
import readmore.ReadMoreHelper
import app.callbacks2.ExclusivePaymentSheet
import app.state.AppState
import subscribe.SubscribeBottomSheet
import logging.AppLogger as Timber
import tracking.ContentTracker
import viewmodels.ContentDetailViewModel
import app.viewmodel.FavouriteViewModel
import app.viewmodel.LastWatchViewModel
import app.viewmodel.LogoutViewModel
import viewmodels.MovieDetailViewModel
import app.viewmodel.MovieShareViewModel
import app.viewmodel.OtpViewModel
import app.viewmodel.PackageViewModel
import viewmodels.PlayWatchViewModel
import viewmodels.SubscriptionViewModel
import app.viewmodel.WatchLaterViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Implements the adapters', sheets' and dialogs' listener interfaces itself, so every callback
 * lands on this screen and its shared fields. Most members near the end of the class forward those
 * callbacks, or expose view models and flags, under the names the other handlers call.
 */
@AndroidEntryPoint
class MovieDetailActivity : ActivityMembersInjector(9), MovieClickListener, AdsBannerClickListener, CasterClickListener,
    CategoryClickListener, Player.Listener, AdapterView.OnItemClickListener, PackageDialogListener,
    SubscriptionPlanListener, SubscriptionTypeListener, DownloadQualityListener, MovieDetailCallbacks, app.listener.ItemActionListener, listeners.PackageDelegate, app.listener.ModeListener, app.listener.PageListener,
    app.listener.SubscriptionListener {

    /**
     * Used only by playMovie, which reports a play that was started from a search result.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Owns the download queue: startDownload adds a task or resumes paused rows, and
     * onDeleteDownload removes the movie's download at the current quality.
     */
    @Inject
    lateinit var atomYathaDownloadManagerHelper: DownloadManagerHelper

    override val coroutineContext: CoroutineContext = Dispatchers.Main

    /**
     * LazyThreadSafetyMode.NONE skips locking, so every access must stay on the main thread;
     * onCreate first reads it when it calls setContentView(binding.root).
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        MovieDetailProvider(this, 0).invoke() as ActivityMovieDetailBinding
    }
    /**
     * Each adapter is built on first use with this activity as its click listener, so taps reach
     * onMovieClick, onAdsBannerClick, onCasterClick and onCategoryClick.
     */
    private val relatedMovieAdapter by lazy { RelatedMovieAdapter(this) }
    private val adsBannerAdapter by lazy { AdsBannerAdapter(this) }
    private val imageSliderAdapter by lazy { ImageSliderAdapter() }
    private val castAdapter by lazy { CastAdapter(this) }
    private val categoryAdapter by lazy { CategoryAdapter(this) }

    /**
     * Activity-scoped view models; onCreate observes their LiveData and routes each result to one
     * of this screen's handlers.
     */
    private val lastWatchViewModel: LastWatchViewModel by viewModels()
    private val movieShareViewModel: MovieShareViewModel by viewModels()
    private val watchLaterViewModel: WatchLaterViewModel by viewModels()
    private val movieDetailViewModel: MovieDetailViewModel by viewModels()
    val favouriteViewModel: FavouriteViewModel by viewModels()
    val playWatchViewModel: PlayWatchViewModel by viewModels()
    private val logoutViewModel: LogoutViewModel by viewModels()
    private val subscriptionViewModel: SubscriptionViewModel by viewModels()
    private val otpViewModel: OtpViewModel by viewModels()
    private val contentDetailViewModel: ContentDetailViewModel by viewModels()
    val packageViewModel: PackageViewModel by viewModels()

    /**
     * Fill and track colours passed to ViewUtils.setButtonProgress whenever the download button
     * shows progress.
     */
    private val downloadProgressColor by lazy { ContextCompat.getColor(this, R.color.colorBlack) }
    private val downloadTrackColor by lazy { ContextCompat.getColor(this, R.color.colorMainGray) }

    /**
     * Set in onCreate only on API 26 and up, then replaced by every buildPipParams call;
     * enterPipMode2 builds its parameters from it.
     */
    private lateinit var pipBuilder: PictureInPictureParams.Builder
    /**
     * Held only while in picture-in-picture: onPictureInPictureModeChanged acquires it on entry,
     * then releases and clears it on exit.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Both are cleared by fetchMovieDetail and set in the 2104 branch of
     * onContentPerformanceResponse when the exclusive payment sheet is confirmed.
     */
    var oneTimePurchaseRequest: OneTimePurchaseRequest? = null
    var otpEligibleResponse: OneTimePurchase? = null

    /**
     * Refreshed from the current user in every onResume.
     */
    var loginUser: LoginVO = com.bumptech.glide.user
    var movieDetail: MovieDetailVO? = null
    /**
     * True means sound on: setVolumeMuted(true) restores savedVolume, and the volume button flips
     * this flag before passing it on.
     */
    var volumeInitialized = true
    /**
     * Volume remembered before muting; setupPlayer resets it to each new player's volume.
     */
    private var savedVolume = 0f
    /**
     * Id of the checked size chip, kept by the chip group's listener; chip ids are size codes, so
     * onContentPerformanceResponse can compare it with the first size's code.
     */
    private var selectedChipId = -1
    /**
     * When true, the next onResume restarts playback and returns instead of refetching; it is set
     * before sharing and on leaving picture-in-picture.
     */
    private var pendingResume = false
    /**
     * Mirrors the platform's picture-in-picture state from onPictureInPictureModeChanged.
     * isPipMode is also set as soon as PiP is requested, from the PiP button or onUserLeaveHint.
     */
    private var inPipMode = false
    var adsBannerList: List<AdsBannerVO> = ArrayList()
    /**
     * Read from the movie_id extra with a default of -1. After onCreate it is therefore not null,
     * and a missing extra still yields requests for id -1.
     */
    var movieId: Int? = null
    /**
     * Phone and code from the last onResendOtp call, handed to the OTP sheet when the resend reply
     * arrives.
     */
    private var otpPhone = ""
    private var otpCode = -1
    /**
     * Falls back to the str_download_description string when the detail carries no resolution
     * description.
     */
    var resolutionDescription = ""
    /**
     * Token of the chosen size; playSize sets it before setupPlayer hands it to
     * TokenDataSourceFactory for the next player.
     */
    private var playbackToken = ""
    private var trackSelector: DefaultTrackSelector? = null
    var player: ExoPlayer? = null
    @JvmField var isFullscreen = false

    var isPipMode = false
    /**
     * One-shot flag: the next onResume skips its playback and refetch logic and clears it, though
     * the spend-time start still runs first.
     */
    var skipNextResume = false
    private var subscriptionSucceeded = false
    @JvmField var isPlaying = false
    private var isTrailer = false
    /**
     * Guards bindMovieDetail so only the first successful detail reply fills the views; later
     * replies only replace movieDetail.
     */
    var isDataBound = false
    /**
     * Position in milliseconds at which setupPlayer starts the next player. A value of 0 plays
     * from the start without seeking.
     */
    var playbackPosition = 0L
    var sizePopup: ListPopupWindow? = null
    private var sizeAdapter: SizeSpinnerAdapter? = null
    private var sizeList: List<SizeVO>? = null
    /**
     * Code of the size now playing; onItemClick restarts the player only when the picked size's
     * code differs.
     */
    private var currentSizeCode = -1
    /**
     * Stays -1 until a content-performance reply supplies an id. Every LastWatchRequest carries
     * it, and onStop enqueues the upload only when it is not -1.
     */
    private var contentPerformanceId = -1
    /**
     * Player duration captured once playback is ready. While it is null, updateLastWatch reports
     * the position without the end-of-movie check.
     */
    private var durationMillis: Long? = null
    /**
     * Parsed from the DETAIL_LAST_WATCH extra. When present, bindMovieDetail resumes the movie at
     * its timestamp instead of auto-playing the trailer, and updateLastWatch deletes the entry
     * once the movie reaches its end.
     */
    private var lastWatchContent: LastWatchContentVO? = null
    private var connectivityHelper: ConnectivityHelper? = null
    private var resumeAfterRefresh = false
    private var fromSearch = false
    private var subscriptionType: SubscriptionTypeVO? = null
    /**
     * First detail image, or the listing image when there is none; used for the trailer thumbnail
     * and the download task.
     */
    private var thumbnailUrl = ""
    /**
     * Parsed from the user id in onResume whenever that id is not empty.
     */
    var loggedInUserId = -1
    /**
     * Both are set together when the last-watch entry is deleted, and this class only ever sets
     * them to true. While either is set, updateLastWatch, onPause and onStop send no further
     * last-watch reports.
     */
    private var deleteQueued = false
    var lastWatchDeleted = false
    /**
     * Pairs the spend-time START sent in onResume with a single END. sendSpendTimeEnd does nothing
     * unless this is true and clears it, so onPause followed by onStop sends END once.
     */
    private var spendTimeStarted = false
    /**
     * While null, updateFavouriteIcon and updateWatchLaterIcon change nothing, not even the My
     * List button.
     */
    var favouriteIcon: ImageView? = null
    var watchLaterIcon: ImageView? = null
    /**
     * Stream urls chosen in the quality dialog; quality records which of them onDownloadValidated
     * passes to startDownload.
     */
    private var sdUrl = ""
    private var hdUrl = ""
    private var quality = VideoQuality.SD

    // Picture-in-picture action receivers registered in onCreate and unregistered in onDestroy.
    private val pipActionReceivers = ArrayList<BroadcastReceiver>()

    // Pauses this player when another screen enters picture-in-picture.
    private val pipReceiver = object : BroadcastReceiver() {
        // The sender sets inPipMode before broadcasting, so the screen entering picture-in-picture
        // ignores its own broadcast and keeps playing.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!inPipMode) {
                setPlaying(false)
            }
        }
    }

    /**
     * Registered in onCreate for both screen-on and screen-off, but only screen-off acts: it
     * pauses playback and swaps the play and pause buttons.
     */
    val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_SCREEN_OFF) {
                setPlaying(false)
            }
        }
    }

    /**
     * Refetches only while no detail has loaded yet, so regaining the connection after the detail
     * arrived does not reload the screen.
     */
    private val connectivityListener = ConnectivityListener { isConnected ->
        if (isConnected && movieDetail == null) {
            fetchMovieDetail()
        }
    }

    /**
     * Picks the button look from the download row. Status 2 below 100 percent shows the
     * downloading label with its progress, status 4 shows paused with progress, and status 1 shows
     * the done icon. For example, status 2 at 45 draws a 45 percent bar, while status 2 at 100 or
     * any other status leaves the button as it is.
     */
    private fun updateDownloadButton(table: DownloadVideoTable) {
        if (table.activeStatus == 2 && table.progressPercent != 100) {
            val button = binding.btnDownload
            val text = resources.getString(R.string.str_downloading)
            ViewUtils.setButtonProgress(button, table.progressPercent, downloadProgressColor, downloadTrackColor, text)
            return
        }
        if (table.activeStatus == 4) {
            val button = binding.btnDownload
            val text = resources.getString(R.string.str_paused)
            ViewUtils.setButtonProgress(button, table.progressPercent, downloadProgressColor, downloadTrackColor, text)
            return
        }
        if (table.activeStatus == 1) {
            "COLLECTED BIND VIDEO".logInfoWithTag("APP_TAG")
            val button = binding.btnDownload
            button.icon = ContextCompat.getDrawable(this, R.drawable.download_done)
            button.text = button.resources.getString(R.string.str_downloaded)
        }
    }

    /**
     * Records the last-watch entry before pausing, because updateLastWatch sends nothing once
     * isPlaying is false; a PiP window closes the screen when the movie ends.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            updateLastWatch("onPlaybackStateChanged.STATE_ENDED")
            setPlaying(false)
            if (isPipMode) {
                finish()
            }
        }
    }

    /**
     * Swaps the heart icon, then recomputes the My List button from movieDetail; with no icon view
     * set, nothing changes at all.
     */
    private fun updateFavouriteIcon(isFavourite: Boolean) {
        with(binding) {
            val icon = favouriteIcon
            if (icon != null) {
                if (isFavourite) {
                    icon.setImageResource(R.drawable.favorite_25_active)
                } else {
                    icon.setImageResource(R.drawable.favorite_25)
                }
                movieDetail?.let { updateMyListButton(it) }
            }
        }
    }

    /**
     * Dismissing the error dialog logs the user out through startLoginFlow.
     */
    override fun onErrorDialogDismiss() {
        startLoginFlow()
    }

    /**
     * Clears the playing flag and any pending one-time purchase before asking for the detail. The
     * reply reaches onMovieDetailResponse through the LiveData observed in onCreate.
     */
    fun fetchMovieDetail() {
        isPlaying = false
        otpEligibleResponse = null
        oneTimePurchaseRequest = null
        movieId?.let { id ->
            val request = MovieDetailRequest(id)
            movieDetailViewModel.getMovieDetail(request)
        }
    }

    /**
     * SD choice from the quality dialog: stores the url and runs the server check first;
     * onDownloadValidated starts the download only if that check passes.
     */
    override fun onSelect(name: String) {
        quality = VideoQuality.SD
        sdUrl = name
        validateDownload()
    }

    /**
     * Shows the add icon only when the movie is neither a favourite nor in watch later
     * (watchLaterId -1); being on either list gives the done icon. A null isFavourite leaves the
     * icon unchanged.
     */
    private fun updateMyListButton(vo: MovieDetailVO) {
        with(binding) {
            val favourite = vo.isFavourite
            if (favourite != null) {
                if (!favourite && vo.watchLaterId == -1) {
                    btnMyList.icon = getDrawable(R.drawable.add_2)
                    return
                }
                btnMyList.icon = getDrawable(R.drawable.download_done)
            }
        }
    }

    /**
     * Any id other than -1 or null counts as saved to watch later. Both branches also refresh the
     * My List button, but only when the icon view is set.
     */
    fun updateWatchLaterIcon(vo: MovieDetailVO?) {
        val watchLaterId: Int? = vo?.watchLaterId
        if (watchLaterId != -1 && watchLaterId != null) {
            with(binding) {
                val icon = watchLaterIcon
                if (icon != null) {
                    icon.setImageResource(R.drawable.watch_later_25_active)
                    movieDetail?.let { updateMyListButton(it) }
                }
            }
        } else {
            with(binding) {
                val icon = watchLaterIcon
                if (icon != null) {
                    icon.setImageResource(R.drawable.watch_later_25)
                    movieDetail?.let { updateMyListButton(it) }
                }
            }
        }
    }

    /**
     * subscriptionType is set only by the 2078 branch of onContentPerformanceResponse; before
     * that, a selection opens nothing.
     */
    override fun onSubscriptionSelected(position: Int) {
        subscriptionType?.let { type ->
            SubscriptionPlanSheet(this, type, position).show(supportFragmentManager, null)
        }
    }

    /**
     * Full-movie playback starts from position 0 and clears isTrailer so the trailer flag does not
     * carry over. A logged-in session is used when its sessionId is non-empty. Otherwise the guest
     * values from getCdnSessionId() and getGuestSessionEndTime() are used.
     */
    private fun playMovie() {
        if (fromSearch) {
            analyticsTracker.trackSearchPlay("Movies")
        }
        prepareForPlayback()
        val id = movieId ?: return
        isTrailer = false
        // Always starts from 0, unlike the last-watch resume in bindMovieDetail.
        playbackPosition = 0L
        val loginVO = com.bumptech.glide.user
        if (loginVO.sessionId.length > 0) {
            // An unparsable end time counts as 0. For example, "abc" gives 0, which is never later
            // than now, so the session is refreshed instead of played.
            val sessionEnd = loginVO.sessionEndTime.toLongOrNull() ?: 0L
            if (System.currentTimeMillis() < sessionEnd) {
                playWatchViewModel.playWatch(
                    PlayWatchRequest(id, sessionId = loginVO.sessionId, sessionEndTime = loginVO.sessionEndTime)
                )
                return
            }
            // An expired logged-in session is refreshed, and no play request is sent on this tap.
            playWatchViewModel.refreshSession()
            return
        }
        val guestSessionEnd = getGuestSessionEndTime().toLongOrNull() ?: 0L
        if (System.currentTimeMillis() < guestSessionEnd) {
            playWatchViewModel.playWatch(PlayWatchRequest(id, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
            return
        }
        playWatchViewModel.refreshSession()
    }

    // Create pip screen video mode view.
    fun enterPipMode2() {
        try {
            // A failed permission check shows its exception message and stops before PiP is
            // attempted.
            PipHelper.checkPipPermission(this)
        } catch (e: Exception) {
            showToast(e.message.toString())
            return
        }
        try {
            // Any exception while building the 16:9 parameters or entering PiP is swallowed, so
            // the request then simply has no effect.
            val rational = Rational(16, 9)
            pipBuilder.setAspectRatio(rational)
            enterPictureInPictureMode(pipBuilder.build())
        } catch (_: Exception) {
        }
    }

    /**
     * Rebuilt each time a size list arrives; with no sizes, the popup is created empty and
     * unanchored. The first size is marked selected, matching the chip that bindMovieDetail and
     * onContentPerformanceResponse check first. Item taps come back to onItemClick.
     */
    private fun setupSizePopup() {
        sizePopup = ListPopupWindow(this)
        val sizes = sizeList
        if (sizes != null) {
            val adapter = SizeSpinnerAdapter(this, sizes)
            sizeAdapter = adapter
            adapter.selectedName = sizes[0].name
            sizePopup?.setAdapter(sizeAdapter)
            // Width and offsets are raw pixel values; onConfigurationChanged switches the offset
            // between -260 in portrait and 80 in landscape.
            sizePopup?.width = 140
            sizePopup?.isModal = false
            sizePopup?.anchorView = binding.playerView.findViewById(R.id.exo_track_selection_view)
            sizePopup?.verticalOffset = -260
            sizePopup?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_main_black))
            sizePopup?.setOnItemClickListener(this)
        }
    }

    /**
     * Flags the logout as a login redirect before sending it; the only logout result handled here
     * is hiding the loader.
     */
    fun startLoginFlow() {
        AppState.isLoginRedirect = true
        logoutViewModel.logout()
    }

    /**
     * An empty url only shows a toast. A movie not yet queued gets a new task with one entry (type
     * 1, episode -1) at the chosen quality. A movie already queued instead resumes its paused rows
     * for this user, movie and quality.
     */
    private fun startDownload(url: String) {
        if (url.length > 0) {
            val detail = movieDetail
            if (detail != null) {
                val downloadTask = DownloadTask(
                    detail.id,
                    thumbnailUrl,
                    arrayListOf(DownloadMovieVO(type = 1, title = detail.name, episodeId = -1, downloadUrl = url, resolution = quality.name))
                )
                if (!atomYathaDownloadManagerHelper.isQueued(detail.id)) {
                    "NEW QUEUE".logInfoWithTag("Movie Detail")
                    atomYathaDownloadManagerHelper.addToQueue(downloadTask)
                    return
                }
                "EXIST IN QUEUE".logInfoWithTag("Movie Detail")
                val pausedVideos = downloadVideoDao.getPauseDownloadVideoWithMovieId(
                    com.bumptech.glide.user.id.toInt(),
                    detail.id,
                    quality.name
                )
                ("EXIST IN QUEUE " + pausedVideos.size).logInfoWithTag("Movie Detail")
                for (video in pausedVideos) {
                    atomYathaDownloadManagerHelper.resumeDownload(detail.id, quality.name)
                }
            }
            return
        }
        showToast("Download Streaming Url is Empty.")
    }

    override fun onAdsBannerClick(vo: AdsBannerVO) {
    }

    /**
     * On success, the favourite flag is flipped locally rather than read from the reply, so
     * isFavourite must be non-null here. Errors go to handleApiError with the first error; a
     * failure without errors shows the reply message.
     */
    fun onFavouriteResponse(response: SuccessResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            movieDetail?.let { detail ->
                val favourite = detail.isFavourite!!
                detail.isFavourite = !favourite
            }
            movieDetail?.isFavourite?.let { updateFavouriteIcon(it) }
        } else {
            val errors = response.errors
            if (errors != null && !errors.isEmpty()) {
                handleApiError(errors[0].code, errors[0].message, "")
                return
            }
            f_2.H(this, response.message)
        }
    }

    /**
     * Handles the remove-favourite reply the same way as onFavouriteResponse; both flip the flag,
     * so each must answer a request made in the matching state.
     */
    fun onFavouriteFallbackResponse(response: SuccessResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            movieDetail?.let { detail ->
                val favourite = detail.isFavourite!!
                detail.isFavourite = !favourite
            }
            movieDetail?.isFavourite?.let { updateFavouriteIcon(it) }
        } else {
            val errors = response.errors
            if (errors != null && !errors.isEmpty()) {
                handleApiError(errors[0].code, errors[0].message, "")
                return
            }
            f_2.H(this, response.message)
        }
    }

    override fun onPick(name: String) {
        hdUrl = name
        quality = VideoQuality.HD
        validateDownload()
    }

    /**
     * A success may first show the guest sheet. It then stores the detail, binds it the first time
     * only, refreshes the ads banners and checks for an app update. Failures show the first error
     * or the message.
     */
    fun onMovieDetailResponse(response: MovieDetailResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            val guestData = response.data
            if (guestData != null) {
                val guestPopupMessageTitle = guestData.guestPopupMessageTitle
                // An empty or missing title shows no sheet; a missing description falls back to
                // "Body", and confirming starts the login flow.
                if (guestPopupMessageTitle != null && guestPopupMessageTitle.length > 0) {
                    GuestUserBottomSheet(
                        guestPopupMessageTitle,
                        response.data?.guestPopupMessageDescription ?: "Body"
                    ) { startLoginFlow() }.show(supportFragmentManager, "GuestUserBottomSheet")
                }
            }
            val data = response.data
            if (data != null) {
                movieDetail = data
                // Later replies, such as the refetch after a purchase, replace movieDetail but do
                // not rebind the views.
                if (!isDataBound) {
                    isDataBound = true
                    bindMovieDetail(data)
                } else {
                    "Already Data Bind".logInfoWithTag("MDA_LOG")
                }
            }
            val bannerData = response.data
            if (bannerData != null) {
                val banners = bannerData.adsBannerList
                if (banners != null) {
                    // An empty list hides the banner block. The dot indicator shows only for two
                    // or more banners, so a single banner hides it.
                    if (!banners.isEmpty()) {
                        adsBannerList = banners
                        adsBannerAdapter.items = banners
                        adsBannerAdapter.notifyDataSetChanged()
                        binding.layoutAdsBanner.rootView.visibility = View.VISIBLE
                        b_2.n0(binding.layoutAdsBanner.vpAdsBanner, adsBannerList, this::trackAdsBannerView)
                    } else {
                        adsBannerList = ArrayList()
                        binding.layoutAdsBanner.rootView.visibility = View.GONE
                    }
                    if (banners.size > 1) {
                        binding.layoutAdsBanner.adsIndicator.show()
                    } else {
                        binding.layoutAdsBanner.adsIndicator.hide()
                    }
                }
            }
            // A missing banner list also hides the block, a case the branch above does not reach.
            if (response.data?.adsBannerList == null) {
                adsBannerList = ArrayList()
                binding.layoutAdsBanner.rootView.visibility = View.GONE
            }
            checkVersionUpgrade(
                response.versionUpgradeCode,
                response.versionUpgradeTitle,
                response.versionUpgradeMessage,
                response.versionUpgradeUrl
            )
            return
        }
        val errors = response.errors
        if (errors != null && !errors.isEmpty()) {
            handleApiError(errors[0].code, errors[0].message, "")
            return
        }
        f_2.H(this, response.message)
    }

    /**
     * Fills every detail view from one reply, then starts playback. A last-watch entry resumes the
     * movie at its timestamp; otherwise a non-empty trailer url starts the trailer at once.
     */
    private fun bindMovieDetail(data: MovieDetailVO) {
        with(binding) {
            resolutionDescription = data.resolutionDescription ?: getString(R.string.str_download_description)
            btnWatch.text = data.watchButtonLabel
            // A null isPaidMovie leaves the watch button icon and the lock as they are.
            val paidMovie = data.isPaidMovie
            if (paidMovie != null) {
                if (paidMovie) {
                    btnWatch.setIconResource(R.drawable.ic_watch)
                    ivLock.hide()
                } else {
                    btnWatch.setIconResource(R.drawable.ic_exclusive_lock)
                    ivLock.show()
                }
            }
            // A disabled download button gets greyed text, tint and icon; an enabled one gets the
            // black-on-grey look back.
            if (data.isDownloadFeatureEnable) {
                btnDownload.isEnabled = true
                btnDownload.setTextColor(ColorStateList.valueOf(getColor(R.color.colorBlack)))
                btnDownload.backgroundTintList = ColorStateList.valueOf(getColor(R.color.colorMainGray))
                btnDownload.iconTint = ColorStateList.valueOf(getColor(R.color.colorBlack))
            } else {
                btnDownload.isEnabled = false
                btnDownload.backgroundTintList = ColorStateList.valueOf(getColor(R.color.colorDisableButtom))
                btnDownload.iconTint = ColorStateList.valueOf(getColor(R.color.colorDisableIcon))
                btnDownload.setTextColor(ColorStateList.valueOf(getColor(R.color.colorDisableIcon)))
            }
            tvTitle.text = data.name
            tvDuration.text = data.totalDurationText
            // An empty duration text hides both the duration and its divider.
            if (tvDuration.text.toString().length == 0) {
                tvDuration.visibility = View.GONE
                dividerDuration.visibility = View.GONE
            } else {
                tvDuration.visibility = View.VISIBLE
                dividerDuration.visibility = View.VISIBLE
            }
            val subscriptionText = toolbarLayout.firstView as AppCompatTextView
            subscriptionText.text = data.subscriptionTypeDesc
            // Subscription type 1 shows the free badge; any other value shows the premium badge.
            if (data.subscriptionType == 1) {
                subscriptionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.display_free_16, 0, 0, 0)
            } else {
                subscriptionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.display_premium_16, 0, 0, 0)
            }
            // Falls back to "0 Views" when the count text is null.
            tvViews.text = data.totalViewCountText ?: "0 Views"
            Color.parseColor("#ff00ff")
            Color.parseColor("#ff00ff")
            val moreColor = getColor(R.color.colorBlack)
            val lessColor = getColor(R.color.colorBlack)
            val readMore = ReadMoreHelper()
            // The description helper is set to 150 characters, with underlined black See More and
            // See Less labels.
            readMore.textLength = 150
            readMore.moreLabel = "See More"
            readMore.lessLabel = "See Less"
            readMore.moreLabelColor = moreColor
            readMore.lessLabelColor = lessColor
            readMore.labelUnderLine = true
            val description = data.description
            if (description != null) {
                if (description.length > 0) {
                    tvDescriptionTitle.visibility = View.VISIBLE
                    tvDescription.visibility = View.VISIBLE
                    readMore.addReadMoreTo(tvDescription, description)
                } else {
                    tvDescriptionTitle.visibility = View.GONE
                    tvDescription.visibility = View.GONE
                }
            }
            // Covers a null description, which the block above skips, so a null or an empty
            // description both hide the section.
            if (data.description.isNullOrEmpty()) {
                tvDescriptionTitle.visibility = View.GONE
                tvDescription.visibility = View.GONE
            }
            updateMyListButton(data)
            val relatedMovieList = data.relatedMovieList
            if (relatedMovieList != null) {
                if (relatedMovieList.size > 0) {
                    relatedMovieAdapter.setItems(relatedMovieList)
                    layoutRelated.visibility = View.VISIBLE
                } else {
                    layoutRelated.visibility = View.GONE
                }
            }
            val movieArtistList = data.movieArtistList
            if (movieArtistList != null) {
                if (movieArtistList.size > 0) {
                    rvCast.visibility = View.VISIBLE
                    tvCastTitle.visibility = View.VISIBLE
                    castAdapter.setItems(movieArtistList)
                } else {
                    rvCast.visibility = View.GONE
                    tvCastTitle.visibility = View.GONE
                }
            }
            // Slides are the non-empty detail images in order. For example, with images 1 and 3
            // set there are two slides, and the tab indicator shows.
            val images = ArrayList<String>()
            if (data.detailImage1 != "") {
                images.add(data.detailImage1)
            }
            if (data.detailImage2 != "") {
                images.add(data.detailImage2)
            }
            if (data.detailImage3 != "") {
                images.add(data.detailImage3)
            }
            // With no detail images, the listing image becomes the single slide and the thumbnail.
            // With neither, one empty slide is shown and thumbnailUrl keeps its old value.
            if (images.size == 0) {
                if (data.listingImage != "") {
                    thumbnailUrl = data.listingImage
                    images.add(data.listingImage)
                    updateBannerIndicators(images.size)
                    imageSliderAdapter.setItems(images)
                } else {
                    images.add("")
                    updateBannerIndicators(images.size)
                    imageSliderAdapter.setItems(images)
                }
            } else {
                thumbnailUrl = images[0]
                updateBannerIndicators(images.size)
                imageSliderAdapter.setItems(images)
            }
            val movieCategoryList = data.movieCategoryList
            if (movieCategoryList != null) {
                if (movieCategoryList.size > 0) {
                    tvCategoryTitle.visibility = View.VISIBLE
                    rvCategory.visibility = View.VISIBLE
                    categoryAdapter.setItems(movieCategoryList)
                } else {
                    tvCategoryTitle.visibility = View.GONE
                    rvCategory.visibility = View.GONE
                }
            }
            // Only a non-empty size list replaces sizeList. Each chip's id is its size code, and
            // checking the first chip records that code in selectedChipId through the listener set
            // in onCreate.
            val sizes = data.sizes
            if (sizes != null && sizes.size > 0) {
                if (sizeList != null) {
                    sizeList = null
                }
                sizeList = sizes
                currentSizeCode = sizes[0].code
                setupSizePopup()
                chipGroupSize.removeAllViews()
                sizeList?.forEachIndexed { index, size ->
                    val chip = layoutInflater.inflate(R.layout.single_chip_size, chipGroupSize, false) as Chip
                    chip.id = size.code
                    chip.text = size.name
                    chipGroupSize.addView(chip)
                    if (index == 0) {
                        chipGroupSize.check(size.code)
                    }
                }
            }
            // The partner card shows only when the reply has a partner, and its logo loads only
            // when an image path is set.
            if (data.partnerResponse != null) {
                layoutPartner.visibility = View.VISIBLE
                cvPartner.visibility = View.VISIBLE
                val partner = data.partnerResponse!!
                if (partner.imagePath != null) {
                    c_2.E(ivPartner, partner.imagePath, R.drawable.rectangle_default)
                }
                tvPartnerName.text = partner.name
            } else {
                layoutPartner.visibility = View.GONE
                cvPartner.visibility = View.GONE
            }
            // A last-watch entry from the intent takes precedence over the trailer. The position
            // is set to its timestamp and a play request goes out with the current session,
            // without the expiry check that playMovie makes.
            if (lastWatchContent != null) {
                val id = movieId
                if (id != null) {
                    prepareForPlayback()
                    playbackPosition = lastWatchContent?.lastWatchTimeStamps ?: 0L
                    isResumeFromLastWatch = true
                    val loginVO = com.bumptech.glide.user
                    if (loginVO.sessionId.length > 0) {
                        playWatchViewModel.playWatch(
                            PlayWatchRequest(id, sessionId = loginVO.sessionId, sessionEndTime = loginVO.sessionEndTime)
                        )
                    } else {
                        playWatchViewModel.playWatch(
                            PlayWatchRequest(id, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime())
                        )
                    }
                }
            } else if (data.trailerResponse != null) {
                // The trailer block shows only for a non-null, non-empty url; the trailer then
                // plays straight away with isTrailer set.
                if (data.trailerResponse?.url != null) {
                    if (data.trailerResponse?.url != "") {
                        layoutTrailer.visibility = View.VISIBLE
                        c_2.x(ivTrailerThumbnail, thumbnailUrl, R.drawable.rectangle_default)
                        tvTrailerName.text = data.trailerResponse?.name
                        tvTrailerDuration.text = data.trailerResponse?.duration
                        val trailer = data.trailerResponse
                        if (trailer != null && trailer.url != null && trailer.url.toString().length > 0) {
                            showPlayerView()
                            prepareForPlayback()
                            isTrailer = true
                            setupPlayer(trailer.url.toString())
                        }
                    } else {
                        layoutTrailer.visibility = View.GONE
                    }
                } else {
                    layoutTrailer.visibility = View.GONE
                }
            } else {
                layoutTrailer.visibility = View.GONE
            }
        }
    }

    /**
     * Only writes a log line; the stored spend-time id, default -1, is read just for that log.
     */
    fun logSpendTime(source: String) {
        val spendTimeId = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getLong("spend_time_id", -1L)
        ("SpendTime request source=" + source + " spendTimeId=" + spendTimeId + " movieId=" + (movieId ?: -1)).logInfoWithTag("SPEND_TIME")
    }

    /**
     * A success with status "Success" needs nothing more here. Any other status goes to
     * handleSubscriptionStatus, with a missing status read as "Fail". Code 2002 without errors
     * offers a subscription.
     */
    fun onMoviePlayResponse(response: MoviePlayResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            if (response.data?.subscriptionStatus == "Success") {
                response.data!!.lastWatchTimeStamps.toLong()
                return
            }
            handleSubscriptionStatus(response.data?.subscriptionStatus ?: "Fail", "")
            return
        }
        val errors = response.errors
        if (errors != null && !errors.isEmpty()) {
            handleApiError(errors[0].code, errors[0].message, "")
            return
        }
        if (response.code == "2002") {
            showSubscribeDialog(response.message)
            return
        }
        Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The flag means sound on, not muted. True restores savedVolume and the volume icon; false
     * saves the current volume and sets it to 0. For example, 0.8 muted and then unmuted returns
     * to 0.8.
     */
    fun setVolumeMuted(enabled: Boolean) {
        if (enabled) {
            player?.volume = savedVolume
            binding.playerView.findViewById<ImageView>(R.id.exo_volume)!!
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volum))
            return
        }
        savedVolume = player?.volume ?: 0f
        player?.volume = 0f
        binding.playerView.findViewById<AppCompatImageView>(R.id.exo_volume)!!
            .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volume_mute))
    }

    /**
     * A success without data does nothing. Otherwise the package sheet gets this screen as its
     * listener, so its callbacks return to this screen's PackageDialogListener methods.
     */
    fun onPackageDetailResponse(response: PackageDetailResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            val data = response.data
            if (data != null) {
                val sheet = PackageDetailSheet(1)
                sheet.listener = this
                sheet.packageDetail = data
                sheet.show(supportFragmentManager, null)
                return
            }
        } else {
            val errors = response.errors
            if (errors != null && !errors.isEmpty()) {
                handleApiError(errors[0].code, errors[0].message, "")
                return
            }
            f_2.H(this, response.message)
        }
    }

    /**
     * A success shows the success dialog, whose action refetches the detail so the purchase takes
     * effect on screen. Error 2072 shows the insufficient-balance dialog with the reply's main
     * balance.
     */
    fun onPackagePurchaseResponse(response: PackagePurchaseResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            SubscriptionDialogs.showPurchaseSuccess(this, this) { fetchMovieDetail() }
            return
        }
        val errors = response.errors
        if (errors != null && !errors.isEmpty()) {
            if (errors[0].code == "2072") {
                SubscriptionDialogs.showInsufficientBalance(this, this, response.mainBalance)
                return
            }
            handleApiError(errors[0].code, errors[0].message, "")
            return
        }
        f_2.H(this, response.message)
    }

    /**
     * Rebuilds the player for one size, ignoring an empty url. The token is set before setupPlayer
     * reads it, and a muted player is unmuted, so switching quality always resumes with sound.
     */
    private fun playSize(size: SizeVO) {
        if (size.streamingUrl != "") {
            playbackToken = size.playbackToken
            releasePlayer()
            isPlaying = true
            showPlayerView()
            setupPlayer(size.streamingUrl)
            if (!volumeInitialized) {
                volumeInitialized = true
                setVolumeMuted(true)
            }
        }
    }

    /**
     * Builds a new player only when a url is given. It shows the source watermark, plays HLS
     * through a data source that carries playbackToken, starts at playbackPosition and wires every
     * custom control in the player view. Callers release the old player before calling this.
     */
    fun setupPlayer(playbackUrl: String?) {
        with(binding) {
            val detail = movieDetail
            if (detail != null) {
                // A non-empty source logo shows the logo card at a 50,50 pixel margin; a null or
                // empty logo hides both watermark views.
                if (detail.sourceLogo != null) {
                    if (detail.sourceLogo != "") {
                        cvWaterMark.visibility = View.VISIBLE
                        tvWaterMark.visibility = View.GONE
                        tvWaterMark.text = detail.sourceName.toString()
                        setCardMargins(cvWaterMark, 50, 50)
                        c_2.x(ivPlayerLogo, detail.sourceLogo.toString(), R.drawable.rectangle_default)
                    } else {
                        cvWaterMark.visibility = View.GONE
                        tvWaterMark.visibility = View.GONE
                    }
                } else {
                    cvWaterMark.visibility = View.GONE
                    tvWaterMark.visibility = View.GONE
                }
            }
        }
        if (playbackUrl != null) {
            val uri = Uri.parse(playbackUrl)
            val selector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
            trackSelector = selector
            val parameters = selector.buildUponParameters()
            // Forces the highest bitrate the device supports instead of letting the track
            // selection adapt.
            parameters.setForceHighestSupportedBitrate(true)
            selector.setParameters(parameters)
            // Every request goes through TokenDataSourceFactory with the token of the chosen size.
            val dataSourceFactory = TokenDataSourceFactory(DefaultHttpDataSource.Factory(), playbackToken)
            val exoPlayer = ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector!!)
                .setHandleAudioBecomingNoisy(true)
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build()
            val mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            exoPlayer.setMediaSources(listOf(mediaSource))
            binding.playerView.player = exoPlayer
            player = exoPlayer
        }
        // With a null url, the previous player, if any, is prepared and wired again below.
        if (playbackUrl == null) {
            "Video source url is null".logInfoWithTag("APP_TAG")
        }
        player?.addListener(this)
        player?.prepare()
        binding.playerView.player = player
        savedVolume = player?.volume ?: 0f
        // A positive playbackPosition seeks there first; for example, a last-watch timestamp of
        // 600000 starts ten minutes in. Either way, playback starts once the player is ready.
        player?.let { exoPlayer ->
            val position = playbackPosition
            if (position > 0L) {
                exoPlayer.seekTo(position)
                player!!.playWhenReady = true
            } else {
                exoPlayer.playWhenReady = true
            }
        }
        val zoomPercentage = binding.playerView.findViewById<AppCompatTextView>(R.id.zoom_percentage)
        val zoomLayout = binding.playerView.findViewById<RelativeLayout>(R.id.zoom_layout)
        // The overlay and the PiP button follow isPlaying as it stands now: playSize sets it to
        // true first, while the trailer paths leave it unchanged.
        if (isPlaying) {
            binding.layoutPlayerOverlay.visibility = View.GONE
            binding.playerView.findViewById<View>(R.id.btnPipMode)!!.visibility = View.VISIBLE
        } else {
            binding.layoutPlayerOverlay.visibility = View.VISIBLE
            binding.playerView.findViewById<View>(R.id.btnPipMode)!!.visibility = View.GONE
        }
        binding.playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.text = binding.tvTitle.text.toString()
        // Close and fullscreen pass a built Configuration to onConfigurationChanged, reusing the
        // rotation code to switch the layout.
        binding.playerView.findViewById<View>(R.id.btnPlayerClose)!!.setOnClickListener {
            val configuration = Configuration()
            configuration.orientation = Configuration.ORIENTATION_PORTRAIT
            onConfigurationChanged(configuration)
        }
        binding.playerView.findViewById<View>(R.id.btnPipMode)!!.setOnClickListener {
            isPipMode = true
            enterPipMode2()
        }
        binding.playerView.findViewById<View>(R.id.exo_play)!!.setOnClickListener { setPlaying(true) }
        binding.playerView.findViewById<View>(R.id.exo_pause)!!.setOnClickListener { setPlaying(false) }
        binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)!!.setOnClickListener {
            val configuration = Configuration()
            configuration.orientation =
                if (isFullscreen) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
            onConfigurationChanged(configuration)
        }
        // Flips the sound flag, then applies it.
        binding.playerView.findViewById<View>(R.id.exo_volume)!!.setOnClickListener {
            volumeInitialized = !volumeInitialized
            setVolumeMuted(volumeInitialized)
        }
        // The quality button shows only when at least one size is known; tapping it opens the
        // popup from setupSizePopup.
        val sizes = sizeList
        if (sizes != null) {
            if (sizes.size > 0) {
                binding.playerView.findViewById<View>(R.id.exo_track_selection_view)!!.visibility = View.VISIBLE
            } else {
                binding.playerView.findViewById<View>(R.id.exo_track_selection_view)!!.visibility = View.GONE
            }
        } else {
            binding.playerView.findViewById<View>(R.id.exo_track_selection_view)!!.visibility = View.GONE
        }
        binding.playerView.findViewById<View>(R.id.exo_track_selection_view)!!.setOnClickListener {
            sizePopup?.show()
        }
    }

    /**
     * Handles the play-authorisation reply. It stores contentPerformanceId, refreshes an expired
     * session, and rebuilds the size chips before starting the first size. Error codes go to the
     * login, failure, subscription or one-time purchase flows.
     */
    fun onContentPerformanceResponse(response: SuccessResponse?) {
        if (response == null) return
        if (response.isResponseSuccess()) {
            contentPerformanceId = response.data?.contentPerformanceId ?: -1
            val chipGroup = binding.chipGroupSize
            val data = response.data ?: return
            // A reply without an expiry flag stops here, after the id is stored but before the
            // loader is hidden or anything plays.
            val expire = data.isExpire ?: return
            if (expire) {
                playWatchViewModel.refreshSession()
                return
            }
            hideLoading()
            val sizesData = response.data
            if (sizesData != null) {
                val sizes = sizesData.sizes
                // Same chip rebuild as in bindMovieDetail: chip ids are size codes, and the first
                // chip is checked.
                if (sizes != null && !sizes.isEmpty()) {
                    if (sizeList != null) {
                        sizeList = null
                    }
                    sizeList = sizes
                    currentSizeCode = sizes[0].code
                    setupSizePopup()
                    chipGroup.removeAllViews()
                    sizeList?.forEachIndexed { index, size ->
                        val chip = layoutInflater.inflate(R.layout.single_chip_size, chipGroup, false) as Chip
                        chip.id = size.code
                        chip.text = size.name
                        chipGroup.addView(chip)
                        if (index == 0) {
                            chipGroup.check(size.code)
                        }
                    }
                }
            }
            val currentPlayer = player
            if (currentPlayer != null && resumeAfterRefresh && isPlaying) {
                currentPlayer.prepare()
                setPlaying(true)
                resumeAfterRefresh = false
                return
            }
            // With no list this returns quietly; an empty list shows a toast.
            val list = sizeList ?: return
            if (list.size <= 0) {
                showToast("Size list is empty!")
                return
            }
            // Plays the first size only when its url is set and its chip is the checked one. For
            // example, with sizes coded 3 and 5 and chip 3 checked, size 3 plays; an empty first
            // url plays nothing.
            if (list[0].streamingUrl != "") {
                binding.chipGroupSize.check(list[0].code)
                if (selectedChipId == list[0].code) {
                    playSize(list[0])
                    return
                }
            }
            return
        }
        val errors = response.errors
        if (errors != null && !errors.isEmpty()) {
            // Code 2068 logs out, 2069 shows a failure dialog, 2078 offers subscription plans and
            // 2104 offers a one-time purchase; any other code goes to handleApiError.
            when (errors[0].code) {
                "2068" -> {
                    startLoginFlow()
                    return
                }
                "2069" -> {
                    showFailureDialog(response.message, errors[0].message)
                    return
                }
                "2078" -> {
                    // Plans show only when the reply code is "1000", the subscription_visible
                    // preference is on (default true), and the reply has packages. Otherwise the
                    // error goes to handleApiError.
                    if (response.code == "1000" &&
                        appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getBoolean("subscription_visible", true)
                    ) {
                        val subscriptionTypeResponse = response.data?.subscriptionTypeResponse
                        if (subscriptionTypeResponse != null &&
                            !subscriptionTypeResponse.subscriptionPackages.isEmpty()
                        ) {
                            subscriptionType = subscriptionTypeResponse
                            SubscriptionPlanSheet(this, subscriptionTypeResponse, -1)
                                .show(supportFragmentManager, "subscription")
                        }
                        return
                    }
                    handleApiError(errors[0].code, errors[0].message, "")
                    return
                }
                "2104" -> {
                    // Without an eligibility block, nothing is shown. Confirming the sheet builds
                    // the purchase request from the offer, sending a missing data pack id as 0,
                    // keeps it in oneTimePurchaseRequest and sends it.
                    val eligibleResponse = response.data?.otpEligibleResponse
                    if (eligibleResponse != null) {
                        val id = movieId
                        if (id != null) {
                            otpEligibleResponse = eligibleResponse
                            ExclusivePaymentSheet(eligibleResponse, null) { _, _ ->
                                val request = OneTimePurchaseRequest(eligibleResponse.dataPackId ?: 0, null, false, id, com.bumptech.glide.user.phoneNo, eligibleResponse.otpOfferId, eligibleResponse.productCode, eligibleResponse.contentSellingPrice)
                                oneTimePurchaseRequest = request
                                subscriptionViewModel.purchaseOneTime(request)
                            }.show(supportFragmentManager, "exclusive")
                        }
                    }
                    return
                }
            }
            handleApiError(errors[0].code, errors[0].message, "")
            return
        }
        // Code 2002 with no errors offers the subscribe sheet.
        if (response.code == "2002") {
            showSubscribeDialog(response.message)
            return
        }
        f_2.H(this, response.message)
    }

    /**
     * Stops and releases the player, then drops it and its track selector; the player view is
     * detached even when there was no player.
     */
    private fun releasePlayer() {
        if (player != null) {
            "Player Release".logInfoWithTag("MDA_LOG")
            player!!.playWhenReady = false
            player!!.stop()
            player!!.release()
            player = null
            trackSelector = null
        }
        binding.playerView.player = null
    }

    /**
     * On success, the movie's watchLaterId goes back to -1, which updateWatchLaterIcon reads as
     * not saved.
     */
    fun onWatchLaterRemoved(response: SuccessResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            movieDetail?.watchLaterId = -1
            updateWatchLaterIcon(movieDetail)
            return
        }
        val errors = response.errors
        if (errors != null && !errors.isEmpty()) {
            handleApiError(errors[0].code, errors[0].message, "")
            return
        }
        f_2.H(this, response.message)
    }

    /**
     * A successful resend opens the OTP sheet with the phone and code stored by onResendOtp;
     * verifying there refetches the detail.
     */
    fun onResendOtpResponse(response: ResendOTPResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            val data = response.data
            if (data != null) {
                OtpVerificationSheet(otpPhone, otpCode, data) { fetchMovieDetail() }
                    .show(supportFragmentManager, null)
                return
            }
        } else {
            val errors = response.errors
            if (errors != null && !errors.isEmpty()) {
                handleApiError(errors[0].code, errors[0].message, "")
                return
            }
            f_2.H(this, response.message)
        }
    }

    /**
     * Opens the listing for this artist, passing an empty image path when the artist has none.
     */
    override fun onCasterClick(artist: CasterVO) {
        val artistId = artist.artistId.toString()
        startActivity(
            IntentFactory.createListingIntent(this, artistId = artistId, imagePath = artist.imagePath ?: "", type = 1)
        )
    }

    /**
     * On success, stores the new watch-later id from the reply, which must then carry data with an
     * id; any id other than -1 marks the icon active.
     */
    fun onWatchLaterAdded(response: WatchLaterResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            movieDetail?.let { detail ->
                detail.watchLaterId = response.data?.id!!
            }
            updateWatchLaterIcon(movieDetail)
            return
        }
        val errors = response.errors
        if (errors != null && !errors.isEmpty()) {
            handleApiError(errors[0].code, errors[0].message, "")
            return
        }
        f_2.H(this, response.message)
    }

    /**
     * Sends one END per START: the flag is cleared before sending, so a second call from onStop
     * after onPause returns early.
     */
    private fun sendSpendTimeEnd(source: String) {
        if (!spendTimeStarted) {
            return
        }
        ("sendSpendTimeEndIfNeeded called source=" + source).logInfoWithTag("LW_TRACE_MOVIE")
        spendTimeStarted = false
        val trigger = "MovieDetail." + source
        logSpendTime(trigger)
        // takeIf sends null for ids of 0 or less, such as the -1 from a missing extra.
        ContentTracker.sendSpendTime(this, SpendTimeEvent.END, trigger, movieId?.takeIf { it > 0 })
    }

    /**
     * Keeps the card's right and bottom margins at 0.
     */
    private fun setCardMargins(card: MaterialCardView, left: Int, top: Int) {
        val params = card.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(left, top, 0, 0)
        card.layoutParams = params
    }

    /**
     * Captures the duration once the player is ready; updateLastWatch compares the position with
     * it.
     */
    override fun onPlaybackStateChange(playbackState: Int, playWhenReady: Boolean) {
        if (playbackState == Player.STATE_READY) {
            durationMillis = player?.duration
        }
    }

    /**
     * A success sets pendingResume before sharing, so the next onResume restarts playback instead
     * of refetching the detail.
     */
    fun onMovieShareResponse(response: MovieShareResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            val data = response.data
            if (data != null) {
                pendingResume = true
                d_2.R(this, data.shareUrl)
                return
            }
        } else {
            val errors = response.errors
            if (errors != null && !errors.isEmpty()) {
                handleApiError(errors[0].code, errors[0].message, "")
                return
            }
            if (response.code == "2002") {
                showSubscribeDialog(response.message)
                return
            }
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Dismisses the loader opened by initData, found by its tag. Allowing state loss lets this run
     * after the state is saved, and any exception is only logged.
     */
    override fun hideLoading() {
        try {
            val fragment = supportFragmentManager.findFragmentByTag("Movies-Detail")
            val dialog = fragment as? LoadingDialog
            dialog?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            Timber.tag("MovieDetailActivity").e(e.message)
        }
    }

    /**
     * Shows the slider, with the tab indicator only for two or more images.
     */
    private fun updateBannerIndicators(count: Int) {
        with(binding) {
            vpImages.visibility = View.VISIBLE
            if (count > 1) {
                tabIndicator.visibility = View.VISIBLE
                return
            }
            tabIndicator.visibility = View.GONE
        }
    }

    /**
     * Without a loaded detail, no sheet is shown.
     */
    fun showSubscribeDialog(message: String) {
        val detail = movieDetail ?: return
        val title = getString(R.string.lbl_please_subscribe)
        SubscribeBottomSheet.newInstance(title, message, detail).show(supportFragmentManager, "subscribe")
    }

    override fun onPackageDetail(packageId: Int) {
        packageViewModel.fetchPackageDetail(PackageDetailRequest(packageId))
    }

    /**
     * The close button and title show only in fullscreen: onConfigurationChanged and the
     * controller visibility listener both pass that condition in.
     */
    private fun setPlayerControlsVisible(visible: Boolean) {
        with(binding) {
            if (visible) {
                playerView.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.VISIBLE
                playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.VISIBLE
                return
            }
            playerView.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.GONE
            playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.GONE
        }
    }

    /**
     * HD choice: stores the url and validates before downloading, as the SD path does.
     */
    override fun onHdSelected(value: String) {
        quality = VideoQuality.HD
        hdUrl = value
        validateDownload()
    }

    /**
     * Swaps the image slider and its indicator for the player view.
     */
    fun showPlayerView() {
        with(binding) {
            vpImages.visibility = View.GONE
            tabIndicator.visibility = View.GONE
            playerView.visibility = View.VISIBLE
        }
    }

    /**
     * A null detail opens nothing.
     */
    override fun onSubscriptionPlanSelected(plan: SubscriptionPlanVO, extra: SubscriptionDetailVO?) {
        SubscriptionDialogs.showSubscriptionPlan(this, this, this, plan, extra ?: return)
    }

    /**
     * A success remembers the subscription and shows a dialog whose action refetches the detail.
     * Errors 2068 and 2069 first leave fullscreen through onConfigurationChanged, so their dialogs
     * show in portrait. 2072 shows the balance dialog, 2075 and 6007 an info dialog, and 6006 an
     * info dialog whose action opens loyalty.
     */
    fun onSubscriptionResponse(response: SuccessResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            subscriptionSucceeded = true
            val message = getString(R.string.str_subscription_success)
            SubscriptionDialogs.showSubscriptionSuccess(this, this, message) { fetchMovieDetail() }
            return
        }
        val errors = response.errors
        if (errors != null && !errors.isEmpty()) {
            when (errors[0].code) {
                "2068" -> {
                    val configuration = Configuration()
                    if (isFullscreen) {
                        configuration.orientation = Configuration.ORIENTATION_PORTRAIT
                        onConfigurationChanged(configuration)
                    }
                    startLoginFlow()
                    return
                }
                "2069" -> {
                    val configuration = Configuration()
                    if (isFullscreen) {
                        configuration.orientation = Configuration.ORIENTATION_PORTRAIT
                        onConfigurationChanged(configuration)
                    }
                    showFailureDialog(response.message, errors[0].message)
                    return
                }
                "2072" -> {
                    SubscriptionDialogs.showInsufficientBalance(this, this, response.mainBalance)
                    return
                }
                "2075" -> {
                    SubscriptionDialogs.showInfoDialog(this, this, response.emptyTitle, response.emptyMessage, null)
                    return
                }
                "6006" -> {
                    SubscriptionDialogs.showInfoDialog(this, this, response.emptyTitle, response.emptyMessage) {
                        onLoyaltyClick()
                    }
                    return
                }
                "6007" -> {
                    SubscriptionDialogs.showInfoDialog(this, this, response.emptyTitle, response.emptyMessage, null)
                    return
                }
            }
            handleApiError(errors[0].code, errors[0].message, "")
            return
        }
        if (response.code == "2002") {
            showSubscribeDialog(response.message)
            return
        }
        Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
    }

    override fun onPurchaseCancel(data: PackageDetailVO) {
        "Purchase Cancel".logInfoWithTag("APP_TAG")
    }

    /**
     * Reports or clears the last-watch position, but only while playing, with a player and a
     * loaded detail, and only before any delete was queued. Reaching the end deletes the entry
     * from the intent; otherwise the current position is sent. Exceptions are only logged.
     */
    fun updateLastWatch(trigger: String) {
        val shouldSkip = lastWatchDeleted
        if (!shouldSkip && !deleteQueued) {
            try {
                val detail = movieDetail ?: return
                ("updateLastWatch called trigger=" + trigger + " watchStatus=" + isPlaying +
                        " hasPlayer=" + (player != null) + " duration=" + durationMillis).logInfoWithTag("LW_TRACE_MOVIE")
                if (!isPlaying) return
                val currentPlayer = player ?: return
                val duration = durationMillis
                if (duration != null) {
                    // At or past a known, non-zero duration, the entry is deleted and both flags
                    // are set. For example, position 5400000 of 5400000 deletes, while 1200000
                    // sends an update. At the end without a last-watch entry, nothing is sent.
                    if (currentPlayer.currentPosition >= duration && duration != 0L) {
                        val content = lastWatchContent
                        if (content != null) {
                            val lastWatchId = content.lastWatchId
                            ("updateLastWatch deleteLastWatch trigger=" + trigger + " lastWatchId=" + lastWatchId +
                                    " position=" + player?.currentPosition).logInfoWithTag("LW_TRACE_MOVIE")
                            lastWatchDeleted = true
                            deleteQueued = true
                            ContentTracker.deleteLastWatch(this, content.lastWatchId, contentPerformanceId)
                        }
                    } else {
                        ("updateLastWatch request trigger=" + trigger + " movieId=" + detail.id +
                                " position=" + currentPlayer.currentPosition + " duration=" + duration +
                                " contentId=" + contentPerformanceId).logInfoWithTag("LW_TRACE_MOVIE")
                        val request = LastWatchRequest(detail.id, -1, currentPlayer.currentPosition, contentPerformanceId)
                        lastWatchViewModel.updateLastWatch(request)
                    }
                }
                // With no duration yet, the position is still sent.
                if (durationMillis == null) {
                    ("updateLastWatch request(trigger=" + trigger + ") duration=null movieId=" + detail.id +
                            " position=" + currentPlayer.currentPosition + " contentId=" + contentPerformanceId).logInfoWithTag("LW_TRACE_MOVIE")
                    val request = LastWatchRequest(detail.id, -1, currentPlayer.currentPosition, contentPerformanceId)
                    lastWatchViewModel.updateLastWatch(request)
                }
            } catch (e: Exception) {
                ("updateLastWatch exception trigger=" + trigger + " error=" + e.message).logInfoWithTag("LW_TRACE_MOVIE")
            }
            return
        }
        ("updateLastWatch skipped trigger=" + trigger + " shouldSkip=" + shouldSkip + " deleted=false queued=" +
                deleteQueued).logInfoWithTag("LW_TRACE_MOVIE")
    }

    /**
     * Opens the listing intent for this category id, with the other ids passed as -1.
     */
    override fun onCategoryClick(vo: CategoryVO) {
        startActivity(IntentFactory.createListingIntent(this, "-1", -1, vo.id, type = 1))
    }

    /**
     * Builds three PiP actions, back, play or pause, and forward, each a broadcast to the
     * receivers registered in onCreate. The params are kept in pipBuilder and applied at once only
     * while isPipMode is set.
     */
    fun buildPipParams() {
        val builder = PictureInPictureParams.Builder()
        val actions = ArrayList<RemoteAction>()
        val pauseIcon = Icon.createWithResource(this, R.drawable.ic_baseline_pause_circle_filled_24)
        val currentPlayer = player
        // The icon shows play while the player is paused and pause while it plays; with no player,
        // it shows pause.
        val playIcon = if (currentPlayer != null) {
            Icon.createWithResource(
                this,
                if (!currentPlayer.isPlaying) R.drawable.ic_baseline_play_circle_filled_24
                else R.drawable.ic_baseline_pause_circle_filled_24
            )
        } else {
            pauseIcon
        }
        val backwardIcon = Icon.createWithResource(this, R.drawable.video_backward)
        val backwardIntent = Intent("com.lorrovia.yatha.ACTION_BACKWARD")
        // All three actions use request code 0, but their intents have different actions, so each
        // gets its own PendingIntent.
        val backwardPendingIntent =
            PendingIntent.getBroadcast(applicationContext, 0, backwardIntent, PendingIntent.FLAG_IMMUTABLE)
        val backwardAction = RemoteAction(backwardIcon, "backward", "Backward Video", backwardPendingIntent)
        // Title and description follow playWhenReady, while the icon follows the player's
        // isPlaying.
        val playTitle = if (player != null && player!!.playWhenReady) "pause" else "play"
        val playDescription = if (player != null && player!!.playWhenReady) "Pause Video" else "Play Video"
        val playIntent = Intent("com.lorrovia.yatha.ACTION_PLAY")
        val playPendingIntent =
            PendingIntent.getBroadcast(applicationContext, 0, playIntent, PendingIntent.FLAG_IMMUTABLE)
        val playAction = RemoteAction(playIcon, playTitle, playDescription, playPendingIntent)
        val forwardIcon = Icon.createWithResource(this, R.drawable.video_forward)
        val forwardIntent = Intent("com.lorrovia.yatha.ACTION_FORWARD")
        val forwardPendingIntent =
            PendingIntent.getBroadcast(applicationContext, 0, forwardIntent, PendingIntent.FLAG_IMMUTABLE)
        val forwardAction = RemoteAction(forwardIcon, "forward", "Forward Video", forwardPendingIntent)
        actions.add(backwardAction)
        actions.add(playAction)
        actions.add(forwardAction)
        builder.setActions(actions)
        pipBuilder = builder
        if (isPipMode) {
            setPictureInPictureParams(builder.build())
        }
    }

    /**
     * The flag is set even without a player; the buttons and playWhenReady change only when a
     * player exists.
     */
    fun setPlaying(playing: Boolean) {
        isPlaying = playing
        val currentPlayer = player
        if (currentPlayer != null) {
            val playButton = binding.playerView.findViewById<View>(R.id.exo_play)!!
            val pauseButton = binding.playerView.findViewById<View>(R.id.exo_pause)!!
            playButton.visibility = if (playing) View.GONE else View.VISIBLE
            pauseButton.visibility = if (!playing) View.GONE else View.VISIBLE
            currentPlayer.playWhenReady = playing
        }
    }

    /**
     * Purchases only when the user has a phone number; otherwise the tap does nothing.
     */
    override fun onSubscribePackage(packageId: Int) {
        if (com.bumptech.glide.user.phoneNo != "") {
            subscriptionViewModel.purchaseSubscriptionPackage(
                SubscriptionPackagePurchaseRequest(packageId.toString(), com.bumptech.glide.user.phoneNo)
            )
        }
    }

    /**
     * Asks the server whether this movie may be downloaded; the reply reaches onDownloadValidated.
     */
    private fun validateDownload() {
        movieId?.let { id ->
            val request = ValidateDownloadRequest(emptyList(), id.toString())
            downloadViewModel.validateDownload(request)
        }
    }

    /**
     * Opens the home screen and closes this one.
     */
    override fun onStop2() {
        startActivity(HomeIntents.createIntent(this))
        finish()
    }

    /**
     * A success downloads the url of the stored quality. Code 2086, in the errors or as the reply
     * code, shows the download-limit sheet. Code 2069 passes the reply's empty title and message
     * to handleApiError.
     */
    fun onDownloadValidated(response: SuccessResponse?) {
        hideLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            when (quality) {
                VideoQuality.SD -> startDownload(sdUrl)
                VideoQuality.HD -> startDownload(hdUrl)
            }
            return
        }
        val errors = response.errors
        if (errors != null && !errors.isEmpty()) {
            val code = errors[0].code
            if (code == "2086") {
                PackageDetailSheet(2, response.emptyTitle, response.emptyMessage)
                    .show(supportFragmentManager, "DownloadLimitFragment")
                return
            }
            if (code == "2069") {
                handleApiError(errors[0].code, response.emptyMessage, response.emptyTitle)
                return
            }
            handleApiError(errors[0].code, errors[0].message, "")
            return
        }
        if (response.code == "2086") {
            PackageDetailSheet(2, response.emptyTitle, response.emptyMessage)
                .show(supportFragmentManager, "DownloadLimitFragment")
            return
        }
        f_2.H(this, response.message)
    }

    /**
     * Leaves fullscreen first. If running-background is false, as after leaving
     * picture-in-picture, or the intent asks to go home, the home screen opens instead of the
     * previous one.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            val configuration = Configuration()
            configuration.orientation = Configuration.ORIENTATION_PORTRAIT
            onConfigurationChanged(configuration)
            return
        }
        if (!appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getBoolean("running-background", true)) {
            startActivity(HomeIntents.createIntent(this))
            finish()
            return
        }
        if (intent.getBooleanExtra("GOING_TO_HOME", false)) {
            startActivity(HomeIntents.createIntent(this))
            finish()
            return
        }
        super.onBackPressed()
    }

    /**
     * Called by the system and by the player buttons with a built Configuration. Landscape
     * stretches the player over the whole screen, hides the toolbar and moves the watermark.
     * Portrait restores a 200 dp player, the toolbar and the portrait popup offset.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true)
            binding.playerView.resizeMode = 3
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            sizePopup?.verticalOffset = 80
            // 56 dp in pixels, rounded; for example, density 2.0 gives 56 * 2 + 0.5 = 112.5, so
            // 112.
            val leftMargin = (56 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            setCardMargins(binding.cvWaterMark, leftMargin, 150)
            setPlayerControlsVisible(true)
            (binding.toolbarLayout.rootView as AppBarLayout).visibility = View.GONE
            val fullscreenIcon = binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)!!
            (fullscreenIcon as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_close)
            )
            // Locks the activity's orientation, where 0 is the platform's landscape and 1 its
            // portrait; -1 layout sizes match the parent.
            requestedOrientation = 0
            val params = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
            params.width = -1
            params.height = -1
            binding.playerView.layoutParams = params
            isFullscreen = true
            // PipHelper keeps its own copy of the fullscreen state, updated on both branches.
            PipHelper.isFullscreen = true
            return
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(false)
            binding.playerView.resizeMode = 0
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            sizePopup?.verticalOffset = -260
            setCardMargins(binding.cvWaterMark, 50, 50)
            setPlayerControlsVisible(false)
            val fullscreenIcon = binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)!!
            (fullscreenIcon as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_open)
            )
            requestedOrientation = 1
            isFullscreen = false
            val params = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
            if (!isFullscreen) {
                (binding.toolbarLayout.rootView as AppBarLayout).visibility = View.VISIBLE
            }
            // 200 dp in pixels, rounded; for example, density 3.0 gives 600.5, so 600.
            val height = 200 * resources.displayMetrics.density + 0.5f
            params.width = -1
            params.height = height.toInt()
            binding.playerView.layoutParams = params
            isFullscreen = false
            PipHelper.isFullscreen = false
        }
    }

    /**
     * Sets up the window and reads the intent extras, then wires adapters, buttons and every
     * view-model observer. It then registers the connectivity listener and the PiP and screen
     * receivers that onDestroy unregisters. The detail itself is fetched later, from onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setupStatusBar()
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
        movieId = intent.getIntExtra("movie_id", -1)
        if (intent.hasExtra("DETAIL_LAST_WATCH")) {
            val lastWatchJson = intent.getStringExtra("DETAIL_LAST_WATCH")
            if (lastWatchJson != null) {
                // The last-watch entry arrives as JSON and is parsed with Gson.
                lastWatchContent = Gson().fromJson(lastWatchJson, LastWatchContentVO::class.java)
            }
        }
        if (intent.hasExtra("DETAIL_SEARCH")) {
            fromSearch = intent.getBooleanExtra("DETAIL_SEARCH", false)
        }
        if (intent.hasExtra("FROM_PARTNER")) {
            intent.getBooleanExtra("FROM_PARTNER", false)
        }
        (binding.toolbarLayout.secondView as Toolbar).setNavigationOnClickListener { onBackPressed() }
        val sdkInt = Build.VERSION.SDK_INT
        // PiP parameters need API 26; below that, pipBuilder stays unset.
        if (sdkInt >= Build.VERSION_CODES.O) {
            pipBuilder = PictureInPictureParams.Builder()
            buildPipParams()
        }
        binding.layoutAdsBanner.vpAdsBanner.adapter = adsBannerAdapter
        binding.layoutAdsBanner.adsIndicator.setViewPager(binding.layoutAdsBanner.vpAdsBanner)
        b_2.h0(binding.layoutAdsBanner.vpAdsBanner, { adsBannerList }, this::trackAdsBannerView)
        with(binding) {
            vpImages.adapter = imageSliderAdapter
            TabLayoutMediator(tabIndicator, vpImages) { _, _ -> }.attach()
            rvCast.setHasFixedSize(true)
            rvCast.adapter = castAdapter
            rvRelated.setHasFixedSize(true)
            rvRelated.adapter = relatedMovieAdapter
            rvCategory.setHasFixedSize(true)
            rvCategory.adapter = categoryAdapter
            // Records the checked chip id, which onContentPerformanceResponse compares with the
            // first size code.
            chipGroupSize.setOnCheckedChangeListener { _, checkedId -> selectedChipId = checkedId }
        }
        with(binding) {
            btnWatch.setOnClickListener { playMovie() }
            // Same trailer start as in bindMovieDetail, only for a non-empty url.
            layoutTrailer.setOnClickListener {
                val trailerUrl = movieDetail?.trailerResponse?.url
                if (trailerUrl != null && trailerUrl.toString().length > 0) {
                    showPlayerView()
                    prepareForPlayback()
                    isTrailer = true
                    setupPlayer(trailerUrl.toString())
                }
            }
            cvPartner.setOnClickListener(MovieDetailClickListener2(this@MovieDetailActivity, 5))
            btnViewAll.setOnClickListener(MovieDetailClickListener2(this@MovieDetailActivity, 8))
            // Shows the loader, then removes or adds the favourite according to the current flag;
            // the reply flips the flag.
            btnMyList.setOnClickListener {
                movieDetail?.let { detail ->
                    initData()
                    if (detail.isFavourite == true) {
                        favouriteViewModel.removeFavourite(detail.id)
                    } else {
                        favouriteViewModel.addFavourite(detail.id)
                    }
                }
            }
            btnDownload.setOnClickListener {
                if (movieDetail != null) {
                    MovieDetailClickListener2(this@MovieDetailActivity, 7).onClick(btnDownload)
                }
            }
            btnShare.setOnClickListener {
                movieDetail?.let { detail ->
                    initData()
                    movieShareViewModel.shareMovie(detail.id)
                }
            }
            (toolbarLayout.thirdView as AppCompatImageButton).setOnClickListener { onStop2() }
            // The title and close button follow the controller, but only in fullscreen.
            playerView.setControllerVisibilityListener { visibility ->
                setPlayerControlsVisible(isFullscreen && visibility == View.VISIBLE)
            }
        }
        // Each reply goes to its handler, most of which start by hiding the loader. Observers that
        // only hide the loader cover replies this screen reads no further.
        subscriptionViewModel.subscriptionResponse.observe(this) { onSubscriptionResponse(it) }
        logoutViewModel.logoutResponse.observe(this) { hideLoading() }
        packageViewModel.packageDetail.observe(this) { onPackageDetailResponse(it?.data as PackageDetailResponse?) }
        packageViewModel.purchase.observe(this) { onPackagePurchaseResponse(it?.data as PackagePurchaseResponse?) }
        packageViewModel.error.observe(this) { hideLoading() }
        // Runs in lifecycleScope, so the collector of this movie's download rows stops when the
        // activity is destroyed.
        movieId?.let { id ->
            lifecycleScope.launch {
                app.ui2.MovieDownloadCollector(1, this@MovieDetailActivity, id).start()
            }
        }
        movieDetailViewModel.movieDetailResponse.observe(this) { onMovieDetailResponse(it) }
        movieDetailViewModel.movieDetailError.observe(this) { hideLoading() }
        favouriteViewModel.addFavouriteResponse.observe(this) { onFavouriteResponse(it) }
        favouriteViewModel.removeFavouriteResponse.observe(this) { onFavouriteFallbackResponse(it) }
        lastWatchViewModel.lastWatchResponse.observe(this) { }
        movieShareViewModel.movieShareResponse.observe(this) { onMovieShareResponse(it) }
        watchLaterViewModel.addWatchLaterResponse.observe(this) { onWatchLaterAdded(it) }
        watchLaterViewModel.removeWatchLaterResponse.observe(this) { onWatchLaterRemoved(it) }
        playWatchViewModel.moviePlayResponse.observe(this) { onMoviePlayResponse(it) }
        playWatchViewModel.contentPerformanceResponse.observe(this) { onContentPerformanceResponse(it) }
        playWatchViewModel.cdnTokenResponse.observe(this, app.ui2.MovieDetailResultHandler(this, 5))
        subscriptionViewModel.oneTimePurchaseResponse.observe(this) { hideLoading() }
        otpViewModel.resendOtpResponse.observe(this) { onResendOtpResponse(it) }
        // Loading states are skipped; any other result passes its data on as a SuccessResponse.
        downloadViewModel.validateDownloadResponse.observe(this) { if (it !is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) onDownloadValidated(it?.data as SuccessResponse?) }
        // Unregistered again in onDestroy.
        connectivityHelper = ConnectivityHelper(this)
        connectivityHelper!!.register(connectivityListener)
        // Receivers for the PiP buttons built in buildPipParams. Forward and back seek the player,
        // and play toggles it and rebuilds the params so the icon matches.
        val forwardReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                player?.seekForward()
            }
        }
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(forwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_FORWARD"), Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(forwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_FORWARD"))
        }
        val backwardReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                player?.seekBack()
            }
        }
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(backwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD"), Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(backwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD"))
        }
        val playReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                setPlaying(player?.playWhenReady != true)
                buildPipParams()
            }
        }
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playReceiver, IntentFilter("com.lorrovia.yatha.ACTION_PLAY"), Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(playReceiver, IntentFilter("com.lorrovia.yatha.ACTION_PLAY"))
        }
        // Kept so that onDestroy can unregister all three.
        pipActionReceivers.addAll(listOf(forwardReceiver, backwardReceiver, playReceiver))
        // Both screen actions are registered, but only screen-off pauses.
        val screenFilter = IntentFilter()
        screenFilter.addAction("android.intent.action.SCREEN_ON")
        screenFilter.addAction("android.intent.action.SCREEN_OFF")
        registerReceiver(screenReceiver, screenFilter)
    }

    /**
     * Releases the player and unregisters the receivers from onCreate; the local PiP receiver was
     * already unregistered in onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        unregisterReceiver(screenReceiver)
        pipActionReceivers.forEach { unregisterReceiver(it) }
        pipActionReceivers.clear()
        connectivityHelper?.unregister(connectivityListener)
    }

    /**
     * Quality popup tap: the current position is kept so the new size resumes where the old one
     * was. Picking the size already playing only closes the popup.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val sizes = sizeList ?: return
        playbackPosition = player?.currentPosition ?: 0L
        sizeAdapter?.let { adapter ->
            adapter.selectedName = sizes[position].name
        }
        sizePopup?.dismiss()
        if (currentSizeCode != sizes[position].code) {
            currentSizeCode = sizes[position].code
            playSize(sizes[position])
        }
    }

    /**
     * Outside picture-in-picture, ends spend time and records the position before pausing. In PiP,
     * both are left to onStop and the PiP exit. Playback pauses in every case, and any exception
     * is swallowed.
     */
    override fun onPause() {
        super.onPause()
        ("onPause called isPipMode=$isPipMode isPictureInPictureMode=$inPipMode").logInfoWithTag("LW_TRACE_MOVIE")
        if (!isPipMode && !inPipMode) {
            sendSpendTimeEnd("onPause")
        }
        try {
            if (!deleteQueued && !isPipMode && !inPipMode) {
                updateLastWatch("onPause")
            }
            setPlaying(false)
        } catch (_: Exception) {
        }
    }

    /**
     * Entering PiP tells other detail screens to pause, holds a dim-screen wake lock, hides the
     * watermark, toolbar and controls, and resumes playback. Leaving releases the lock and records
     * the position. It also clears running-background so back goes home, and sets pendingResume so
     * onResume restarts playback.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        inPipMode = isInPictureInPictureMode
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (isInPictureInPictureMode) {
            val intent = Intent("PIP_MODE_PAUSE_PREVIOUS")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            // Created only when none is held, and dropped on exit, so each PiP session acquires a
            // fresh lock.
            if (wakeLock == null) {
                wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "MovieDetail:PIPWakeLock"
                )
            }
            wakeLock?.acquire()
        } else {
            val lock = wakeLock
            if (lock != null && lock.isHeld) {
                lock.release()
            }
            wakeLock = null
        }
        isPipMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            onPipEnter()
            with(binding) {
                cvWaterMark.visibility = View.GONE
                (toolbarLayout.rootView as AppBarLayout).visibility = View.GONE
                playerView.useController = false
            }
            setPlaying(true)
            buildPipParams()
        } else {
            onPipExit(false)
            updateLastWatch("onPictureInPictureModeChanged.false")
            // running-background set to false makes the next back press open the home screen.
            val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
            editor.putBoolean("running-background", false)
            editor.apply()
            binding.cvWaterMark.visibility = View.VISIBLE
            pendingResume = true
            binding.playerView.useController = true
            if (!isFullscreen) {
                (binding.toolbarLayout.rootView as AppBarLayout).visibility = View.VISIBLE
            }
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Refreshes the user and starts spend time once. It then skips once, resumes after PiP or
     * sharing, leaves a playing player alone, or refetches the detail; a screen still in isPipMode
     * resumes playback instead of refetching.
     */
    override fun onResume() {
        super.onResume()
        loginUser = com.bumptech.glide.user
        if (loginUser.id != "") {
            loggedInUserId = loginUser.id.toInt()
        }
        // The START is paired with the END in sendSpendTimeEnd; a movie id of 0 or less is sent as
        // null.
        if (!spendTimeStarted) {
            spendTimeStarted = true
            logSpendTime("MovieDetail.onResume")
            ContentTracker.sendSpendTime(this, SpendTimeEvent.START, "MovieDetail.onResume", movieId?.takeIf { it > 0 })
        }
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        if (pendingResume) {
            setPlaying(true)
            isPipMode = false
            pendingResume = false
            return
        }
        if (isPlaying) return
        if (!isPipMode) {
            fetchMovieDetail()
            return
        }
        isPipMode = false
        setPlaying(true)
    }

    /**
     * Marks the app as in the foreground for onBackPressed and registers the local PiP receiver
     * that onStop unregisters.
     */
    override fun onStart() {
        super.onStart()
        val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
        editor.putBoolean("running-background", true)
        editor.apply()
        LocalBroadcastManager.getInstance(this).registerReceiver(pipReceiver, IntentFilter("PIP_MODE_PAUSE_PREVIOUS"))
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN")
        intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED")
        intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
    }

    /**
     * Ends spend time, records the position only in PiP, pauses and drops the local PiP receiver.
     * Unless the last-watch entry was deleted, it also enqueues a LastWatchWorker job with the
     * position once a content-performance id exists.
     */
    override fun onStop() {
        super.onStop()
        ("onStop called isPipMode=$isPipMode isPictureInPictureMode=$inPipMode").logInfoWithTag("LW_TRACE_MOVIE")
        sendSpendTimeEnd("onStop")
        val shouldSkip = lastWatchDeleted
        if (!shouldSkip && !deleteQueued) {
            if (isPipMode || inPipMode) {
                updateLastWatch("onStop.pip")
                EventBus.getDefault().post(HomePreloadRefreshEvent("MovieDetail.onStop.pip"))
            }
        } else {
            ("skip onStop lastWatch because deleteQueued=$deleteQueued shouldSkip=$shouldSkip").logInfoWithTag("LW_TRACE_MOVIE")
        }
        setPlaying(false)
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pipReceiver)
        } catch (_: Exception) {
        }
        if (!deleteQueued && !lastWatchDeleted) {
            if (contentPerformanceId != -1) {
                val request = LastWatchRequest(
                    movieDetail?.id ?: -1,
                    -1,
                    player?.currentPosition ?: 0L,
                    contentPerformanceId
                )
                // The request is sent as Gson JSON under dataToUpload. With no detail, the movie
                // id is -1; with no player, the position is 0.
                val data = workDataOf("dataToUpload" to Gson().toJson(request))
                val workRequest = OneTimeWorkRequest.Builder(LastWatchWorker::class.java)
                    .setInputData(data)
                    .build()
                WorkManager.getInstance(this).enqueue(workRequest)
            }
        }
    }

    /**
     * Consumes every touch after letting the base class see it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return true
    }

    /**
     * Leaving the app while playing opens picture-in-picture.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (isPlaying) {
            isPipMode = true
            enterPipMode2()
        }
    }

    /**
     * A package banner tap fetches that package's detail, which onPackageDetailResponse shows.
     */
    override fun onPackageBannerClick(data: PackageBannerItemVO) {
        packageViewModel.fetchPackageDetail(PackageDetailRequest(data.id))
    }

    /**
     * Remembers the code and phone for the OTP sheet, then asks for a resend to that phone.
     */
    override fun onResendOtp(code: Int, phoneNumber: String) {
        otpCode = code
        otpPhone = phoneNumber
        otpViewModel.resendOtp(ResendOTPRequest(5, otpPhone))
    }

    /**
     * Copies the subscription type's name and logo onto the plan before showing the plan dialog;
     * with no type, the plan is shown as it is.
     */
    override fun onSubscriptionPlanConfirmed(plan: SubscriptionPlanVO) {
        subscriptionType?.let { type ->
            plan.name = type.name
            plan.logo = type.logo
        }
        SubscriptionPlanDialog(this, plan).show(supportFragmentManager, null)
    }

    /**
     * Shows at most one loader, tagged Movies-Detail, and only while the activity is alive and its
     * state is not saved. showNow adds it at once, so a second call finds it and returns.
     */
    override fun initData() {
        try {
            val fragmentManager = supportFragmentManager
            if (!isFinishing && !isDestroyed && !fragmentManager.isStateSaved &&
                fragmentManager.findFragmentByTag("Movies-Detail") == null
            ) {
                LoadingDialog().showNow(fragmentManager, "Movies-Detail")
            }
        } catch (e: Exception) {
            Timber.tag("MovieDetailActivity").e(e.toString())
        }
    }

    /**
     * Deletes this movie's download at the current quality and resets the button to its download
     * look.
     */
    override fun onDeleteDownload() {
        val id = movieId ?: return
        atomYathaDownloadManagerHelper.deleteDownload(id, quality.name)
        val button = binding.btnDownload
        button.icon = ContextCompat.getDrawable(this, R.drawable.download)
        button.text = button.resources.getString(R.string.str_download)
    }

    override fun onSdSelected(value: String) {
        quality = VideoQuality.SD
        sdUrl = value
        validateDownload()
    }

    /**
     * Purchase needs both a session and a phone number. With a session but no phone, a sheet
     * explains and its okay button starts the login flow; with no session, login starts at once.
     */
    override fun onPurchase(data: PackageDetailVO) {
        if (com.bumptech.glide.user.sessionId.length > 0) {
            if (com.bumptech.glide.user.phoneNo.length > 0) {
                packageViewModel.purchasePackage(PackagePurchaseRequest(data.id))
                return
            }
            val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val view = layoutInflater.inflate(R.layout.bottom_sheet_packages_purchase_login, null)
            val closeButton: View = view.findViewById<ImageView>(R.id.ivClose)!!
            val okayButton: View = view.findViewById<MaterialButton>(R.id.btnOkay)!!
            view.findViewById<MaterialCardView>(R.id.cvPhoneNumber)!!.setOnClickListener { }
            closeButton.setOnClickListener { dialog.dismiss() }
            okayButton.setOnClickListener {
                dialog.dismiss()
                startLoginFlow()
            }
            dialog.setCancelable(false)
            dialog.setContentView(view)
            dialog.show()
            return
        }
        startLoginFlow()
    }

    /**
     * Opens another movie's detail screen for the tapped related movie.
     */
    override fun onMovieClick(vo: MovieVO) {
        startActivity(DetailIntents.movieDetailIntent(this, vo.id))
    }

    override fun onLoyaltyClick() {
        startActivity(Intent(this, LoyaltyActivity::class.java))
    }
    // Members the screen's code above relies on.

    /** Set when playback resumes at a "continue watching" position instead of the start. */
    private var isResumeFromLastWatch = false

    /**
     * Receives the banner view and click reports.
     */
    val bannerViewModel: app.viewmodel.BannerViewModel by viewModels()

    /** Releases the player of an earlier trailer or movie so the next playback starts clean. */
    private fun prepareForPlayback() {
        releasePlayer()
        isResumeFromLastWatch = false
    }

    /** Shows the app-update dialog the detail reply asks for, if any. */
    private fun checkVersionUpgrade(code: String?, title: String?, message: String?, url: String?) {
        // Missing values are passed on as empty strings.
        handleVersionUpdate(code ?: "", title ?: "", message ?: "", url ?: "")
    }

    /** A play reply whose subscription status is not "Success" shows that status to the user. */
    private fun handleSubscriptionStatus(status: String, message: String) {
        // An empty message shows the status itself, with the app name as the second argument.
        showFailureDialog(if (message.isNotEmpty()) message else status, getString(R.string.app_name))
    }

    /** The detail screen is kept on while it plays and is hidden from screenshots. */
    private fun setupWindow() {
        keepScreenOn()
        setSecureWindow()
    }

    /** Draws the screen under a transparent status bar with light icons. */
    private fun setupStatusBar() {
        // Lets the layout extend under the transparent status bar.
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /** Reports that an ads banner was shown (ids of 0 or less are never reported). */
    private fun trackAdsBannerView(vo: AdsBannerVO) {
        if (vo.id <= 0) return
        bannerViewModel.saveBanner(com.lorrovia.yatha.network.request.SaveBannerRequest(vo.id, enums.BannerAction.VIEW.value))
    }
    /**
     * Back from picture-in-picture: the toolbar and the player controls hidden for PiP come back.
     * [closing] true leaves the controls hidden (the screen is being closed).
     */
    private fun onPipExit(closing: Boolean) {
        (binding.toolbarLayout.rootView as AppBarLayout).visibility = View.VISIBLE
        // With closing false, the player controls come back.
        binding.playerView.useController = !closing
        onPipExit()
    }

    /** Set to skip the next delayed watch report once (CoroutineTask); that run clears it again. */
    var skipWatchReport = false

    /** Set once this screen's play has been reported to the server. */
    var watchReported = false

    /**
     * Reads the platform's current PiP state directly, unlike the isPipMode and inPipMode flags.
     */
    val isInPipMode: Boolean
        get() = isInPictureInPictureMode

    /** The view model that reports a play (yatha-content/api/movie/watch). */
    fun getMovieViewModel(): PlayWatchViewModel = playWatchViewModel

    /** Closes the loader that initData opened (MovieDetailResultHandler pairs them). */
    override fun initViews() = hideLoading()

    /** The banner view model, under the name the banner click handler uses. */
    val episodeViewModel: app.viewmodel.BannerViewModel
        get() = bannerViewModel

    /** A running or paused download of this movie: shows its progress on the download button. */
    fun updateDownloadProgress(table: DownloadVideoTable) = updateDownloadButton(table)

    // The names the click, result and purchase handlers use for this screen's own members.

    /** True while the trailer, not the movie, is playing. */
    var isTrailerPlaying: Boolean
        get() = isTrailer
        set(value) { isTrailer = value }

    /** Makes the next onResume resume playback instead of refetching the detail. */
    var needsResume: Boolean
        get() = pendingResume
        set(value) { pendingResume = value }

    /** Set when a subscription went through, so the next reload refetches the detail first. */
    var subscriptionSuccess: Boolean
        get() = subscriptionSucceeded
        set(value) { subscriptionSucceeded = value }

    /** The quality popup on the player. */
    val optionsPopup: ListPopupWindow?
        get() = sizePopup

    /** Starts the full movie from the beginning (or asks to log in). */
    fun startPlayback() = playMovie()

    /**
     * Alias that updates the favourite icon and, through it, the My List button.
     */
    fun setFavouriteIcon(isFavourite: Boolean) = updateFavouriteIcon(isFavourite)

    /** The "already subscribed" dialog's upgrade action: the loyalty offer, as on this screen. */
    fun requestExclusiveUpgrade() = onLoyaltyClick()

    /** Set to true after a subscription: home is told to refresh its preloaded rows. */
    val refreshMainHome: androidx.lifecycle.MutableLiveData<Boolean>? = androidx.lifecycle.MutableLiveData<Boolean>().also { live ->
        live.observe(this) { refresh ->
            if (refresh == true) EventBus.getDefault().post(HomePreloadRefreshEvent("MovieDetail.subscription"))
        }
    }

    /** The purchase view model, under the names the purchase handlers use. */
    val subscriptionPackageViewModel: SubscriptionViewModel
        /**
         * The fixed JVM name keeps this getter from clashing with getSubscriptionPackageViewModel
         * below.
         */
        @JvmName("subscriptionPackageViewModel") get() = subscriptionViewModel

    fun getSubscriptionPackageViewModel(): SubscriptionViewModel = subscriptionViewModel

    /**
     * The fixed JVM name keeps this function from clashing with the getter of the
     * playWatchViewModel property.
     */
    @JvmName("playWatchViewModel")
    fun getPlayWatchViewModel(): PlayWatchViewModel = playWatchViewModel

    /** What the listeners call detailViewModel: init() fetches the movie detail again. */
    inner class DetailReloader {
        /**
         * Refetches the detail; the reply goes through onMovieDetailResponse.
         */
        fun init() = fetchMovieDetail()
    }

    /**
     * One reloader instance for the screen's lifetime.
     */
    val detailViewModel = DetailReloader()

    /** Reports that an ads banner was tapped (ids of 0 or less are never reported). */
    fun trackAdsBannerClick(vo: AdsBannerVO) {
        if (vo.id <= 0) return
        bannerViewModel.saveBanner(com.lorrovia.yatha.network.request.SaveBannerRequest(vo.id, enums.BannerAction.CLICK.value))
    }

    /** The watch-later and favourite view models, as the options dialog's listener reads them. */
    val purchaseViewModel: Lazy<WatchLaterViewModel> = lazy { watchLaterViewModel }
    val favouriteViewModelLazy: Lazy<FavouriteViewModel> = lazy { favouriteViewModel }

    // The package banner pager's delegates.

    /** A package-purchase banner: shows that package's detail. */
    override fun setMode(mode: Int) = onPackageDetail(mode)

    /** A loyalty banner before any session: log in first. */
    override fun onLoad() = startLoginFlow()

    /** A loyalty banner for a user with a phone number: opens loyalty. */
    override fun onRetry2() = onLoyaltyClick()

    // The subscription sheets and dialogs, passed on to this screen's plan callbacks.

    /** The review sheet loaded the plan's detail: the plan dialog opens with it. */
    override fun onSubscriptionDetailReceived(data: SubscriptionPlanVO, detail: SubscriptionDetailVO?) =
        onSubscriptionPlanSelected(data, detail)

    /**
     * The plan picked in a sheet gets the subscription type's name and logo, then opens its
     * dialog.
     */
    override fun onPlanSelected(data: SubscriptionPlanVO) = onSubscriptionPlanConfirmed(data)

    /**
     * Forwarded to onSubscribePackage, which buys only when the user has a phone number.
     */
    override fun purchasePackage(packageId: Int) = onSubscribePackage(packageId)

    /**
     * Forwarded to onResendOtp, which stores both values for the OTP sheet.
     */
    override fun resendOtp(id: Int, reference: String) = onResendOtp(id, reference)
}
