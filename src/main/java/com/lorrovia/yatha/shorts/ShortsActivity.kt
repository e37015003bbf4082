package com.lorrovia.yatha.shorts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationCategoryRequest
import app.callbacks2.DeferredActionFunction
import app.dialog.LoadingDialog
import app.shorts.LoadMoreTouchListener
import app.shorts.PlaybackAvailability
import app.shorts.PlaybackEventListener
import app.shorts.RecyclerScrollListener
import app.shorts.ShortViewHolder
import app.shorts.ShortsActionProvider
import app.shorts.ShortsClickListener
import app.shorts.ShortsItemKeyTracker
import app.shorts.ShortsPageAdapter
import app.shorts.ShortsPlansBottomSheet
import app.shorts.ShortsPlayerPool
import app.shorts.ShortsResultCallback
import app.shorts.ShortsResultObserver
import app.shorts.ShortsRunnable
import app.shorts.ShortsSeekListener
import app.shorts.ShortsViewModel
import app.shorts.ShortsViewProvider
import app.shorts.ViewAttachListener
import app.shorts.ViewAttachListener2
import app.shorts.callbacks.CallbackDispatcher
import app.shorts.receivers.DispatchReceiver
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsPageResult
import app.ui2.InjectingActivity
import app.ui2.MediaIntentHelper
import app.viewmodel.PurchaseViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * The shorts feed tab (J28): a vertical pager of short videos played from a pool of three
 * players (current and both neighbours), pull to refresh, paging at the end of the list, like,
 * save (watch later), share, and the plans sheet for premium shorts.
 *
 * The network results are applied by [ShortsResultObserver]; touch, attach and page callbacks are
 * the shared shorts helpers (kind 0 or 2 of each), which read and write the state below.
 */
class ShortsActivity : InjectingActivity(9), PlaybackEventListener {

    companion object {
        /** The position a fresh feed starts at. */
        const val DEFAULT_FLAG = 0
    }

    /** NORMAL shows the page overlays; IMMERSIVE hides them while the video plays. */
    enum class PlaybackMode { NORMAL, IMMERSIVE }

    val binding: NotificationCategoryRequest by lazy(LazyThreadSafetyMode.NONE) {
        ShortsViewProvider(this, 0).invoke() as NotificationCategoryRequest
    }

    val shortsViewModel: ShortsViewModel by viewModels()

    /** The shared login-state view model, as a Lazy (the deferred actions read .value). */
    val sessionViewModel: Lazy<viewmodels.SessionViewModel> = viewModels<viewmodels.SessionViewModel>()

    /** Purchase flow of premium shorts (read through `.value` by PurchaseRequestHandler). */
    val subscriptionViewModel: Lazy<PurchaseViewModel> = viewModels()

    @get:JvmName("requireShortsAdapter")
    val shortsAdapter: ShortsPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ShortsActionProvider(this).viewShortsPageAdapter()
    }

    val playerController: ShortsPlayerPool by lazy(LazyThreadSafetyMode.NONE) {
        ShortsActionProvider(this).viewShortsPlayerPool()
    }

    /** The player manager of the current page (read by the progress ticker). */
    fun getPlayerManager(): ShortsPlayerPool = playerController

    fun getShortsAdapter(): ShortsPageAdapter = shortsAdapter

    /** Upward drag, in pixels, past the last item that asks for the next page. */
    val shortsBinding: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { ViewConfiguration.get(this).scaledTouchSlop * 4 }

    val itemKeyTracker = ShortsItemKeyTracker()
    private val resultObserver = ShortsResultObserver(this)
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    var loadingDialog: LoadingDialog? = null

    // Feed and paging state.
    @JvmField
    var currentPosition = 0
    var nextCursor: String? = null
    var isLastPage = false
    var canLoadMore = false
    var isLoadingMore = false
    var isRefreshRequested = false
    var isShowingFullScreenLoader = true
    var firstPageLoaded = false
    var pendingInitialLoad = true

    // Playback state.
    var autoAdvance = false
    var isLastItem = false
    var displayMode = PlaybackMode.NORMAL
    var savedProgress = 0f
    var wasImmersive = false

    /** The short waiting for login or a purchase before it is opened. */
    var pendingShort: ShortVideoItem? = null

    // The page being watched and when it started; saved as watch history when it is left.
    private var watchedPosition = -1
    private var watchStartStamp: String? = null

    // One-shot listeners registered while a page view waits to attach.
    var attachedView: View? = null
    var attachListener: View.OnAttachStateChangeListener? = null
    var scrollListener: RecyclerView.OnChildAttachStateChangeListener? = null

    /** Every 500 ms while a page plays, its seek bars and play/pause icon follow the player. */
    val playbackTicker: Runnable = object : Runnable {
        override fun run() {
            val holder = getCurrentPageHolder()
            val player = playerController.currentPlayer.player
            if (holder != null && player != null) holder.showPlayback(player)
            mainHandler.postDelayed(this, 500)
        }
    }

    /**
     * Posted 1 s after play/pause, rewind or forward to hide those controls (ShortsRunnable's last
     * kind); CallbackDispatcher kind 2 cancels it on a page change.
     */
    val progressTicker: Runnable = ShortsRunnable(this, 2)

    /** After login a result refreshes the feed; after an episode pick it reloads from it. */
    val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ShortsResultCallback(this, 1))

    val episodesLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ShortsResultCallback(this, 0))

    private val loginExitReceiver = DispatchReceiver(this, 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        loadingDialog = loadingDialog ?: LoadingDialog()

        binding.viewPagerShorts.orientation = androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
        binding.viewPagerShorts.offscreenPageLimit = 1
        binding.viewPagerShorts.adapter = shortsAdapter
        binding.viewPagerShorts.registerOnPageChangeCallback(CallbackDispatcher(this, 2))
        (binding.viewPagerShorts.getChildAt(0) as? RecyclerView)?.let { recycler ->
            recycler.addOnItemTouchListener(LoadMoreTouchListener(this, 0))
            RecyclerScrollListener(recycler, this, 0).also {
                scrollListener = it
                recycler.addOnChildAttachStateChangeListener(it)
            }
        }
        binding.viewPagerShorts.addOnAttachStateChangeListener(ViewAttachListener2(this, 0))

        binding.swipeRefreshLayout.setOnRefreshListener { refreshFeed() }
        binding.closeButton.setOnClickListener(ShortsClickListener(this, 1))
        binding.searchButton.setOnClickListener(ShortsClickListener(this, 0))

        shortsViewModel.items.observe(this) { resultObserver.onPageResult(it) }
        shortsViewModel.watchlist.observe(this) { resultObserver.onSaveResult(it) }
        shortsViewModel.events.observe(this) { resultObserver.onLikeResult(it) }
        shortsViewModel.history.observe(this) { resultObserver.onWatchHistoryResult(it) }

        LocalBroadcastManager.getInstance(this).registerReceiver(loginExitReceiver, IntentFilter("LOGIN_EXIT"))

        isRefreshRequested = true
        setLoadingShimmer(true)
        shortsViewModel.refresh()
    }

    override fun onPause() {
        super.onPause()
        saveWatchHistory()
        mainHandler.removeCallbacks(playbackTicker)
        playerController.pause()
    }

    override fun onResume() {
        super.onResume()
        if (firstPageLoaded && hasVideoAt(currentPosition)) bindPage(currentPosition)
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginExitReceiver)
        playerController.releaseAll()
        super.onDestroy()
    }

    // ---- feed ----

    /** Reloads the feed from the first page (pull to refresh, login exit). */
    fun refreshFeed() {
        if (isRefreshRequested) return
        isRefreshRequested = true
        binding.swipeRefreshLayout.isRefreshing = !isShowingFullScreenLoader
        if (isShowingFullScreenLoader) setLoadingShimmer(true)
        shortsViewModel.refresh()
    }

    fun setLoadingShimmer(visible: Boolean) {
        binding.shimmerLayout.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) binding.shimmerLayout.startShimmer() else binding.shimmerLayout.stopShimmer()
    }

    /** Asks for the next page when the last two items are reached and more are available. */
    fun updateLoadMoreState() {
        val size = shortsAdapter.items.size
        if (canLoadMore && !isLoadingMore && !isRefreshRequested && currentPosition >= size - 2) {
            isLoadingMore = true
            shortsViewModel.loadMore(nextCursor)
        }
    }

    /** Set while a page's result goes on after the VPN sheet closed (continueAfterVpnCheck). */
    private var afterVpnSheet = false

    /**
     * Called once a page is applied (after the VPN sheet, if one was shown): a guest's reply shows
     * its log-in sheet (DeferredActionFunction kind 5), after the VPN sheet once the session is
     * reset (kind 6).
     */
    fun onPageLoaded(data: ShortsPageResult) {
        if (data.items.isEmpty() && shortsAdapter.items.isEmpty()) {
            com.bumptech.glide.f_2.H(this, data.guestPopupMessageDescription ?: getString(R.string.desc_network_error))
        }
        val showGuestSheet = DeferredActionFunction(5, this, data)
        if (afterVpnSheet) {
            afterVpnSheet = false
            DeferredActionFunction(6, this, showGuestSheet).invoke()
        } else showGuestSheet.invoke()
    }

    /** Runs [onContinue] (which calls [onPageLoaded]) once the VPN warning has been dismissed. */
    fun continueAfterVpnCheck(onContinue: () -> Unit) {
        afterVpnSheet = true
        onContinue()
    }

    fun itemAt(position: Int): ShortVideoItem? = shortsAdapter.items.getOrNull(position)

    fun hasVideoAt(position: Int): Boolean = itemAt(position)?.videoUrl?.isNotBlank() == true

    fun isItemAvailable(position: Int): Boolean =
        hasVideoAt(position) && shortsAdapter.accessAt(position) == PlaybackAvailability.PLAYABLE

    fun getCurrentPageHolder(): ShortViewHolder? = shortsAdapter.holderAt(currentPosition)

    // ---- playback ----

    fun playFirstItem() {
        currentPosition = 0
        pendingInitialLoad = true
        maybeAutoPlayFirst()
        // Tried again once the pager has laid out the new items (ShortsRunnable kind 0): while that
        // layout runs, RecyclerScrollListener can't find page 0's holder by its adapter position.
        binding.viewPagerShorts.post(ShortsRunnable(this, 0))
    }

    /** Starts page 0 once its view is attached, unless the user already moved. */
    fun maybeAutoPlayFirst() {
        if (!pendingInitialLoad || shortsAdapter.items.isEmpty()) return
        val holder = getCurrentPageHolder() ?: return
        pendingInitialLoad = false
        bindPage(holder.currentPosition().coerceAtLeast(0))
    }

    /**
     * Makes [position] the current page: plays its video in the current player when it is
     * playable, preloads both neighbours and starts the progress ticker. A page whose view is not
     * attached yet is bound once it attaches.
     */
    fun bindPage(position: Int) {
        if (position != watchedPosition) saveWatchHistory()
        currentPosition = position
        mainHandler.removeCallbacks(playbackTicker)
        val item = itemAt(position) ?: return
        val holder = shortsAdapter.holderAt(position)
        if (holder == null) {
            val view = binding.viewPagerShorts
            if (view.isAttachedToWindow) {
                // The pager is already on screen: tried again once it has laid out the page.
                view.post { if (currentPosition == position) bindPage(position) }
                return
            }
            val listener = ViewAttachListener(this, position, 0)
            attachedView?.removeOnAttachStateChangeListener(attachListener)
            attachedView = view
            attachListener = listener
            view.addOnAttachStateChangeListener(listener)
            return
        }
        itemKeyTracker.clearIfDifferent(item)
        if (isItemAvailable(position)) {
            playerController.playUrl(item.videoUrl, holder.playerView, item.playbackToken)
            // Both seek bars seek the page's player on release (ShortsSeekListener kind 0).
            val seekListener = ShortsSeekListener(this, 0)
            holder.seekBarAboveTitle.setOnSeekBarChangeListener(seekListener)
            holder.seekBarImmersive.setOnSeekBarChangeListener(seekListener)
            if (watchStartStamp == null) {
                watchedPosition = position
                watchStartStamp = timeStamp()
            }
            preparePlayers(position)
            mainHandler.post(playbackTicker)
        } else {
            playerController.pause()
        }
        updateLoadMoreState()
    }

    fun playAt(position: Int) = bindPage(position)

    private fun timeStamp(): String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date())

    /** Saves the watched page's session (start and end time) once, as the other shorts players do. */
    fun saveWatchHistory() {
        val start = watchStartStamp ?: return
        watchStartStamp = null
        val item = itemAt(watchedPosition) ?: return
        shortsViewModel.saveSelection(watchedPosition, item, start, timeStamp())
    }

    /** Preloads the playable neighbours of [position]. */
    fun preparePlayers(position: Int) {
        val previous = position - 1
        val next = position + 1
        playerController.preloadNeighbours(
            if (isItemAvailable(previous)) itemAt(previous)?.videoUrl else null,
            if (isItemAvailable(next)) itemAt(next)?.videoUrl else null,
            itemAt(position)?.playbackToken,
        )
    }

    /** Applies [autoAdvance] and [isLastItem] to the players: loop unless auto-advance is on. */
    fun updateLoopState() {
        if (isLastItem && autoAdvance) {
            isLastItem = false
            refreshFeed()
        }
    }

    /** Opens the short as the current page, or its plans sheet when it must be bought first. */
    fun openShort(item: ShortVideoItem) {
        val index = shortsAdapter.items.indexOfFirst { it.id == item.id }
        if (index < 0) return
        if (shortsAdapter.accessAt(index) == PlaybackAvailability.BLOCKED_PAY_PER_VIEW) {
            showPlans(item)
            return
        }
        binding.viewPagerShorts.setCurrentItem(index, false)
        bindPage(index)
    }

    // ---- account, purchase ----

    private fun isLoggedIn(): Boolean = com.bumptech.glide.user.id.isNotEmpty()

    /** Opens login; the result comes back to [loginLauncher]. */
    fun requireLogin() {
        loginLauncher.launch(MediaIntentHelper.createLoginIntent(this, null, false, true, 0, 0))
    }

    /** Shows the plans sheet of [item] (the current short by default). */
    fun showPlans(item: ShortVideoItem? = itemAt(currentPosition)) {
        item ?: return
        if (supportFragmentManager.findFragmentByTag("ShortsPlansBottomSheet") != null) return
        pendingShort = item
        ShortsPlansBottomSheet().apply {
            arguments = bundleOf("arg_short_video_item" to item)
            // Buy opens the chosen package's purchase screen, as the episodes screen's does.
            planSelectionListener = { plan ->
                this@ShortsActivity.startActivity(common.PurchaseIntents.create(this@ShortsActivity, plan.subscriptionTypeId ?: -1, plan.packageId))
            }
        }.show(supportFragmentManager, "ShortsPlansBottomSheet")
    }

    fun handleSubscriptionResponse(response: SuccessResponse?) {
        hideLoading()
        if (response != null && response.isResponseSuccess()) {
            val item = pendingShort
            pendingShort = null
            refreshFeed()
            item?.let { itemKeyTracker.trackItem(it) }
        } else {
            pendingShort = null
            showFailureDialog(response?.message.orEmpty(), "")
        }
    }

    fun handleResendOtp(response: ResendOTPResponse?) {
        hideLoading()
        val message = response?.message.orEmpty()
        if (message.isNotBlank()) com.bumptech.glide.f_2.H(this, message)
    }

    /** BaseActivity's hooks: initViews hides the loading dialog and initData shows it. */
    override fun initViews() = hideLoading()

    override fun initData() = showLoading()

    fun showError(message: String) {
        com.bumptech.glide.f_2.H(this, message)
    }

    override fun showLoading() {
        val dialog = loadingDialog ?: return
        try {
            if (!dialog.isAdded) dialog.show(supportFragmentManager, "loading")
        } catch (e: Exception) {
        }
    }

    override fun hideLoading() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    // ---- page callbacks (PlaybackEventListener) ----

    override fun onVideoTap(position: Int) {
        displayMode = if (displayMode == PlaybackMode.NORMAL) PlaybackMode.IMMERSIVE else PlaybackMode.NORMAL
        getCurrentPageHolder()?.normalOverlays?.visibility =
            if (displayMode == PlaybackMode.NORMAL) View.VISIBLE else View.GONE
        // Back in the normal mode the page's controls show again, and hide as after a tap.
        val holder = getCurrentPageHolder() ?: return
        if (displayMode == PlaybackMode.NORMAL) {
            listOf(holder.playPauseButton, holder.rewind10Button, holder.forward10Button).forEach { it.visibility = View.VISIBLE }
            if (playerController.currentPlayer.player?.playWhenReady == true) hideControlsLater()
        }
    }

    override fun onPlayPauseClick(position: Int) {
        val player = playerController.currentPlayer.player ?: return
        player.playWhenReady = !player.playWhenReady
        // Paused, the controls stay up (as in the partner's player); playing, they hide a second later.
        if (player.playWhenReady) hideControlsLater() else mainHandler.removeCallbacks(progressTicker)
    }

    override fun onRewindClick(position: Int) {
        val player = playerController.currentPlayer.player ?: return
        player.seekTo((player.currentPosition - 10_000).coerceAtLeast(0))
        hideControlsLater()
    }

    override fun onForwardClick(position: Int) {
        val player = playerController.currentPlayer.player ?: return
        player.seekTo(player.currentPosition + 10_000)
        hideControlsLater()
    }

    /** Hides play/pause and ±10 s a second after the last of them was tapped. */
    private fun hideControlsLater() {
        mainHandler.removeCallbacks(progressTicker)
        mainHandler.postDelayed(progressTicker, 1000L)
    }

    override fun onExitImmersiveClick(position: Int) {
        displayMode = PlaybackMode.NORMAL
        getCurrentPageHolder()?.normalOverlays?.visibility = View.VISIBLE
    }

    override fun onLikeClick(position: Int) {
        if (!isLoggedIn()) return requireLogin()
        val item = itemAt(position) ?: return
        shortsViewModel.updateLike(position, if (item.isLiked) 0 else 1, item)
    }

    override fun onDoubleTap(position: Int) {
        val item = itemAt(position) ?: return
        if (!item.isLiked) onLikeClick(position)
    }

    override fun onSaveClick(position: Int) {
        if (!isLoggedIn()) return requireLogin()
        val item = itemAt(position) ?: return
        shortsViewModel.toggleWatchlist(position, item)
    }

    override fun onShareClick(position: Int) {
        val item = itemAt(position) ?: return
        val link = item.shortsShareUrl ?: return
        // Reported as the other shorts players do.
        shortsViewModel.trackShare(item)
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link),
                null,
            )
        )
    }

    /**
     * A short of shortsType 1 opens its target (targetMovieId) by content type; any other opens its
     * episode list, as the other shorts players do (ShortsCategoryDetailsActivity.onWatchClick).
     */
    override fun onEpisodesClick(position: Int) {
        val item = itemAt(position) ?: return
        if (item.shortsType == 1) {
            val target = item.targetMovieId ?: return
            when (shortsAdapter.getBadgeType(position)) {
                app.shorts.ContentType.MOVIE -> startActivity(app.crash.AppBridge.createMovieDetailIntent(this, target))
                app.shorts.ContentType.SERIES -> startActivity(base.PlaylistNavigator.intent(this, target))
                app.shorts.ContentType.EPISODES -> startActivity(base.PlaylistNavigator.intent(this, target, item.targetEpisodeId))
                null -> {}
            }
            return
        }
        val shortsId = item.shortsId ?: return showError(getString(R.string.desc_network_error))
        episodesLauncher.launch(
            Intent(this, com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity::class.java)
                .putExtra("extra_shorts_id", shortsId)
                .putExtra("extra_shorts_episode_id", item.shortsEpisodeId ?: -1)
        )
    }

    /** Hides the current page's play/pause, rewind and forward controls. */
    fun hideOverlays() {
        val holder = getCurrentPageHolder() ?: return
        holder.playPauseButton.visibility = View.GONE
        holder.rewind10Button.visibility = View.GONE
        holder.forward10Button.visibility = View.GONE
    }

    /** Leaves the shorts tab for the main screen. */
    fun exitShorts() {
        playerController.releaseAll()
        finish()
    }

    override fun onPaywallRetryClick() {
        refreshFeed()
    }
}
