package com.lorrovia.yatha.shorts.episodes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ScreenShortEpisodesBinding
import app.dialog.LoadingDialog
import app.shorts.LoadMoreTouchListener
import app.shorts.PlaybackAvailability
import app.shorts.ShortViewHolder
import app.shorts.ShortsItemKeyTracker
import app.shorts.ShortsPageAdapter
import app.shorts.ShortsPlansBottomSheet
import app.shorts.ShortsPlayerPool
import app.shorts.ShortsViewModel
import app.shorts.callbacks.CallbackDispatcher
import app.shorts.episodesheet.ScrollToEpisodeListener
import app.shorts.episodesheet.ShortEpisodesCallback
import app.shorts.episodesheet.ShortEpisodesSheet
import app.shorts.episodesheet.ShortEpisodesSupplier
import app.shorts2.ShortEpisodesSheetData
import app.shorts2.ShortVideoItem
import app.shorts2.ShortVideoSubscriptionPackage
import app.shorts2.ShortsRepositoryImpl
import app.ui2.EpisodeDataLoader
import app.ui2.InjectingActivity
import app.ui2.MediaIntentHelper
import app.util.PreferencesHelper
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import com.google.android.exoplayer2.C
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.request.ShortEpisodesRequest
import com.lorrovia.yatha.shorts.trackShare
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Episodic short drama player: the episodes of one short ("extra_shorts_id") in a vertical pager,
 * opened at "extra_shorts_episode_id". Episodes come in pages ("segments"); the episode sheet
 * lists every segment and can jump to any episode. The episode in focus is reported back to the
 * calling player as "result_shorts_id" / "result_shorts_episode_id" (ShortEpisodesCallback kind 5)
 * and as "extra_shorts_episode_id" when the screen closes.
 *
 * Result streams of the view model are handled by ShortEpisodesCallback: kind 0 pages, 3 saves,
 * 6 watch counts, other kinds likes.
 */
@AndroidEntryPoint
class ShortEpisodesActivity : InjectingActivity(19) {

    lateinit var loadingDialog: LoadingDialog

    val shortsViewModel: ShortsViewModel by viewModels()

    @get:JvmName("bindingValue")
    val binding: ScreenShortEpisodesBinding by lazy(LazyThreadSafetyMode.NONE) {
        ShortEpisodesSupplier(0, this).invoke() as ScreenShortEpisodesBinding
    }

    fun getBinding(): ScreenShortEpisodesBinding = binding

    @get:JvmName("episodesAdapterValue")
    val episodesAdapter: ShortsPageAdapter by lazy { ShortsPageAdapter(this, R.drawable.ic_arrow_right) }

    fun getEpisodesAdapter(): ShortsPageAdapter = episodesAdapter

    /** Plays each episode once: its end moves on to the next (EpisodeDataLoader kind 1). */
    val playerManager: ShortsPlayerPool by lazy { ShortsPlayerPool(this, false) }

    /** Remembers the item the plans prompt was last shown for. */
    val playbackTracker = ShortsItemKeyTracker()

    /** Picks the package to unlock episodes with (from the episode sheet). */
    val uiState = EpisodesUiState(this)

    val mainHandler = Handler(Looper.getMainLooper())
    val hideControlsRunnable = Runnable { hideControls() }

    /** Every 500 ms while started, the playable episode in focus shows its player's progress and state. */
    val progressTicker: Runnable = object : Runnable {
        override fun run() {
            val holder = if (isItemAvailable(currentPosition)) getCurrentPageHolder() else null
            val player = holder?.let { playerManager.currentPlayer.player }
            if (holder != null && player != null) holder.showPlayback(player)
            mainHandler.postDelayed(this, 500L)
        }
    }

    /** Distance a drag must travel before it counts as a pull past the last episode. */
    val lazyLoader: Lazy<Int> = lazy { ViewConfiguration.get(this).scaledTouchSlop }

    private val shortsId by lazy { intent.getIntExtra(EXTRA_SHORTS_ID, -1) }
    private val startEpisodeId by lazy { intent.getIntExtra(EXTRA_SHORTS_EPISODE_ID, -1) }

    var currentPosition = DEFAULT_INDEX

    // Paging state, kept by ShortEpisodesCallback.
    var isLoading = false
    var isLoadingMore = false
    var isRefreshing = false
    var canLoadMore = false
    /** Next segment page to load, or null when none. */
    var pendingEpisodeId: Int? = null
    /** True once the last episode of the last page is loaded. */
    var hasMoreEpisodes = false
    var episodesSheetData: ShortEpisodesSheetData? = null
    var selectedEpisodeNumber = 1
    var lastHandledPosition: Int? = null
    /** Page to open once the next reload lands. */
    var pendingStartPosition: Int? = null
    /** Page to reopen after a package has been bought. */
    var pendingEndPosition: Int? = null
    /** Episode id (shortsEpisodeId) to open once its segment is loaded. */
    var savedPosition: Int? = null
    var pendingScrollToEpisode = false
    var pendingScrollListener: ScrollToEpisodeListener? = null
    var isSheetShowing = false

    // Pull-past-the-end detection (LoadMoreTouchListener): the drag's start y and whether it
    // already counted.
    var playbackSpeed = 0f
    var wasPlaying = false
    var isAtEnd = false

    var attachedView: View? = null
    var attachListener: View.OnAttachStateChangeListener? = null

    // The episode being watched and when it started; saved as watch history when it is left.
    private var watchedPosition = -1
    private var watchStartStamp: String? = null

    override fun initViews() {
        val pager = binding.shortsPager
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.offscreenPageLimit = 1
        pager.adapter = episodesAdapter
        pager.registerOnPageChangeCallback(CallbackDispatcher(this, 5))
        // A pull past the last episode shows the end marker.
        (pager.getChildAt(0) as? RecyclerView)?.addOnItemTouchListener(LoadMoreTouchListener(this, 3))
        binding.btnBack.setOnClickListener { finishWithEpisode() }
        binding.shortsClose.setOnClickListener { showEpisodesSheet() }
    }

    override fun initData() {
        if (shortsId <= 0) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        if (startEpisodeId > 0) savedPosition = startEpisodeId
        startInitialLoad()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finishWithEpisode()
        })
        shortsViewModel.episodes.observe(this) { ShortEpisodesCallback(0, this).invoke(it) }
        shortsViewModel.watchlist.observe(this) { ShortEpisodesCallback(3, this).invoke(it) }
        shortsViewModel.history.observe(this) { ShortEpisodesCallback(6, this).invoke(it) }
        shortsViewModel.events.observe(this) { ShortEpisodesCallback(7, this).invoke(it) }
        initViews()
        initData()
    }

    /** Loads the first page again (or segment [pageNo]) and replaces the episodes. */
    fun startInitialLoad(pageNo: Int? = null) {
        if (isLoading) return
        isLoading = true
        setShimmerVisible(true)
        requestPage(pageNo ?: 1, startEpisodeId.takeIf { it > 0 && pageNo == null })
    }

    /** Appends the next segment, if there is one. */
    fun loadMoreEpisodes() {
        val page = pendingEpisodeId ?: return
        if (isLoading || isLoadingMore || !canLoadMore) return
        isLoadingMore = true
        requestPage(page, null)
    }

    private fun requestPage(pageNo: Int, episodeId: Int?) {
        val repository = shortsViewModel.repository as? ShortsRepositoryImpl
        if (repository == null) {
            shortsViewModel.loadEpisodes(shortsId, episodeId ?: -1)
            return
        }
        // The session fields are filled as the repository fills them for its own first page.
        val sessionId = com.bumptech.glide.user.sessionId.ifEmpty { com.bumptech.glide.getCdnSessionId() }
        val requestTime = com.bumptech.glide.user.shortsSessionEndTime
            .ifEmpty { com.bumptech.glide.getGuestShortsSessionEndTime() }.toLongOrNull()
        shortsViewModel.viewModelScope.launch {
            shortsViewModel.episodes.postValue(
                repository.fetchEpisodes(
                    ShortEpisodesRequest(
                        pageNo = pageNo,
                        videoId = shortsId,
                        shortsEpisodeId = episodeId,
                        sessionId = sessionId,
                        requestTime = requestTime
                    )
                )
            )
        }
    }

    /** Opens segment [pageNo] of the sheet at the episode whose item id is [itemId]. */
    fun selectEpisodeSheetItem(pageNo: Int, itemId: String) {
        val episodeId = episodesSheetData?.segments
            ?.firstNotNullOfOrNull { segment -> segment.items.firstOrNull { it.item.id == itemId } }
            ?.item?.shortsEpisodeId
        savedPosition = episodeId
        isLoading = false
        startInitialLoad(pageNo)
    }

    fun setShimmerVisible(visible: Boolean) {
        val shimmer = binding.shimmerShorts
        if (visible) {
            shimmer.visibility = View.VISIBLE
            shimmer.startShimmer()
        } else {
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
        }
    }

    fun getEpisodeAt(position: Int): ShortVideoItem? = episodesAdapter.items.getOrNull(position)

    fun isPlayablePosition(position: Int): Boolean =
        position in episodesAdapter.items.indices && episodesAdapter.isPlayable(position)

    fun isItemAvailable(position: Int): Boolean = isPlayablePosition(position)

    fun getCurrentPageHolder(): ShortViewHolder? {
        val recycler = binding.shortsPager.getChildAt(0) as? RecyclerView ?: return null
        return recycler.findViewHolderForAdapterPosition(currentPosition) as? ShortViewHolder
    }

    /**
     * The end-of-list marker shows on the last episode once every page is loaded and the user has
     * pulled past it.
     */
    fun updateHighlightedItem() {
        val last = episodesAdapter.items.size - 1
        episodesAdapter.setEndOfFeedIndex(
            currentPosition.takeIf { isAtEnd && hasMoreEpisodes && last >= 0 && it == last }
        )
    }

    /** Binds the page in focus once its holder exists; until then a child-attach listener waits. */
    fun scrollToPendingEpisode() {
        if (!pendingScrollToEpisode) return
        if (getCurrentPageHolder() != null) {
            pendingScrollToEpisode = false
            bindEpisodeAt(currentPosition)
            return
        }
        val recycler = binding.shortsPager.getChildAt(0) as? RecyclerView ?: return
        if (pendingScrollListener == null) {
            val listener = ScrollToEpisodeListener(recycler, currentPosition, this)
            pendingScrollListener = listener
            recycler.addOnChildAttachStateChangeListener(listener)
        }
    }

    /** Preloads the playable pages next to [position]. */
    fun updateNeighborTitles(position: Int) {
        val item = getEpisodeAt(position) ?: return
        val next = getEpisodeAt(position + 1)?.takeIf { isPlayablePosition(position + 1) }
        val previous = getEpisodeAt(position - 1)?.takeIf { isPlayablePosition(position - 1) }
        playerManager.preloadNeighbors(next?.videoUrl, previous?.videoUrl, item.playbackToken)
    }

    fun playPageAt(position: Int) = bindEpisodeAt(position)

    fun playAt(position: Int) = bindEpisodeAt(position)

    /**
     * Makes [index] the page in focus: reports it to the caller, plays it when it may play (else
     * offers the plans), preloads its neighbours and asks for the next segment near the end.
     */
    fun bindEpisodeAt(index: Int) {
        val item = getEpisodeAt(index) ?: return
        if (index != watchedPosition) saveWatchHistory()
        currentPosition = index
        lastHandledPosition = index
        if (index != episodesAdapter.items.size - 1) isAtEnd = false
        updateHighlightedItem()
        val holder = getCurrentPageHolder()
        if (holder == null) {
            binding.shortsPager.post { if (currentPosition == index) bindEpisodeAt(index) }
            return
        }
        detachAttachListener()
        playbackTracker.clearIfDifferent(item)
        ShortEpisodesCallback(5, this).invoke(item)
        if (!isPlayablePosition(index)) {
            playerManager.pause()
            playerManager.stop()
            if (episodesAdapter.accessAt(index) == PlaybackAvailability.BLOCKED_OTHER_NETWORK) showPlans(item)
        } else if (holder.playerView.isAttachedToWindow) {
            playerManager.playUrl(item.videoUrl, holder.playerView, item.playbackToken)
            playerManager.currentPlayer.dataHolder = EpisodeDataLoader(index, this)
            if (watchStartStamp == null) {
                watchedPosition = index
                watchStartStamp = timeStamp()
            }
            updateNeighborTitles(index)
        } else {
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    detachAttachListener()
                    if (currentPosition == index) bindEpisodeAt(index)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            }
            attachedView = holder.playerView
            attachListener = listener
            holder.playerView.addOnAttachStateChangeListener(listener)
        }
        if (index >= episodesAdapter.items.size - 2) loadMoreEpisodes()
    }

    private fun timeStamp(): String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date())

    /** Saves the watched episode's session (start and end time) once, as ShortsActivity.saveWatchHistory does. */
    fun saveWatchHistory() {
        val start = watchStartStamp ?: return
        watchStartStamp = null
        val item = getEpisodeAt(watchedPosition) ?: return
        shortsViewModel.saveSelection(watchedPosition, item, start, timeStamp())
    }

    private fun detachAttachListener() {
        val view = attachedView
        val listener = attachListener
        if (view != null && listener != null) view.removeOnAttachStateChangeListener(listener)
        attachedView = null
        attachListener = null
    }

    private fun hideControls() {
        val holder = getCurrentPageHolder() ?: return
        holder.playPauseButton.visibility = View.GONE
        holder.rewind10Button.visibility = View.GONE
        holder.forward10Button.visibility = View.GONE
    }

    // ---- page buttons: ShortsPageAdapter passes each page event to the method of its name ----

    fun onPlayPauseClick(position: Int) {
        if (position != currentPosition || !isPlayablePosition(position)) return
        val player = playerManager.currentPlayer.player ?: return
        mainHandler.removeCallbacks(hideControlsRunnable)
        if (player.isPlaying) {
            player.pause()
        } else {
            player.play()
            hideControls()
        }
    }

    /**
     * A tap on the page, as on the partner's player: a playing episode pauses with its controls
     * shown, a paused one plays and they hide.
     */
    fun onVideoTap(position: Int) {
        if (position != currentPosition || !isPlayablePosition(position)) return
        val holder = getCurrentPageHolder()
        if (holder != null && playerManager.currentPlayer.player?.isPlaying == true) {
            holder.playPauseButton.visibility = View.VISIBLE
            holder.rewind10Button.visibility = View.VISIBLE
            holder.forward10Button.visibility = View.VISIBLE
        }
        onPlayPauseClick(position)
    }

    fun onRewindClick(position: Int) {
        if (position != currentPosition || !isPlayablePosition(position)) return
        val player = playerManager.currentPlayer.player ?: return
        player.seekTo((player.currentPosition - 10_000L).coerceAtLeast(0L))
        hideControlsLater()
    }

    fun onForwardClick(position: Int) {
        if (position != currentPosition || !isPlayablePosition(position)) return
        val player = playerManager.currentPlayer.player ?: return
        // Ten seconds on, but just before the end when the duration is known.
        var target = player.currentPosition + 10_000L
        if (player.duration > 0 && player.duration != C.TIME_UNSET) target = target.coerceAtMost(player.duration - 1)
        player.seekTo(target)
        hideControlsLater()
    }

    /** Play/pause and ±10 s stay up a second after the last seek. */
    private fun hideControlsLater() {
        mainHandler.removeCallbacks(hideControlsRunnable)
        mainHandler.postDelayed(hideControlsRunnable, 1000L)
    }

    fun onLikeClick(position: Int) {
        if (PreferencesHelper.getUserId() <= 0) return askToLogIn()
        if (position != currentPosition) return
        val item = getEpisodeAt(position) ?: return
        shortsViewModel.updateLike(position, if (item.isLiked) 0 else 1, item)
    }

    fun onSaveClick(position: Int) {
        if (position != currentPosition) return
        val item = getEpisodeAt(position) ?: return
        if (PreferencesHelper.getUserId() <= 0) return askToLogIn()
        if (item.shortsId == null) return f_2.H(this, getString(R.string.desc_network_error))
        shortsViewModel.toggleWatchlist(position, item)
    }

    fun onShareClick(position: Int) {
        if (PreferencesHelper.getUserId() <= 0) return askToLogIn()
        if (position != currentPosition) return
        val item = getEpisodeAt(position) ?: return
        item.shortsShareUrl?.let {
            shortsViewModel.trackShare(item)
            d_2.R(this, it)
        }
    }

    /** A guest is sent to log in first, as the feed does. */
    private fun askToLogIn() {
        startActivity(MediaIntentHelper.createLoginIntent(this, null, false, true, 0, 0))
    }

    /** Offers the item's plans once per item, unless a plans sheet is already showing. */
    private fun showPlans(item: ShortVideoItem) {
        val packages = item.subscriptionTypeResponse?.subscriptionPackages.orEmpty()
        if (packages.isEmpty() || supportFragmentManager.isStateSaved) return
        if (playbackTracker.currentKey == ShortsItemKeyTracker.itemKey(item)) return
        if (supportFragmentManager.findFragmentByTag(PLANS_TAG) != null) return
        playbackTracker.trackItem(item)
        val sheet = ShortsPlansBottomSheet()
        sheet.arguments = bundleOf("arg_short_video_item" to item)
        sheet.planSelectionListener = { plan -> uiState.selectPackage(item, plan) }
        sheet.show(supportFragmentManager, PLANS_TAG)
    }

    /** Shows the list of all episodes; choosing a locked one offers its packages. */
    private fun showEpisodesSheet() {
        val data = episodesSheetData ?: return
        if (isSheetShowing || supportFragmentManager.isStateSaved) return
        isSheetShowing = true
        val current = getEpisodeAt(currentPosition)
        ShortEpisodesSheet(
            data,
            data.selectedPageNo ?: selectedEpisodeNumber,
            current?.shortsEpisodeId,
            { (item, plan) -> uiState.selectPackage(item, plan) },
            { pageNo -> if (pageNo != null) startInitialLoad(pageNo) }
        ).show(supportFragmentManager, "ShortEpisodesSheet")
    }

    private fun finishWithEpisode() {
        val episodeId = getEpisodeAt(currentPosition)?.shortsEpisodeId
        if (episodeId != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SHORTS_EPISODE_ID, episodeId))
        }
        finish()
    }

    override fun onStart() {
        super.onStart()
        if (episodesAdapter.items.isNotEmpty()) binding.shortsPager.post { bindEpisodeAt(currentPosition) }
        mainHandler.post(progressTicker)
    }

    override fun onStop() {
        super.onStop()
        saveWatchHistory()
        mainHandler.removeCallbacks(hideControlsRunnable)
        mainHandler.removeCallbacks(progressTicker)
        detachAttachListener()
        playerManager.pause()
    }

    override fun onDestroy() {
        playerManager.releaseAll()
        super.onDestroy()
    }

    /**
     * Package chosen to unlock episodes: its purchase screen opens, and once back the list reloads
     * at the item's page (ShortEpisodesCallback kind 4 uses pendingEndPosition).
     */
    class EpisodesUiState(private val activity: ShortEpisodesActivity) {
        fun selectPackage(item: ShortVideoItem, plan: ShortVideoSubscriptionPackage) {
            val index = activity.episodesAdapter.indexOfItem(item.id)
            activity.pendingEndPosition = index.takeIf { it >= 0 } ?: activity.currentPosition
            activity.startActivity(
                common.PurchaseIntents.create(activity, plan.subscriptionTypeId ?: -1, plan.packageId)
            )
            ShortEpisodesCallback(4, activity).invoke(item)
        }
    }

    companion object {
        const val EXTRA_SHORTS_ID = "extra_shorts_id"
        const val EXTRA_SHORTS_EPISODE_ID = "extra_shorts_episode_id"
        const val DEFAULT_INDEX = 0
        private const val PLANS_TAG = "ShortsPlansBottomSheet"
    }
}
