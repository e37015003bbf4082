/*
 * Plays a vertical pager of short videos for the shorts id and category passed in the intent.
 * Pages come from ShortsViewModel2, and the page on screen plays through one ShortsPlayerPool.
 * bindPage is the hub for each page change: it flushes the old page's watch time and resets the
 * overlay to normal mode. It then either plays the page's video, waiting for the PlayerView to
 * attach if needed, or, for a non-playable page, stops playback and may show a sign-up or plans
 * sheet. currentIndex, currentItem, watchStartTime and timeTracked hold the open watch interval
 * that flushWatchTime submits and clears, while loadInFlight, pagingRequested, startPage and
 * firstLoad gate feed requests. The start, stop, pause and destroy callbacks start and stop the UI
 * tick, the network watcher, the players and the listeners.
 */
package com.lorrovia.yatha.shorts.category

import com.lorrovia.yatha.shorts.*

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.ScreenBackCallback
import androidx.recyclerview.widget.RecyclerView

import app.support.IndexedRunnable
import com.google.android.exoplayer2.Player as PlaybackController
import app.support.TopInsetListener

import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.google.android.exoplayer2.ui.PlayerView

import app.util.PreferencesHelper

import app.ui2.InjectingActivity
import app.ui2.IntentFactory
import app.ui2.CallbackObserver
import app.ui2.ActivityDelegateCallback

import app.shorts.ShortsPlansBottomSheet
import app.shorts.ShortsItemKeyTracker
import app.shorts.ShortsPlayerPool
import app.shorts.ViewAttachListener
import app.shorts.LoadMoreTouchListener
import app.shorts.ViewAttachListener2
import app.shorts.ShortsSeekListener
import app.shorts.RecyclerScrollListener
import app.shorts.PlaybackAvailability
import app.shorts.ContentType
import app.shorts.PlaybackEventListener
import app.shorts.ShortViewHolder
import app.shorts.BufferingCallback
import app.shorts.ShortsViewModel2
import app.shorts.ShortsPageAdapter
import app.shorts.FadeOutRunnable

import app.shorts.category.ShortsCategoryProvider
import app.shorts.category.ShortsCategoryActivityResultHandler
import app.shorts.category.ShortsCategoryResultObserver
import app.shorts.category.ActivityRunnable
import app.shorts.category.ActivityClickListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.shorts2.ShortVideoItem

import app.partner.PartnerIntentFactory

import app.ui3.RecentDeleteConfirmationSheet

import app.binding.ActivityShortSearchedBinding

import app.viewmodel.PurchaseViewModel
import app.viewmodel.OtpViewModel
import app.viewmodel.AccountViewModel

import app.dialog.LoadingDialog

import app.callbacks.ActionCallback


import app.paging.PagerDataObserver
import app.paging.PagerPageCallback

import app.shorts.receivers.DispatchReceiver

import androidx.localbroadcastmanager.content.LocalBroadcastManager as PipBroadcastManager
import app.state.AppState
import androidx.core.view.WindowCompat as WindowHelper
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat as ViewInsets
import app.crash.AppBridge
import network.PremiumIpNetworkWatcher as ConnectivityReceiverHandler

/**
 * Page buttons report back through PlaybackEventListener with their adapter index. Most handlers
 * return early unless that index equals currentIndex, so a recycled or offscreen page cannot act
 * on the short being shown.
 */
class ShortsCategoryDetailsActivity : InjectingActivity(13), PlaybackEventListener {
    /**
     * Sets injected to false, then registers a listener that runs the injection step once the
     * activity first has a context, ahead of any use of the injected members.
     */
    init {
        injected = false
        addOnContextAvailableListener(
            CategoryInjectCallback(
                this,
                27
            )
        )
    }

    /**
     * Created on first use without synchronization, so it must only be read on the main thread;
     * onCreate passes its rootLayout to setContentView.
     */
    val binding: ActivityShortSearchedBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityShortSearchedBinding.inflate(
            layoutInflater
        )
    }

    /**
     * All four view models are scoped to this activity, so they outlive configuration changes and
     * keep in-flight results.
     */
    val shortsViewModel: ShortsViewModel2 by viewModels()
    val sessionViewModel: PurchaseViewModel by viewModels()
    val planViewModel: OtpViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()

    /**
     * The JvmName keeps the property's generated getter from clashing on the JVM with the explicit
     * getShortsAdapter below.
     */
    @get:JvmName("shortsAdapterValue")
    val shortsAdapter: ShortsPageAdapter by lazy { ShortsCategoryProvider(this, 8)() as ShortsPageAdapter }

    fun getShortsAdapter(): ShortsPageAdapter = shortsAdapter
    /**
     * Shared by bindPage, prefetchAdjacent and the lifecycle callbacks. Wherever playback must
     * stop (non-playable page, new feed load, onStop), prepareAll and then releaseSecondary are
     * called as a pair.
     */
    val playerHelper: ShortsPlayerPool by lazy { ShortsCategoryProvider(this, 9)() as ShortsPlayerPool }

    /**
     * Page number handed to the next paging request; null makes loadMoreIfNeeded return. Reset to
     * 1 whenever a full feed load starts.
     */
    var startPage: Int? = 1
    /**
     * loadMoreIfNeeded only pages while this is true; feed loads set it back to true.
     */
    var firstLoad = true

    /**
     * JvmField stops Kotlin generating a setPlayMode(PlayMode) setter that would clash with the
     * method of that name. Assigning the field directly changes no views, unlike calling
     * setPlayMode.
     */
    @JvmField var playMode: PlayMode = PlayMode.NORMAL

    /**
     * Read as a string extra and parsed, so a missing or non-numeric value gives null. onCreate
     * then shows the network error and finishes, and loadMoreIfNeeded never pages.
     */
    val shortsIdArg: Int? by lazy { intent.getStringExtra("shortDetailId")?.toIntOrNull() }
    /**
     * -1 marks a missing extra; every caller turns it into null before making a request.
     */
    val episodeIdArg: Int by lazy { intent.getIntExtra("categoryId", -1) }
    val categoryLazy by lazy(ShortsCategoryProvider(this, 12))

    /**
     * Runs networkCheckTask and progressTick on the main thread; removeCallbacks on this handler
     * is how both are cancelled.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * bindPage calls clearIfStale for each bound item, and the plans sheet is skipped for an item
     * whose key equals lastKey.
     */
    val playbackTracker = ShortsItemKeyTracker()
    /**
     * Both launchers are registered while the activity is being constructed, because the Activity
     * Result API requires registration before the activity is started. episodeLauncher opens
     * ShortEpisodesActivity from onWatchClick.
     */
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ShortsCategoryActivityResultHandler(this, 1))
    val episodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ShortsCategoryActivityResultHandler(this, 0))

    /**
     * If this is never assigned, reading it throws, and the catch blocks in showLoading and
     * dismissLoading absorb that exception.
     */
    lateinit var mLoading: LoadingDialog

    /**
     * The open watch interval. currentItem is the short being timed, and watchStartTime is the
     * local time it began, formatted as yyyy-MM-dd HH:mm:ss. timeTracked is true for a playable
     * page, false for a non-playable one, and null after a flush.
     */
    var currentItem: ShortVideoItem? = null
    var watchStartTime: String? = null
    var timeTracked: Boolean? = null

    /**
     * Added at most once by tryAutoStart, so it can retry once the pager's first child attaches.
     */
    var scrollListener: RecyclerScrollListener? = null

    val viewStateLazy by lazy(ShortsCategoryProvider(this, 1))

    /**
     * Registered in onCreate only while null, which keeps a second registration from firing page
     * logic twice.
     */
    var pageChangeListener: PagerDataObserver? = null

    /**
     * Listens for the local "LOGIN_EXIT" broadcast from onCreate until onDestroy unregisters it.
     */
    val loginExitReceiver = DispatchReceiver(this, 6)

    /**
     * attachedView and attachListener form a pair for the one PlayerView that bindPage is waiting
     * on. releaseAttachListener detaches the listener and clears both, so only one wait is pending
     * at a time.
     */
    var attachedView: PlayerView? = null
    var attachListener: ViewAttachListener? = null

    /**
     * Set when a full feed load starts; while true, restartFeed and loadMoreIfNeeded do nothing.
     */
    var loadInFlight = false

    /**
     * Adapter position of the page on screen; starts at INITIAL_INDEX (0).
     */
    var currentIndex = INITIAL_INDEX
    /**
     * tryAutoStart does nothing unless this is set, and clears it just before binding the first
     * page. Every feed load resets it to false.
     */
    var pendingAutoStart = false

    /**
     * Together with autoAdvance, this decides whether updateAdapterHighlight marks the last page
     * as the end of the feed. bindPage clears it on any page but the last.
     */
    var atEnd = false
    /**
     * Reset along with pageScrolling when onDestroy removes the touch listener.
     */
    var dragOffset = 0f
    var pageScrolling = false

    /**
     * The ViewPager2's inner RecyclerView, kept so that onDestroy can remove the touch listener
     * from the same view it was added to.
     */
    var pagerRecycler: RecyclerView? = null

    /**
     * Created in onCreate, started in onStart and stopped in onStop, so it is always assigned
     * before it is used.
     */
    lateinit var premiumIpNetworkWatcher: ConnectivityReceiverHandler


    var recyclerScrollListener: LoadMoreTouchListener? = null

    var autoAdvance: Boolean = false

    /**
     * Set by loadMoreIfNeeded so the next page is requested only once; also cleared on the
     * failed-start path in onCreate.
     */
    var pagingRequested = false

    /**
     * Every 500 ms while started: the seek bars follow the playing short and the play/pause icon its
     * state (app.pager.DispatchRunnable kind 13, which can't compile, moved here).
     */
    val networkCheckTask: Runnable = object : Runnable {
        // Reposts itself every pass, so it keeps running from onStart until onStop removes it. It
        // skips the update while the current page is not playable or the pool has no player.
        override fun run() {
            val holder = if (isPlayablePage(currentIndex)) getCurrentViewHolder() else null
            val player = holder?.let { playerHelper.currentPlayer.player }
            if (holder != null && player != null) holder.showPlayback(player)
            mainHandler.postDelayed(this, 500L)
        }
    }

    /**
     * Posted one second after a seek and cancelled on a mode change, a pause, a play/pause toggle
     * and onStop.
     */
    val progressTick = ActivityRunnable(this, 0)

    /**
     * Sets the global login flag before the account view model asks for a login.
     */
    fun promptLogin() {
        AppState.loginRequested = true
        accountViewModel.requestLogin()
    }

    enum class PlayMode {
        NORMAL, IMMERSIVE
    }

    /**
     * Acts only on the current page's holder, so it is a no-op while that page is not laid out. In
     * immersive mode it also hides the overlay bars.
     */
    fun hideControls() {
        val holder = getCurrentViewHolder()
        holder?.run {
            playPauseButton.visibility = View.GONE
            rewind10Button.visibility = View.GONE
            forward10Button.visibility = View.GONE
            if (playMode == PlayMode.IMMERSIVE) {
                hideImmersiveOverlay(holder)
            }
        }
    }

    /**
     * The holder may be null; the activity's own top bar, close and search images are hidden
     * regardless.
     */
    fun hideImmersiveOverlay(holder: ShortViewHolder?) {
        holder?.itemCloseButton?.visibility = View.GONE
        binding.topBar.visibility = View.GONE
        binding.closeImage.visibility = View.GONE
        binding.searchImage.visibility = View.GONE
        holder?.seekBarImmersive?.visibility = View.GONE
    }

    /**
     * Cancels progressTick, then hides the three playback buttons for either mode before applying
     * that mode's views. Because playMode is assigned first, hideControls hides the immersive
     * overlay only when entering immersive mode.
     */
    fun setPlayMode(a_: PlayMode) {
        playMode = a_
        mainHandler.removeCallbacks(progressTick)
        val holder = getCurrentViewHolder()
        val immersive = a_ == PlayMode.IMMERSIVE

        binding.titleText.visibility = if (immersive) View.GONE else View.VISIBLE

        hideControls()
        when (a_) {
            PlayMode.NORMAL -> {
                holder?.normalOverlays?.visibility = View.VISIBLE
                holder?.itemCloseButton?.visibility = View.GONE
                binding.topBar.visibility = View.VISIBLE
                binding.closeImage.visibility = View.VISIBLE
                binding.searchImage.visibility = View.VISIBLE
                holder?.seekBarImmersive?.visibility = View.GONE
            }

            PlayMode.IMMERSIVE -> {
                holder?.normalOverlays?.visibility = View.GONE
                hideImmersiveOverlay(holder)
            }

        }
    }

    /**
     * In immersive mode this also reveals the top bar and close controls but keeps search hidden,
     * so search is reachable only in normal mode.
     */
    fun showControls() {
        val holder = getCurrentViewHolder()
        holder?.run {
            playPauseButton.visibility = View.VISIBLE
            rewind10Button.visibility = View.VISIBLE
            forward10Button.visibility = View.VISIBLE
            if (playMode == PlayMode.IMMERSIVE) {
                shortCloseBtn?.visibility = View.VISIBLE
                binding.topBar.visibility = View.VISIBLE
                binding.closeImage.visibility = View.VISIBLE
                binding.searchImage.visibility = View.GONE
                seekBarImmersive?.visibility = View.VISIBLE
            }
        }
    }

    fun showLoadingShimmer(show: Boolean) {
        if (show) {
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.shimmerLayout.startShimmer()
            return
        }
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.visibility = View.GONE
    }

    /**
     * Called on every page change and on retries. It ends the old page's interval, resets the
     * overlay, and then either blocks a non-playable page or starts playback and preloads the
     * neighbouring pages. Near the end of the list it asks for more pages.
     */
    fun bindPage(index: Int) {
        // Read before currentIndex changes, so this is the outgoing page's holder, whose spinner
        // is hidden below.
        val previousHolder = getCurrentViewHolder()
        // Watch time is flushed only on a real page change, so rebinding the same page keeps its
        // open interval.
        if (currentIndex != index) flushWatchTime()
        currentIndex = index

        if (index != shortsAdapter.items.size - 1) atEnd = false

        updateAdapterHighlight()

        val holder = getCurrentViewHolder()
        if (holder == null) {
            // The page's view holder is not laid out yet; retry once the pager has settled.
            binding.pager.post(IndexedRunnable(index, 4, this))
            return
        }

        val playerView = holder.playerView
        val loadingIndicator = holder.loadingIndicator
        // Hides both spinners first; the playable path may show the new one again if the player is
        // buffering.
        previousHolder?.loadingIndicator?.visibility = View.GONE
        loadingIndicator.visibility = View.GONE

        val item = shortsAdapter.getItem(index)
        val isPlayable = isPlayablePage(index)

        playbackTracker.clearIfStale(item)
        setPlayMode(PlayMode.NORMAL)
        hideControls()

        // A new interval starts only when the item or its playability changes. For example,
        // rebinding item 5 while it is still playable keeps its start time, but if item 5 goes
        // from non-playable to playable, the start time is set to now.
        if (currentItem?.id != item.id || timeTracked != isPlayable) {
            currentItem = item
            timeTracked = isPlayable
            if (isPlayable) {
                watchStartTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            } else {
                watchStartTime = null
            }
        }

        // A non-playable page stops any pending attach wait and puts both players into the stopped
        // state before any sheet is considered.
        if (!isPlayable) {
            releaseAttachListener()
            loadingIndicator.visibility = View.GONE
            playerHelper.prepareAll()
            playerHelper.releaseSecondary()
            // Sheets are shown only while fragment state is not saved, because committing a dialog
            // after onSaveInstanceState throws IllegalStateException.
            if (index == currentIndex &&
                shortsAdapter.getAccessState(index) == PlaybackAvailability.BLOCKED_OTHER_NETWORK &&
                !supportFragmentManager.isStateSaved
            ) {
                // User id 0 is treated as a guest, who gets the sign-up sheet; the tag lookup
                // keeps a second copy from stacking.
                if (PreferencesHelper.getUserId() == 0) {
                    if (supportFragmentManager.findFragmentByTag("GuestUserBottomSheet") == null) {
                        val dialog = RecentDeleteConfirmationSheet(
                            getString(com.lorrovia.yatha.R.string.sing_up),
                            getString(com.lorrovia.yatha.R.string.guest_bottomsheet_desc),
                            ShortsCategoryProvider(this, 5)
                        )
                        dialog.show(supportFragmentManager, "GuestUserBottomSheet")
                    }
                } else {
                    // The plans sheet needs at least one subscription package and an item key
                    // different from the tracker's lastKey, and it is shown at most once per tag.
                    val planInfo = item.planInfo
                    if (planInfo != null && planInfo.subscriptionPackages.isNotEmpty() &&
                        playbackTracker.lastKey != ShortsItemKeyTracker.keyFor(item) &&
                        supportFragmentManager.findFragmentByTag("ShortsPlansBottomSheet") == null
                    ) {
                        ShortsPlansBottomSheet().apply {
                            arguments = bundleOf("arg_short_video_item" to item)
                            planSelectionListener = ActionCallback(8, this@ShortsCategoryDetailsActivity, item)
                        }.show(supportFragmentManager, "ShortsPlansBottomSheet")
                    }
                }
            }

            // Paging starts on the last two pages: with 10 items, index 8 or 9 triggers it.
            if (index >= shortsAdapter.items.size - 2) loadMoreIfNeeded()
            return
        }

        // The view is not in a window yet, so playback is deferred to a ViewAttachListener for
        // this index. The current player is paused so the previous short does not keep playing in
        // the meantime.
        if (!playerView.isAttachedToWindow) {
            releaseAttachListener()
            loadingIndicator.visibility = View.GONE
            val listener = ViewAttachListener(this, index, 1)
            attachedView = playerView
            attachListener = listener
            playerView.addOnAttachStateChangeListener(listener)
            playerHelper.currentPlayer.player?.pause()
            return
        }

        releaseAttachListener()
        // The spinner appears only when the pool's player is buffering; any other state, or no
        // player, hides it.
        playerHelper.playUrl(item.videoUrl, playerView, item.playbackToken)
        if (index == currentIndex && isPlayablePage(index)) {
            val player = playerHelper.currentPlayer.player
            // 2 is the buffering playback state.
            loadingIndicator.visibility =
                if (player == null || player.playbackState != 2) View.GONE else View.VISIBLE
        } else {
            loadingIndicator.visibility = View.GONE
        }
        // Replaced on every bind so buffering callbacks refer to this index and holder, not to a
        // page that has since scrolled away.
        playerHelper.currentPlayer.playbackStateListener =
            BufferingCallback(index, this, holder, 2)
        // One listener serves both seek bars, so normal and immersive seeking behave the same way.
        val seekListener = ShortsSeekListener(this, 1)
        holder.seekBarAboveTitle.setOnSeekBarChangeListener(seekListener)
        holder.seekBarImmersive.setOnSeekBarChangeListener(seekListener)
        prefetchAdjacent(index)

        if (index >= shortsAdapter.items.size - 2) loadMoreIfNeeded()
    }

    /**
     * Does not pause the player itself; callers pause it. This shows the controls and the play
     * icon, and stops progressTick, only for a playable page that has a player and a laid-out
     * holder.
     */
    fun pausePlayback() {
        if (!isPlayablePage(currentIndex)) return
        playerHelper.currentPlayer.player ?: return
        val holder = getCurrentViewHolder() ?: return

        mainHandler.removeCallbacks(progressTick)
        showControls()
        holder.playPauseButton.setImageDrawable(
            ContextCompat.getDrawable(this, com.lorrovia.yatha.R.drawable.ic_play_circle)
        )
    }

    /**
     * The bounds check comes first, so the adapter's isPlayable never sees an index outside its
     * items.
     */
    fun isPlayablePage(index: Int): Boolean =
        index in shortsAdapter.items.indices && shortsAdapter.isPlayable(index)

    override fun onPlayerClick(index: Int) {
        if (index == currentIndex && isPlayablePage(index)) togglePlayPause()
    }

    /**
     * Guests get the login prompt. An item that is already liked only replays the burst animation
     * without a request; otherwise it is liked with the animation.
     */
    override fun onDoubleTapLike(index: Int) {
        if (PreferencesHelper.getUserId() <= 0) {
            promptLogin(); return
        }
        if (index != currentIndex || !isPlayablePage(index)) return

        val item = getItemAt(index) ?: return
        if (item.isLiked) {
            animateOverlayIn()
        } else {
            toggleReaction(index, reactionType = 1, triggerAnimation = true)
        }
    }

    /**
     * Unlike the double tap, this toggles in both directions: type 2 unlikes, type 1 likes, and no
     * animation plays.
     */
    override fun onLikeClick(index: Int) {
        if (PreferencesHelper.getUserId() <= 0) {
            promptLogin(); return
        }
        if (index != currentIndex) return
        val item = getItemAt(index) ?: return
        toggleReaction(
            index, reactionType = if (item.isLiked) 2 else 1, triggerAnimation = false
        )
    }

    /**
     * Clamped at zero: at 4,000 ms the target is 0. saveWatchProgress then resumes playback, and
     * the progress tick restarts one second later.
     */
    override fun onRewindClick(index: Int) {
        if (index != currentIndex || !isPlayablePage(index)) return
        val player = playerHelper.currentPlayer.player ?: return

        showControls()
        val target = (player.currentPosition - 10_000L).coerceAtLeast(0L)
        player.seekTo(target)
        saveWatchProgress(player)
        mainHandler.removeCallbacks(progressTick)
        mainHandler.postDelayed(progressTick, 1000)
    }

    /**
     * Clamped to one millisecond before the end when the duration is known: with a 30,000 ms
     * duration at 25,000 ms the target is 29,999. An unknown duration leaves 35,000 unclamped.
     */
    override fun onForwardClick(index: Int) {
        if (index != currentIndex || !isPlayablePage(index)) return
        val player = playerHelper.currentPlayer.player ?: return

        showControls()
        val durationMs = player.duration
        val currentPosMs = player.currentPosition
        var targetMs = currentPosMs + 10_000
        // -9223372036854775807 marks an unknown duration.
        if (durationMs > 0 && durationMs != -9223372036854775807L) {
            targetMs = targetMs.coerceAtMost((durationMs - 1).coerceAtLeast(0))
        }
        player.seekTo(targetMs)
        saveWatchProgress(player)
        mainHandler.removeCallbacks(progressTick)
        mainHandler.postDelayed(progressTick, 1_000)
    }

    override fun onImmersiveToggle(index: Int) {
        if (index != currentIndex || !isPlayablePage(index)) return
        setPlayMode(if (playMode == PlayMode.IMMERSIVE) PlayMode.NORMAL else PlayMode.IMMERSIVE)
    }

    override fun onPlayPauseClick(index: Int) {
        if (index != currentIndex || !isPlayablePage(index)) return
        togglePlayPause()
    }

    /**
     * Type 1 shorts open their target movie by the page's badge type, and a null badge does
     * nothing. Every other type opens the episodes screen through episodeLauncher, or shows the
     * network-error string when shortsId is missing.
     */
    override fun onWatchClick(index: Int) {
        if (index != currentIndex) return
        val item = shortsAdapter.getItem(index)
        when (item.shortsType) {
            1 -> {
                // Inside this run block, this is the target movie id, which is passed to each
                // intent factory.
                item.targetMovieId?.run {
                    when (shortsAdapter.getBadgeType(index)) {
                        ContentType.MOVIE -> {
                            startActivity(
                                AppBridge.createMovieDetailIntent(
                                    this@ShortsCategoryDetailsActivity,
                                    this
                                )
                            )
                        }

                        ContentType.SERIES -> {
                            startActivity(
                                base.PlaylistNavigator.intent(
                                    this@ShortsCategoryDetailsActivity, this
                                )
                            )
                        }

                        ContentType.EPISODES -> {
                            startActivity(
                                base.PlaylistNavigator.intent(
                                    this@ShortsCategoryDetailsActivity,
                                    this,
                                    item.targetEpisodeId
                                )
                            )
                        }

                        null -> {
                        }
                    }
                }
            }


            else -> {
                val shortsId = item.shortsId ?: run {
                    com.bumptech.glide.f_2.H(this, getString(com.lorrovia.yatha.R.string.desc_network_error))
                    return
                }
                val episodeId = item.shortsEpisodeId
                episodeLauncher.launch(
                    Intent(this, ShortEpisodesActivity::class.java).apply {
                        putExtra("extra_shorts_id", shortsId)
                        // -1 is sent when the item has no episode id.
                        putExtra("extra_shorts_episode_id", episodeId ?: -1)
                    })
            }
        }
    }

    /**
     * Guests are prompted to log in. The item's details are observed before the share URL is
     * passed on, and an item without a share URL does nothing.
     */
    override fun onShareClick(index: Int) {
        if (PreferencesHelper.getUserId() <= 0) {
            promptLogin(); return
        }
        if (index != currentIndex) return
        val item = shortsAdapter.getItem(index)
        val shareUrl = item.shortsShareUrl ?: return
        shortsViewModel.observeItemDetails(item)
        com.bumptech.glide.d_2.R(this, shareUrl)
    }

    override fun onExitImmersive(index: Int) {
        if (index != currentIndex) return
        setPlayMode(PlayMode.NORMAL)
    }

    /**
     * Here the index check comes before the login prompt, so a guest tapping an offscreen page
     * gets no prompt.
     */
    override fun onFollowClick(index: Int) {
        if (index != currentIndex) return
        val item = getItemAt(index) ?: return
        if (PreferencesHelper.getUserId() == 0) {
            promptLogin(); return
        }
        if (item.shortsId == null) {
            com.bumptech.glide.f_2.H(this, getString(com.lorrovia.yatha.R.string.desc_network_error))
            return
        }
        shortsViewModel.toggleFollow(index, item)
    }

    /** The page's Save (ShortViewHolder.onSaveTapped) is this screen's save, onFollowClick. */
    override fun onSaveClick(index: Int) = onFollowClick(index)

    /**
     * The partner screen uses the owner's name, or the short's title when no owner name is
     * present.
     */
    override fun onTitleClick(index: Int) {
        if (index != currentIndex) return
        val item = shortsAdapter.getItem(index)
        startActivity(
            PartnerIntentFactory.createIntent(
                this,
                item.ownerId,
                item.ownerName ?: item.title,
                item.ownerInfo
            )
        )
    }

    /**
     * Any exception, including one from an unassigned mLoading, is swallowed, so dismissing is
     * best effort.
     */
    override fun dismissLoading() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * The isAdded check keeps a second tap from showing the same dialog twice.
     */
    override fun showLoading() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }

    /** The views and observers are set up in onCreate. */
    override fun initViews() {
    }

    /** The first page is requested in onCreate. */
    override fun initData() {
    }

    /**
     * Sets up the window, pager and listeners, then starts the first feed load. The LiveData
     * observers are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareWindow()
        applyWindowFlags()
        applyScreenSettings()
        setContentView(binding.rootLayout)
        // The layout draws behind the system bars. The top bar's padding is read before the insets
        // listener is installed, so the listener gets the unmodified value.
        WindowHelper.setDecorFitsSystemWindows(window, false)
        premiumIpNetworkWatcher = ConnectivityReceiverHandler(this, ShortsCategoryProvider(this, 0))
        val paddingTop = binding.topBar.paddingTop
        ViewInsets.setOnApplyWindowInsetsListener(
            binding.rootLayout,
            TopInsetListener(paddingTop, 2, this)
        )
        PipBroadcastManager.getInstance(this)
            .registerReceiver(loginExitReceiver, IntentFilter("LOGIN_EXIT"))
        binding.pager.adapter = shortsAdapter
        // 1 is the vertical orientation.
        binding.pager.orientation = 1
        // Keeps one page on each side laid out, so neighbouring holders exist for preloading and
        // quick swipes.
        binding.pager.offscreenPageLimit = 1
        if (pageChangeListener == null) {
            pageChangeListener = PagerDataObserver(this, 2)
            shortsAdapter.registerAdapterDataObserver(pageChangeListener!!)
        }
        binding.pager.registerOnPageChangeCallback(PagerPageCallback(this, 3))
        // A ViewPager2's first child is its internal RecyclerView; the touch listener is added
        // only once.
        val recycler = binding.pager.getChildAt(0) as? RecyclerView
        if (recycler != null) {
            pagerRecycler = recycler
            if (recyclerScrollListener == null) {
                val listener = LoadMoreTouchListener(this, 1)
                recyclerScrollListener = listener
                recycler.addOnItemTouchListener(listener)
            }
        }
        binding.closeImage.setOnClickListener(ActivityClickListener(this, 0))
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 7, true))
        binding.searchImage.setOnClickListener(ActivityClickListener(this, 1))
        // The first load needs both extras. For example, shortDetailId "42" and categoryId 7 call
        // loadShorts(7, 42), while a missing categoryId gives -1, then null, so the screen shows
        // the network error and finishes.
        if (!loadInFlight) {
            loadInFlight = true
            autoAdvance = false
            atEnd = false
            pendingAutoStart = false
            playMode = PlayMode.NORMAL
            updateAdapterHighlight()
            showLoadingShimmer(true)
            playerHelper.prepareAll()
            playerHelper.releaseSecondary()
            val shortsId = shortsIdArg
            val episodeId = if (shortsId != null) {
                startPage = 1
                firstLoad = true
                if (episodeIdArg != -1) episodeIdArg else null
            } else {
                null
            }
            if (shortsId != null && episodeId != null) {
                shortsViewModel.loadShorts(episodeId, shortsId)
            } else {
                loadInFlight = false
                pagingRequested = false
                showLoadingShimmer(false)
                com.bumptech.glide.f_2.H(this, getString(com.lorrovia.yatha.R.string.desc_network_error))
                finish()
            }
        }
        // Observers are attached after the request is issued. LiveData delivers the latest value
        // once the activity is started, so an early result is not lost.
        shortsViewModel.feedStateView.observe(this, CallbackObserver(ShortsCategoryResultObserver(this, 3), 7))
        accountViewModel.paymentStateView.observe(this, CallbackObserver(ShortsCategoryResultObserver(this, 4), 7))
        shortsViewModel.likeStateView.observe(this, CallbackObserver(ShortsCategoryResultObserver(this, 5), 7))
        shortsViewModel.followStateView.observe(this, CallbackObserver(ShortsCategoryResultObserver(this, 0), 7))
        shortsViewModel.searchStateView.observe(this, CallbackObserver(ShortsCategoryResultObserver(this, 1), 7))
        shortsViewModel.detailStateView.observe(this, CallbackObserver(ShortsCategoryResultObserver(this, 2), 7))
        // Reading the value forces the lazy helper to be created.
        viewStateLazy
    }

    /**
     * Removes the touch listener from the same recycler it was added to, clears the pending attach
     * wait and releases every player.
     */
    override fun onDestroy() {
        super.onDestroy()
        PipBroadcastManager.getInstance(this).unregisterReceiver(loginExitReceiver)
        val listener = recyclerScrollListener
        if (listener != null) {
            pagerRecycler?.removeOnItemTouchListener(listener)
            recyclerScrollListener = null
            pagerRecycler = null
            dragOffset = 0f
            pageScrolling = false
        }
        releaseAttachListener()
        playerHelper.releaseAll()
    }

    /**
     * Playback is stopped and the open interval is submitted each time the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        playerHelper.prepareAll()
        pausePlayback()
        flushWatchTime()
    }

    override fun onStart() {
        super.onStart()
        premiumIpNetworkWatcher.start()
        mainHandler.post(networkCheckTask)
    }

    /**
     * Stops both repeating tasks so nothing touches views while the screen is stopped, and stops
     * the players as bindPage does for non-playable pages.
     */
    override fun onStop() {
        premiumIpNetworkWatcher.stop()
        super.onStop()
        mainHandler.removeCallbacks(networkCheckTask)
        mainHandler.removeCallbacks(progressTick)
        releaseAttachListener()
        playerHelper.prepareAll()
        playerHelper.releaseSecondary()
    }

    /**
     * Safe to call repeatedly; with nothing pending it only clears the two fields.
     */
    fun releaseAttachListener() {
        val view = attachedView
        if (view != null) {
            val listener = attachListener
            if (listener != null) {
                view.removeOnAttachStateChangeListener(listener)
            }
        }
        attachedView = null
        attachListener = null
    }

    /**
     * Only playable neighbours inside the list are preloaded, as nulls otherwise. An empty token
     * is passed when there is no playable next page.
     */
    fun prefetchAdjacent(index: Int) {
        val prev = (index - 1).takeIf {
            it in shortsAdapter.items.indices && isPlayablePage(it)
        }?.let { shortsAdapter.getItem(it).videoUrl }

        val next = (index + 1).takeIf {
            it in shortsAdapter.items.indices && isPlayablePage(it)
        }?.let { shortsAdapter.getItem(it).videoUrl }

        val nextNet = (index + 1).takeIf {
            it in shortsAdapter.items.indices && isPlayablePage(it)
        }?.let { shortsAdapter.getItem(it).playbackToken }

        playerHelper.preloadNeighbors(prev, next, nextNet ?: "")
    }

    /**
     * Needs a parsed shorts id, a page number, no request already pending, no full load in flight
     * and firstLoad still true. A missing category id sets pagingRequested without making a
     * request.
     */
    fun loadMoreIfNeeded() {
        val videoId = shortsIdArg ?: return
        val nextPage = startPage ?: return
        if (pagingRequested || loadInFlight || !firstLoad) return
        pagingRequested = true
        val episodeId = if (episodeIdArg != -1) episodeIdArg else null
        episodeId?.let { shortsViewModel.observeFollowedShorts(it, videoId, nextPage) }
    }

    /** The page shown now: the same value as [currentIndex]. */
    var currentPosition: Int
        get() = currentIndex
        set(value) {
            currentIndex = value
        }

    /** Binds and plays the page at [position]. */
    fun playAt(position: Int) = bindPage(position)

    /** Reloads the feed around [item], as [restartFeed]. */
    fun loadInitialShort(item: ShortVideoItem) = restartFeed(item)

    /**
     * Restarts the feed from page 1 around the given item's shorts id, with the same state reset
     * as onCreate. It is skipped while a load is in flight or when the intent had no category id.
     */
    fun restartFeed(item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        val episodeId = if (episodeIdArg != -1) episodeIdArg else null
        if (episodeId != null && !loadInFlight) {
            loadInFlight = true
            autoAdvance = false
            atEnd = false
            pendingAutoStart = false
            playMode = PlayMode.NORMAL
            updateAdapterHighlight()
            showLoadingShimmer(true)
            playerHelper.prepareAll()
            playerHelper.releaseSecondary()
            startPage = 1
            firstLoad = true
            shortsViewModel.loadShorts(episodeId, shortsId)
        }
    }

    /**
     * Binds the first page once it is really ready. With no holder yet it waits for a child attach
     * and reposts itself. With a detached PlayerView it waits for the attach. Otherwise it clears
     * pendingAutoStart and binds.
     */
    fun tryAutoStart() {
        if (!pendingAutoStart) return

        val adapter = shortsAdapter
        if (adapter.items.isEmpty() || currentIndex != INITIAL_INDEX) return

        val holder = adapter.getViewHolder(INITIAL_INDEX) ?: getCurrentViewHolder()

        if (holder == null) {
            val recycler = binding.pager.getChildAt(0) as? RecyclerView ?: return
            if (scrollListener == null) {
                val listener = RecyclerScrollListener(recycler, this, 1)
                scrollListener = listener
                recycler.addOnChildAttachStateChangeListener(listener)
            }
            binding.pager.post(ActivityRunnable(this, 1))
            return
        }

        val playerView = holder.playerView
        if (!playerView.isAttachedToWindow) {
            playerView.addOnAttachStateChangeListener(ViewAttachListener2(this, 1))
            return
        }

        pendingAutoStart = false
        bindPage(INITIAL_INDEX)
    }

    /**
     * Submits the interval from watchStartTime to now for the current item. Intervals that are not
     * playable, items without a shorts id and blank start times are dropped without a request;
     * every path clears all three fields.
     */
    fun flushWatchTime() {
        val item = currentItem ?: return
        if (timeTracked != true || item.shortsId == null) {
            currentItem = null; watchStartTime = null; timeTracked = null; return
        }
        val start = watchStartTime.orEmpty()
        if (start.isBlank()) {
            currentItem = null; watchStartTime = null; timeTracked = null; return
        }
        shortsViewModel.submitFeedback(
            currentIndex,
            item,
            start,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        )
        currentItem = null
        watchStartTime = null
        timeTracked = null
    }

    /**
     * Pausing also closes the watch interval. Resuming goes through saveWatchProgress, which
     * reopens the interval before play() is called.
     */
    fun togglePlayPause() {
        val player = playerHelper.currentPlayer.player ?: return
        mainHandler.removeCallbacks(progressTick)
        if (player.isPlaying) {
            player.pause()
            pausePlayback()
            flushWatchTime()
        } else {
            saveWatchProgress(player)
            hideControls()
        }
    }

    /**
     * Starts a new interval when the current playable item differs from currentItem or is not yet
     * tracked, then always resumes the player.
     */
    fun saveWatchProgress(player: PlaybackController) {
        if (isPlayablePage(currentIndex)) {
            getItemAt(currentIndex)?.let { item ->
                if (currentItem?.id != item.id || timeTracked != true) {
                    currentItem = item; timeTracked = true
                    watchStartTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                }
            }
        }
        player.play()
    }

    /**
     * With autoAdvance and atEnd both set and 10 items, index 9 is passed as the end-of-feed
     * index; any other case passes null, which clears the mark.
     */
    fun updateAdapterHighlight() {
        val endIndex =
            if (autoAdvance && shortsAdapter.items.size > 0 &&
                currentIndex == shortsAdapter.items.size - 1 && atEnd
            ) currentIndex else null
        shortsAdapter.setEndOfFeedIndex(endIndex)
    }

    /**
     * In normal mode this submits the watch time, replaces the whole task with the home screen and
     * finishes. In immersive mode it only returns to normal mode.
     */
    fun navigateHome() {
        when (playMode) {
            PlayMode.NORMAL -> {
                flushWatchTime()
                startActivity(
                    Intent(this, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra("route_start_destination", com.lorrovia.yatha.R.id.navigation_home)
                        putExtra("skip_shorts_resume", true)
                    })
                finish()
            }

            PlayMode.IMMERSIVE -> setPlayMode(PlayMode.NORMAL)
        }
    }

    fun getItemAt(index: Int): ShortVideoItem? =
        if (index in shortsAdapter.items.indices) shortsAdapter.getItem(index) else null

    /**
     * Returns null until the pager's RecyclerView has a holder laid out for currentIndex.
     */
    fun getCurrentViewHolder(): ShortViewHolder? {
        val recyclerView = binding.pager.getChildAt(0) as? RecyclerView ?: return null
        return recyclerView.findViewHolderForAdapterPosition(currentIndex) as? ShortViewHolder
    }

    /**
     * Scales and fades the like burst in over 200 ms; the end action hands the same view to
     * FadeOutRunnable.
     */
    fun animateOverlayIn() {
        val holder = getCurrentViewHolder() ?: return
        val fx = holder.likeBurst
        fx.apply {
            alpha = 0f; scaleX = 0f; scaleY = 0f; visibility = View.VISIBLE
            animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200)
                .withEndAction(FadeOutRunnable(fx, 2)).start()
        }
    }

    /**
     * Updates the count only when toggleLike reports success: a like moves 5 to 6, and an unlike
     * floors at zero, so 0 stays 0.
     */
    fun toggleReaction(index: Int, reactionType: Int, triggerAnimation: Boolean) {
        val item = getItemAt(index) ?: return
        val prevCount = item.likeCount
        if (item.shortsId == null) {
            com.bumptech.glide.f_2.H(this, getString(com.lorrovia.yatha.R.string.desc_network_error))
            return
        }
        val success = shortsViewModel.toggleLike(index, reactionType, item)
        if (success) {
            val isLiking = reactionType == 1
            shortsAdapter.updateLikes(
                index,
                if (isLiking) prevCount + 1 else maxOf(
                    0L,
                    prevCount - 1
                ),
                isLiked = isLiking,
            )
            if (triggerAnimation) animateOverlayIn()
        }
    }

    companion object {
        /**
         * The first page, which tryAutoStart binds and currentIndex starts at.
         */
        const val INITIAL_INDEX = 0
    }

}
