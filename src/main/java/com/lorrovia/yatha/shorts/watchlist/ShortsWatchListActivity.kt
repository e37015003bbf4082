/*
 * Shows a vertical, paged feed of short videos and plays only the page the user is on. Pages of
 * items come from ShortsViewModel, starting from the shorts id the factory yields, and are
 * appended to ShortsPageAdapter; paging continues whenever the user reaches one of the last two
 * items. bindPosition is the hub: page changes, login results, the network callback and onStart
 * all funnel into it, and it either plays the page through ShortsPlayerPool or stops playback and
 * offers a guest or plans sheet. Watch time is tracked in trackedItem, watchStartTime and
 * isTrackingActive, and flushWatchSession logs and clears them on page change, pause and back. The
 * lifecycle callbacks stop players in onStop and release them in onDestroy.
 */
package com.lorrovia.yatha.shorts.watchlist

import com.lorrovia.yatha.shorts.*
import com.lorrovia.yatha.R

import app.shorts.ShortsPlayerPool
import app.shorts.ShortsPageAdapter
import app.ui2.InjectingActivity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui2.BaseActivity
import base.PlaylistNavigator
import auth.LoginFlags
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityShortsWatchListBinding
import app.ui3.RecentDeleteConfirmationSheet as GuestUserBottomSheet
import app.util.PreferencesHelper
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import app.dialog.LoadingDialog
import app.shorts2.ShortVideoItem
import navigation.ContentNavigator
import plans.PlansNavigator
import shorts.ContentRoute
import app.shorts.PlaybackAvailability as PlaybackAccess
import shorts.ShortsActionListener
import app.shorts.ShortsPlansBottomSheet
import shorts.ShortsSession
import shorts.ShortsTracker
import app.shorts.ShortViewHolder as ShortsViewHolder
import app.shorts.ShortsViewModel
import app.viewmodel.ContentViewModel
import app.viewmodel.ProfileViewModel
import viewmodels.SessionViewModel

/**
 * The pages call back through ShortsActionListener with their adapter position, and every handler
 * below does its page work only when that position equals currentPosition.
 */
@AndroidEntryPoint
class ShortsWatchListActivity : InjectingActivity(24), ShortsActionListener {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched from the main
     * thread, which is where all the code below reads it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityShortsWatchListBinding.inflate(layoutInflater)
    }

    private val shortsViewModel: ShortsViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    private val contentViewModel: ContentViewModel by viewModels()
    private val sessionViewModel: SessionViewModel by viewModels()

    /** The purchase and OTP view models the subscription presenter works with. */
    val playbackViewModel: app.viewmodel.PurchaseViewModel by viewModels()
    val interactionViewModel: app.viewmodel.OtpViewModel by viewModels()

    /**
     * Built on first use, which happens in onCreate when it is set as the pager adapter.
     */
    private val shortsAdapter by lazy { ShortsPageAdapter(this, R.drawable.ic_arrow_right) }

    private val playerController by lazy { ShortsPlayerPool(this, true) }

    @JvmName("shortsAdapterOf") fun getShortsAdapter(): ShortsPageAdapter = shortsAdapter

    @JvmName("playerControllerOf") fun getPlayerController(): ShortsPlayerPool = playerController

    /**
     * The page number the next loadMore asks for. The first load uses 1, and each page that
     * arrives adds one (1 → 2 → 3). While it is null, requestMoreItems does nothing.
     */
    var currentPage: Int? = 1
    /**
     * Copied from the last page received; once false, requestMoreItems stops asking.
     */
    var hasMore = true
    /**
     * Guards the first load (onCreate or startPlaybackForItem) so a second one is not started
     * while one is in flight; cleared by the page and error observers.
     */
    var isLoading = false
    /**
     * Set only while a loadMore is pending, so scrolling through the last two items asks once, not
     * once per bind.
     */
    var isPaging = false
    /**
     * Stays false until a page has arrived; updateAutoPlayFlag reports an end position only when
     * it is true.
     */
    var isAutoPlayEnabled = false
    @JvmField var displayMode = DisplayMode.NORMAL
    var currentPosition = DEFAULT_POSITION
    /**
     * Set when the first page lands in an empty adapter and cleared by autoStartFirstItem once
     * page 0 is actually bound.
     */
    var pendingFirstPlay = false
    /**
     * True when the last page said there is nothing more; any bind to a position other than the
     * last item clears it.
     */
    private var reachedEnd = false

    /**
     * The one dialog behind showLoading and hideLoading; the isAdded check keeps it from being
     * added twice.
     */
    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * Null when the factory returns null or a value of zero or less; onCreate then finishes, and
     * requestMoreItems never pages.
     */
    private val initialShortId by lazy {
        (app.shorts3.ShortsWatchListFactory(this, 7)() as Int?)?.takeIf { it > 0 }
    }
    /**
     * Episode id sent with every load and page request; startPlaybackForItem uses it only when the
     * item has no shortsEpisodeId.
     */
    val defaultEpisodeId by lazy { app.shorts3.ShortsWatchListFactory(this, 9)() as Int }
    /**
     * Zero when the intent carries no extra_page_size.
     */
    val pageSize by lazy { intent.getIntExtra("extra_page_size", 0) }

    /**
     * Item whose watch session is open. It is paired with watchStartTime, a "yyyy-MM-dd HH:mm:ss"
     * string taken when timing began, and isTrackingActive: null when nothing is open, false when
     * the item was bound but not playable, true while it is being timed.
     */
    private var trackedItem: ShortVideoItem? = null
    private var watchStartTime: String? = null
    private var isTrackingActive: Boolean? = null
    /**
     * Main-looper handler that runs the delayed control hiding and the rebind posted from onStart.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * track is called on every bind; lastKey is compared with keyOf(item) before the plans sheet
     * is shown.
     */
    val watchTracker = ShortsTracker()
    /**
     * Added to the pager's RecyclerView at most once, because of the null check in
     * autoStartFirstItem.
     */
    var recyclerScrollListener: RecyclerView.OnScrollListener? = null
    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Posted 1000 ms after a seek or a seek-bar drag ends, and removed whenever controls are shown
     * again or the mode changes, so the overlays hide only after a second without input.
     */
    val controlsHideRunnable = Runnable {
        hideOverlays()
    }
    /**
     * After a successful login the current page is bound again, so a page that was blocked for a
     * guest can start playing without a swipe.
     */
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && shortsAdapter.items.isNotEmpty()) {
                bindPosition(currentPosition)
            }
        }

    /**
     * The episodes screen returns the chosen episode id; the pager moves to the first loaded item
     * with that shortsEpisodeId, and onPageSelected then binds it. If no loaded item matches, or
     * the id is missing or not positive, nothing changes.
     */
    private val episodesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val targetId = result.data?.getIntExtra("extra_shorts_episode_id", -1) ?: -1
            if (targetId <= 0) return@registerForActivityResult
            shortsAdapter.items.indexOfFirst { it.shortsEpisodeId == targetId }
                .takeIf { it >= 0 }
                ?.let { binding.viewPager.currentItem = it }
        }
    /**
     * Created lazily; the bare reference at the end of onCreate forces its creation.
     */
    private val sessionState by lazy { ShortsSession(this) }
    /**
     * These two fields belong together: the player view bindPosition is waiting on and the attach
     * listener registered on it, kept so detachAttachListener can remove that listener.
     */
    var playerView: PlayerView? = null
    var attachListener: View.OnAttachStateChangeListener? = null
    /**
     * Closes this screen when a local broadcast with action LOGIN_EXIT arrives; it is registered
     * in onCreate and unregistered in onDestroy.
     */
    private val loginExitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    /**
     * The global flag is set before the request; the loginState observer in onCreate rebinds the
     * current page when the state changes.
     */
    fun requireLogin() {
        LoginFlags.loginPending = true
        sessionViewModel.requestLogin()
    }

    /**
     * displayMode is assigned first, so the hideOverlays call below already sees the new mode and,
     * in IMMERSIVE, hides the chrome. Any pending auto-hide is cancelled so it cannot undo the new
     * layout. Views in the activity binding change even when no page holder is found; holder views
     * change only when it exists.
     */
    private fun setDisplayMode(mode: DisplayMode) {
        displayMode = mode
        mainHandler.removeCallbacks(controlsHideRunnable)
        val holder = findCurrentHolder()
        // For IMMERSIVE, takeIf keeps GONE; for NORMAL it yields null and the elvis gives VISIBLE.
        binding.headerBackground.visibility = View.GONE.takeIf { mode == DisplayMode.IMMERSIVE }
            ?: View.VISIBLE


        hideOverlays()
        when (mode) {
            DisplayMode.NORMAL -> {
                holder?.infoLayout?.visibility = View.VISIBLE
                holder?.immersiveIcon?.visibility = View.GONE
                binding.headerLayout.visibility = View.VISIBLE
                binding.btnBack.visibility = View.VISIBLE
                binding.btnEpisodes.visibility = View.VISIBLE
                holder?.immersiveSeekBar?.visibility = View.GONE

            }

            DisplayMode.IMMERSIVE -> {
                holder?.infoLayout?.visibility = View.GONE
                hideImmersiveChrome(holder)
            }
        }
    }

    /**
     * In IMMERSIVE mode, showing controls also brings back the header, back button and immersive
     * seek bar, but the episodes button stays hidden. In NORMAL mode only the three playback
     * buttons change.
     */
    private fun showControls() {
        val holder = findCurrentHolder()
        if (holder != null) {
            holder.playPauseButton.visibility = View.VISIBLE
            holder.rewindButton.visibility = View.VISIBLE
            holder.forwardButton.visibility = View.VISIBLE
            if (displayMode == DisplayMode.IMMERSIVE) {
                holder.immersiveIcon?.visibility = View.VISIBLE
                binding.headerLayout.visibility = View.VISIBLE
                binding.btnBack.visibility = View.VISIBLE
                binding.btnEpisodes.visibility = View.GONE
                holder.immersiveSeekBar?.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Hides the playback buttons and, in IMMERSIVE mode, the immersive chrome as well; NORMAL-mode
     * header views are left alone.
     */
    private fun hideOverlays() {
        val holder = findCurrentHolder()
        if (holder != null) {
            holder.playPauseButton.visibility = View.GONE
            holder.rewindButton.visibility = View.GONE
            holder.forwardButton.visibility = View.GONE
            if (displayMode == DisplayMode.IMMERSIVE) {
                hideImmersiveChrome(holder)
            }
        }
    }

    /**
     * Shared by setDisplayMode and hideOverlays. Activity-level views are hidden even when the
     * holder is null.
     */
    private fun hideImmersiveChrome(holder: ShortsViewHolder?) {
        holder?.immersiveIcon?.visibility = View.GONE
        binding.headerLayout.visibility = View.GONE
        binding.btnBack.visibility = View.GONE
        binding.btnEpisodes.visibility = View.GONE
        holder?.immersiveSeekBar?.visibility = View.GONE

    }

    fun setLoadingState(loading: Boolean) {
        if (loading) {
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.shimmerLayout.startShimmer()
        } else {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
        }
    }

    /**
     * Restarts the feed from page 1 for the item's shortsId; it is used after a plan purchase. It
     * does nothing when the item has no shortsId or a first load is already running. Players are
     * paused and stopped, and auto-play state is reset, before the request goes out.
     */
    fun startPlaybackForItem(item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        if (isLoading) return
        isLoading = true
        isAutoPlayEnabled = false
        reachedEnd = false
        pendingFirstPlay = false
        displayMode = DisplayMode.NORMAL
        updateAutoPlayFlag()
        setLoadingState(true)
        playerController.pause()
        playerController.stop()
        currentPage = 1
        hasMore = true
        shortsViewModel.loadShorts(shortsId, item.shortsEpisodeId ?: defaultEpisodeId)
    }

    /**
     * ViewPager2's child at index 0 is its internal RecyclerView. The holder is null until that
     * page has been laid out.
     */
    private fun findCurrentHolder(): ShortsViewHolder? {
        val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView ?: return null
        return recyclerView.findViewHolderForAdapterPosition(currentPosition) as? ShortsViewHolder
    }

    /**
     * Binds the page at position: ends the old page's watch session, then plays the video if
     * isPlayableAt allows it, or stops playback and may show a sheet if not. It also preloads the
     * playable neighbours, installs seek-bar and buffering hooks and pages when near the end. If
     * the view is not ready yet, binding is retried later.
     */
    fun bindPosition(position: Int) {
        val previousHolder = findCurrentHolder()
        // Flushed before currentPosition changes, so the session is logged against the page being
        // left. Rebinding the same position keeps the open session.
        if (currentPosition != position) {
            flushWatchSession()
        }
        currentPosition = position
        // Leaving the last item clears reachedEnd; for example, with 10 items, binding position 9
        // keeps it and binding position 8 clears it.
        if (position != shortsAdapter.items.size - 1) {
            reachedEnd = false
        }
        updateAutoPlayFlag()

        val holder = findCurrentHolder()

        // The holder may not be laid out yet, so binding is retried after the pager's next layout
        // pass.
        if (holder == null) {
            binding.viewPager.post { bindPosition(position) }
            return
        }

        val playerView = holder.playerView
        val progressBar = holder.bufferingView
        // Clears the spinner on the page being left, so a stale buffering state is not shown when
        // scrolling back.
        previousHolder?.bufferingView?.visibility = View.GONE
        progressBar.visibility = View.GONE

        val item = shortsAdapter.itemAt(position)
        val isPremiumProfile = isPlayableAt(position)
        watchTracker.track(item)
        setDisplayMode(DisplayMode.NORMAL)
        hideOverlays()

        // A new session opens only when the item or its playability changes. A start time is
        // recorded only when the page is playable, so rebinding the same playable item keeps its
        // original start.
        if (trackedItem?.id != item.id || isTrackingActive != isPremiumProfile) {
            trackedItem = item
            isTrackingActive = isPremiumProfile
            watchStartTime = isPremiumProfile.takeIf { it }?.let {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis())
            }
        }

        // Blocked page: any pending attach wait is dropped and the shared player is stopped. A
        // sheet is offered only for BLOCKED_OTHER_NETWORK, and only while the fragment state is
        // not saved, because showing a DialogFragment after onSaveInstanceState throws
        // IllegalStateException.
        if (!isPremiumProfile) {
            detachAttachListener()
            progressBar.visibility = View.GONE
            playerController.pause()
            playerController.stop()
            if (position == currentPosition &&
                shortsAdapter.accessAt(position) == PlaybackAccess.BLOCKED_OTHER_NETWORK &&
                !supportFragmentManager.isStateSaved
            ) {
                // A zero from PreferencesHelper.getUserId() shows the guest sheet; any other value may show the plans
                // sheet.
                if (PreferencesHelper.getUserId() == 0) {
                    // The tag lookup keeps repeated binds from stacking a second guest sheet.
                    if (supportFragmentManager.findFragmentByTag("GuestUserBottomSheet") == null) {
                        GuestUserBottomSheet(
                            getString(com.lorrovia.yatha.R.string.sing_up),
                            getString(com.lorrovia.yatha.R.string.guest_bottomsheet_desc)
                        ) {
                            requireLogin()
                        }.show(supportFragmentManager, "GuestUserBottomSheet")
                    }
                } else {
                    val planInfo = item.planInfo
                    // The plans sheet needs at least one plan, a tracker key that differs from
                    // this item's, and no plans sheet already showing.
                    if (planInfo != null && planInfo.plans.isNotEmpty() &&
                        watchTracker.lastKey != ShortsTracker.keyOf(item) &&
                        supportFragmentManager.findFragmentByTag("ShortsPlansBottomSheet") == null
                    ) {
                        val plansSheet = ShortsPlansBottomSheet()
                        plansSheet.arguments = bundleOf("arg_short_video_item" to item)
                        // A purchase reloads the feed from this item, so playback is checked again
                        // with the new access.
                        plansSheet.onPlanPurchased = { startPlaybackForItem(item) }
                        plansSheet.show(supportFragmentManager, "ShortsPlansBottomSheet")
                    }
                }
            }
            // Pages even when the page is blocked. The check hits at the last two positions; for
            // example, with 10 items, positions 8 and 9 call requestMoreItems.
            if (position >= shortsAdapter.items.size - 2) requestMoreItems()
            return
        }

        // Playback can start only once the player view is attached to the window.
        if (playerView.isAttachedToWindow) {
            detachAttachListener()
            playerController.playUrl(item.videoUrl, playerView, item.playbackExtras)
            if (position == currentPosition && isPlayableAt(position)) {
                // The spinner shows at once if the player is already buffering, because the
                // callback below fires only on later changes.
                progressBar.visibility =
                    View.VISIBLE.takeIf { playerController.currentPlayer.player?.playbackState == Player.STATE_BUFFERING }
                        ?: View.GONE
            } else {
                progressBar.visibility = View.GONE
            }
            // The captured position goes stale once the user moves on, so buffering reports for an
            // old page no longer touch its spinner.
            playerController.currentPlayer.onBufferingChanged = { isBuffering ->
                if (position == currentPosition && isPlayableAt(position)) {
                    progressBar.visibility = View.VISIBLE.takeIf { isBuffering } ?: View.GONE
                }
            }

            // Both seek bars share one listener. Progress values go straight to seekTo as
            // milliseconds, and the fromUser filter keeps programmatic progress updates from
            // seeking.
            val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) playerController.currentPlayer.player?.seekTo(progress.toLong())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mainHandler.removeCallbacks(controlsHideRunnable)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mainHandler.postDelayed(controlsHideRunnable, 1000)
                }
            }

            holder.seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
            holder.immersiveSeekBar.setOnSeekBarChangeListener(seekBarChangeListener)

            // Only neighbours that exist and are playable are preloaded; at position 0 the
            // previous URL is null.
            playerController.preload(
                previousUrl = (position - 1)
                    .takeIf { it in 0 until shortsAdapter.items.size && isPlayableAt(position - 1) }
                    ?.let { shortsAdapter.itemAt(it).videoUrl },
                nextUrl = (position + 1)
                    .takeIf { it in 0 until shortsAdapter.items.size && isPlayableAt(position + 1) }
                    ?.let { shortsAdapter.itemAt(it).videoUrl },
                currentLink = ""
            )
            if (position >= shortsAdapter.items.size - 2) requestMoreItems()
        } else {
            // The player view is not attached yet. Any earlier wait is dropped so only one attach
            // listener is ever pending.
            detachAttachListener()
            progressBar.visibility = View.GONE
            // Binding resumes once the player view is attached to the window.
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    detachAttachListener()
                    // If the user has already moved to another page, the attach event is ignored.
                    if (position == currentPosition) bindPosition(position)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            }
            // Stored so onStop, onDestroy or a later bind can remove this listener before it
            // fires.
            this.playerView = playerView
            this.attachListener = listener
            playerView.addOnAttachStateChangeListener(listener)
            // Pauses the shared player so the previous page's audio does not keep playing while
            // this page waits.
            playerController.currentPlayer.player?.pause()
        }
    }

    /**
     * If the player is playing, it is paused, the paused controls are shown and the watch session
     * is logged. Otherwise trackWatchTime starts or continues timing and resumes play. Without a
     * player the tap is ignored.
     */
    private fun togglePlayback() {
        val exoPlayer = playerController.currentPlayer.player ?: return
        mainHandler.removeCallbacks(controlsHideRunnable)
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
            pausePlayback()
            flushWatchSession()
        } else {
            trackWatchTime(exoPlayer)
            hideOverlays()
        }
    }

    /**
     * type 1 adds a reaction and any other type removes one (onLikeClick passes 2 for that). The
     * count is changed locally only when react returns true, and it never goes below zero: 5
     * becomes 6 on a like, and 0 stays 0 on an unlike.
     */
    private fun applyReaction(position: Int, type: Int, heartView: Boolean) {
        val item = getItemAt(position) ?: return
        val oldCount = item.likeCount
        if (item.shortsId == null) {
            com.bumptech.glide.f_2.H(this, getString(com.lorrovia.yatha.R.string.desc_network_error))
            return
        }
        if (shortsViewModel.react(position, type, item)) {
            val isIncrement = type == 1
            val newCount = if (isIncrement) oldCount + 1L else maxOf(0L, oldCount - 1L)
            shortsAdapter.updateLike(position, newCount, isIncrement)
            if (heartView) animateHeartIcon()
        }
    }

    /**
     * Two chained animations: 200 ms fading and growing from 0 to full size, then, after a 400 ms
     * delay, 150 ms fading out while growing to 1.2×. The view is then set to GONE, about 750 ms
     * in total.
     */
    private fun animateHeartIcon() {
        val holder = findCurrentHolder() ?: return
        val heartView = holder.heartView
        heartView.alpha = 0f
        heartView.scaleX = 0f
        heartView.scaleY = 0f
        heartView.visibility = View.VISIBLE

        heartView.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .withEndAction {
                heartView.animate()
                    .alpha(0f)
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(150)
                    .setStartDelay(400)
                    .withEndAction { heartView.visibility = View.GONE }
                    .start()
            }
            .start()
    }

    /**
     * The player itself is not paused here; this only switches the UI to its paused state. The
     * pending auto-hide is removed, so the controls stay visible until the next action.
     */
    private fun pausePlayback() {
        if (!isPlayableAt(currentPosition) || playerController.currentPlayer.player == null) return
        val holder = findCurrentHolder() ?: return
        mainHandler.removeCallbacks(controlsHideRunnable)
        showControls()
        holder.playPauseButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                com.lorrovia.yatha.R.drawable.ic_play_circle
            )
        )
    }

    /**
     * Removes the pending attach listener, if any, and forgets the pair, so a late attach cannot
     * rebind a page.
     */
    private fun detachAttachListener() {
        playerView?.let { view ->
            attachListener?.let { view.removeOnAttachStateChangeListener(it) }
        }
        playerView = null
        attachListener = null
    }

    /**
     * The rebind is posted instead of called directly, so it runs after the current lifecycle step
     * finishes.
     */
    override fun onStart() {
        super.onStart()
        premiumIpNetworkWatcher.D()
        mainHandler.post(pendingStartTask)
    }

    /**
     * Removing pendingStartTask covers a stop that comes before the posted rebind runs. Both
     * delayed tasks and any attach wait are dropped before players stop.
     */
    override fun onStop() {
        premiumIpNetworkWatcher.E()
        super.onStop()
        mainHandler.removeCallbacks(pendingStartTask)
        mainHandler.removeCallbacks(controlsHideRunnable)
        detachAttachListener()
        playerController.pause()
        playerController.stop()
    }

    /**
     * Reset on every ACTION_DOWN by the pager touch listener; savedScale holds that event's y
     * coordinate, not a scale.
     */
    var pendingRestore = false
    var savedScale = 0f
    private var innerRecyclerView: RecyclerView? = null
    private var innerScrollListener: RecyclerView.OnItemTouchListener? = null
    /**
     * Rebinds the current page when onStart runs, if anything is loaded.
     */
    private val pendingStartTask = Runnable {
        if (shortsAdapter.items.isNotEmpty()) bindPosition(currentPosition)
    }
    /**
     * Assigned in onCreate, before onStart and onStop call into it; the callback given to it
     * rebinds the current page.
     */
    private lateinit var premiumIpNetworkWatcher: d4.i_2
    /** The views and observers are set up in onCreate. */
    override fun initViews() {
    }

    /** The first page is requested in onCreate. */
    override fun initData() {
    }

    /**
     * The first load must be requested only after the pager, adapter observer and page callback
     * are in place, and the observers are attached after that request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        initStatusBar()
        initScreen()
        setContentView(binding.root)
        // The layout draws behind the system bars, so the insets listener below pushes the header
        // down by the status-bar height.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        premiumIpNetworkWatcher = d4.i_2(this) {
            if (shortsAdapter.items.isNotEmpty()) bindPosition(currentPosition)
        }
        // The original top padding is read once, so repeated inset dispatches do not add up: 16 px
        // of padding plus a 24 px bar always gives 40, never 64.
        val headerPaddingTop = binding.headerLayout.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.headerLayout.setPadding(
                binding.headerLayout.paddingLeft,
                headerPaddingTop + systemBars.top,
                binding.headerLayout.paddingRight,
                binding.headerLayout.paddingBottom
            )
            insets
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
            loginExitReceiver,
            IntentFilter("LOGIN_EXIT")
        )
        binding.viewPager.adapter = shortsAdapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // One page on each side stays bound, so neighbour holders exist for the preloads in
        // bindPosition.
        binding.viewPager.offscreenPageLimit = 1
        // When items are inserted, the first-item autoplay is tried again, since holders may
        // appear only after the insert.
        if (adapterDataObserver == null) {
            adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    autoStartFirstItem()
                }
            }
            shortsAdapter.registerAdapterDataObserver(adapterDataObserver!!)
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bindPosition(position)
            }
        })
        // The pager's first child is its internal RecyclerView.
        val innerRv = binding.viewPager.getChildAt(0) as? RecyclerView
        // The touch listener records the y of each ACTION_DOWN and returns false, so it never
        // takes a gesture from the pager.
        if (innerRv != null) {
            innerRecyclerView = innerRv
            if (innerScrollListener == null) {
                innerScrollListener = object : RecyclerView.SimpleOnItemTouchListener() {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                            savedScale = e.y
                            pendingRestore = false
                        }
                        return false
                    }
                }
                innerRv.addOnItemTouchListener(innerScrollListener!!)
            }
        }

        binding.btnBack.setOnClickListener {
            handleBack()
        }
        // System back and the on-screen back button share handleBack, so back leaves immersive
        // mode before leaving the screen.
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            })
        binding.btnEpisodes.setOnClickListener {
            if (shortsAdapter.items.isNotEmpty()) onEpisodesClick(currentPosition)
        }
        // Runs the same reset as startPlaybackForItem but uses initialShortId. Without that id
        // there is nothing to show, so the flags are cleared and the screen finishes.
        if (!isLoading) {
            isLoading = true
            isAutoPlayEnabled = false
            reachedEnd = false
            pendingFirstPlay = false
            displayMode = DisplayMode.NORMAL
            updateAutoPlayFlag()
            setLoadingState(true)
            playerController.pause()
            playerController.stop()
            val shortsId = initialShortId
            if (shortsId != null) {
                currentPage = 1
                hasMore = true
                shortsViewModel.loadShorts(shortsId, defaultEpisodeId)
            } else {
                isLoading = false
                isPaging = false
                setLoadingState(false)
                com.bumptech.glide.f_2.H(this, getString(com.lorrovia.yatha.R.string.desc_network_error))
                finish()
            }
        }
        shortsViewModel.loading.observe(this) { loadingNow ->
            if (loadingNow == true) showLoading() else hideLoading()
        }

        // A login-state change rebinds the current page, since access may have changed.
        sessionViewModel.loginState.observe(this) {
            if (shortsAdapter.items.isNotEmpty()) bindPosition(currentPosition)
        }

        // Range checks drop updates for positions the adapter does not hold.
        shortsViewModel.itemUpdated.observe(this) { position ->
            if (position in shortsAdapter.items.indices) shortsAdapter.notifyItemChanged(position)
        }

        shortsViewModel.watchListUpdated.observe(this) { position ->
            if (position in shortsAdapter.items.indices) shortsAdapter.notifyItemChanged(position)
        }

        // A page has arrived: the loading guards are cleared, hasMore and reachedEnd follow the
        // server, and the items are appended. Autoplay starts only for the first page, which it
        // detects from an adapter that was empty before the append.
        shortsViewModel.shortsPage.observe(this) { page ->
            val wasEmpty = shortsAdapter.items.isEmpty()
            isLoading = false
            isPaging = false
            setLoadingState(false)
            hasMore = page.hasMore
            // For example, currentPage 1 becomes 2 after the first page, so the next loadMore asks
            // for page 2.
            currentPage = (currentPage ?: 1) + 1
            shortsAdapter.appendItems(page.items)

            isAutoPlayEnabled = true
            reachedEnd = !page.hasMore
            updateAutoPlayFlag()
            if (wasEmpty) {
                pendingFirstPlay = true
                autoStartFirstItem()
            }
        }

        // An empty or null message falls back to the network-error string. The screen closes only
        // if nothing has loaded.
        shortsViewModel.error.observe(this) { message ->
            isLoading = false
            isPaging = false
            setLoadingState(false)
            com.bumptech.glide.f_2.H(
                this,
                if (message.isNullOrEmpty()) getString(com.lorrovia.yatha.R.string.desc_network_error) else message
            )
            if (shortsAdapter.items.isEmpty()) {
                finish()
            }
        }

        sessionState
    }

    /** Binds and plays the page at [position]. */
    fun playAt(position: Int) = bindPosition(position)

    /** Whether a drag on the last page reached the end of the feed: the same flag as reachedEnd. */
    var isAtEnd: Boolean
        get() = reachedEnd
        set(value) {
            reachedEnd = value
        }

    /** How far (px, 80dp) a drag on the last page must go up before the end-of-feed marker shows. */
    val dimensionsProvider: Lazy<Float> = lazy(LazyThreadSafetyMode.NONE) { 80f * resources.displayMetrics.density }

    /** The shorts view model, for the result handlers. */
    @JvmName("watchListShortsViewModel")
    fun getShortsViewModel(): ShortsViewModel = shortsViewModel

    /** The inflated layout, for the result handlers. */
    @JvmName("watchListBinding")
    fun getBinding(): ActivityShortsWatchListBinding = binding

    /**
     * These wrappers expose the base class's loading and message helpers under public names.
     */
    fun showProgress() = showLoading()

    fun hideProgress() = hideLoading()

    fun showErrorMessage(message: String) = showToast(message)

    /**
     * Any exception from dismiss is swallowed, so calling this when the dialog is not shown has no
     * effect.
     */
    override fun hideLoading() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun showLoading() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Undoes onCreate's registrations, drops any attach wait and releases every pooled player.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginExitReceiver)
        innerScrollListener?.let {
            innerRecyclerView?.removeOnItemTouchListener(it)
            innerScrollListener = null
            innerRecyclerView = null
            savedScale = 0f
            pendingRestore = false
        }
        detachAttachListener()
        playerController.releaseAll()
    }

    /**
     * Pausing ends the open watch session, so logged time stops at the pause.
     */
    override fun onPause() {
        super.onPause()
        playerController.pause()
        pausePlayback()
        flushWatchSession()
    }

    override fun onExitImmersiveClick(position: Int) {
        if (position != currentPosition) return
        setDisplayMode(DisplayMode.NORMAL)
    }

    override fun onContentInfoClick(position: Int) {
        if (position != currentPosition) return
        val item = shortsAdapter.itemAt(position)
        startActivity(
            ContentNavigator.detailsIntent(
                this,
                item.contentId,
                item.contentTitle ?: item.title,
                item.contentThumbnail
            )
        )
    }

    override fun onVideoTap(position: Int) {
        if (position != currentPosition || !isPlayableAt(position)) return
        togglePlayback()
    }

    override fun onPlayPauseClick(position: Int) {
        if (position != currentPosition || !isPlayableAt(position)) return
        togglePlayback()
    }

    /**
     * Switches between NORMAL and IMMERSIVE; it works only on the current, playable page.
     */
    override fun onImmersiveToggle(position: Int) {
        if (position != currentPosition || !isPlayableAt(position)) return
        setDisplayMode(
            DisplayMode.IMMERSIVE.takeIf { displayMode == DisplayMode.NORMAL }
                ?: DisplayMode.NORMAL
        )
    }

    /**
     * Guests are sent to login. For a logged-in user, the share is tracked and sent only when the
     * item has a shareLink; otherwise nothing happens.
     */
    override fun onShareClick(position: Int) {
        if (PreferencesHelper.getUserId() > 0) {
            if (position == currentPosition) {
                val item = shortsAdapter.itemAt(position)
                item.shareLink?.let {
                    shortsViewModel.trackShare(item)
                    com.bumptech.glide.d_2.R(this, it)
                }
            }

        } else {
            requireLogin()
        }
    }

    /**
     * Guests go to login before the id check. An item without shortsId shows the network-error
     * text instead of changing the watch list.
     */
    override fun onWatchListClick(position: Int) {
        if (position != currentPosition) return
        val item = getItemAt(position) ?: return
        if (PreferencesHelper.getUserId() == 0) {
            requireLogin()
            return
        }
        if (item.shortsId == null) {
            com.bumptech.glide.f_2.H(this, getString(com.lorrovia.yatha.R.string.desc_network_error))
            return
        }
        shortsViewModel.toggleWatchList(position, item)
    }

    /**
     * Skips 10 s ahead, but not past the last millisecond when the duration is known. For example,
     * at 25 000 ms in a 30 000 ms video the target 35 000 becomes 29 999. C.TIME_UNSET or a zero
     * duration means no clamping.
     */
    override fun onForwardClick(position: Int) {
        if (position != currentPosition || !isPlayableAt(position)) return
        playerController.currentPlayer.player?.let { exoPlayer ->
            showControls()
            val duration = exoPlayer.duration
            var target = exoPlayer.currentPosition + 10_000L
            if (duration > 0L && duration != C.TIME_UNSET) {
                target = target.coerceAtMost((duration - 1L).coerceAtLeast(0L))
            }
            exoPlayer.seekTo(target)
            // The seek also starts playback and session timing, then schedules the controls to
            // hide after one second.
            trackWatchTime(exoPlayer)
            mainHandler.removeCallbacks(controlsHideRunnable)
            mainHandler.postDelayed(controlsHideRunnable, 1000)

        }
    }

    /**
     * Skips back 10 s with a floor of zero: 4 000 ms gives −6 000, which becomes 0.
     */
    override fun onRewindClick(position: Int) {
        if (position != currentPosition || !isPlayableAt(position)) return
        playerController.currentPlayer.player?.let { exoPlayer ->
            showControls()
            val target = exoPlayer.currentPosition - 10_000L
            exoPlayer.seekTo(if (target < 0L) 0L else target)
            trackWatchTime(exoPlayer)
            mainHandler.removeCallbacks(controlsHideRunnable)
            mainHandler.postDelayed(controlsHideRunnable, 1000)

        }

    }

    /**
     * Guests go to login. For a liked item type 2 is sent, otherwise 1, and no heart is animated.
     */
    override fun onLikeClick(position: Int) {
        if (PreferencesHelper.getUserId() > 0) {
            if (position == currentPosition) getItemAt(position)?.let { item: ShortVideoItem ->
                applyReaction(position, if (item.isLiked) 2 else 1, false)
            }
        } else {
            requireLogin()
        }
    }

    /**
     * contentType 1 opens a linked screen chosen by the adapter's route for the page, and a null
     * route does nothing. Any other content type opens the episodes screen for a result, sending
     * −1 when the item has no episodeId.
     */
    override fun onEpisodesClick(position: Int) {
        if (position != currentPosition) return
        val item = shortsAdapter.itemAt(position)
        if (item.contentType == 1) {
            val targetId = item.linkedContentId ?: return
            when (shortsAdapter.routeAt(position)) {
                ContentRoute.PLANS -> startActivity(PlansNavigator.intent(this, targetId))

                ContentRoute.PLAYLIST -> startActivity(PlaylistNavigator.intent(this, targetId))

                ContentRoute.LIBRARY -> startActivity(
                    PlaylistNavigator.intent(this, targetId, item.libraryMagnetUrl)
                )

                null -> Unit
            }
        } else {
            val shortsId = item.shortsId
            if (shortsId == null) {
                com.bumptech.glide.f_2.H(this, getString(com.lorrovia.yatha.R.string.desc_network_error))
                return
            }
            val selectedEpisodeId = item.episodeId
            val intent = Intent(this, ShortEpisodesActivity::class.java)
            intent.putExtra("extra_shorts_id", shortsId)
            intent.putExtra("extra_shorts_episode_id", selectedEpisodeId ?: -1)
            episodesLauncher.launch(intent)
        }
    }

    /**
     * Asks for the next page only with an initial id, a known page number, no load in flight and
     * more pages to come. isPaging stays set until the page or error observer clears it.
     */
    private fun requestMoreItems() {
        val sId = initialShortId ?: return
        val page = currentPage ?: return
        if (isPaging || isLoading || !hasMore) return
        isPaging = true
        shortsViewModel.loadMore(sId, defaultEpisodeId, page)
    }

    /**
     * In NORMAL mode the session is logged and the main screen is started on its home destination
     * as a fresh task. skip_shorts_resume tells it not to reopen shorts. In IMMERSIVE mode back
     * only returns to NORMAL.
     */
    private fun handleBack() {
        when (displayMode) {
            DisplayMode.NORMAL -> {
                flushWatchSession()
                startActivity(
                    Intent(this, MainActivity::class.java)
                        .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                        .putExtra(
                            "route_start_destination",
                            com.lorrovia.yatha.R.id.navigation_home
                        )
                        .putExtra("skip_shorts_resume", true)
                )
                finish()
            }

            DisplayMode.IMMERSIVE -> setDisplayMode(DisplayMode.NORMAL)
        }
    }

    /**
     * The adapter gets currentPosition only while on the last item, with autoplay enabled and the
     * end reached, and null otherwise. With 10 items at position 9 and reachedEnd true it gets 9;
     * at position 8 it gets null.
     */
    fun updateAutoPlayFlag() {
        shortsAdapter.setEndPosition(currentPosition
            .takeIf {
                isAutoPlayEnabled && shortsAdapter.items.isNotEmpty() &&
                        currentPosition == shortsAdapter.items.size - 1 && reachedEnd
            })
    }

    /**
     * Binds page 0 once its player view is attached. There are three fallbacks: wait for the
     * attach event, retry on each scroll, and retry on the next pager message. It does nothing
     * unless a first play is pending and the user is still on page 0.
     */
    fun autoStartFirstItem() {
        if (!pendingFirstPlay ||
            shortsAdapter.items.isEmpty() ||
            currentPosition != 0
        ) return

        // Uses the adapter's holder for page 0, or falls back to the pager's current holder.
        val firstHolder = shortsAdapter.holderAt(0) ?: findCurrentHolder()
        if (firstHolder != null) {
            if (!firstHolder.playerView.isAttachedToWindow) {
                // A one-shot listener removes itself before retrying, so it can fire only once.
                firstHolder.playerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.removeOnAttachStateChangeListener(this)
                        autoStartFirstItem()
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                })
                return
            }
            pendingFirstPlay = false
            bindPosition(0)
            return
        }

        // No holder yet: retries come from scroll events and a posted call. Each posted call that
        // still finds nothing posts another, until page 0 binds or pendingFirstPlay is cleared.
        val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView ?: return
        if (recyclerScrollListener == null) {
            recyclerScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    autoStartFirstItem()
                }
            }
            recyclerView.addOnScrollListener(recyclerScrollListener!!)
        }

        binding.viewPager.post { autoStartFirstItem() }
    }

    /**
     * Guests go to login. A liked item only replays the heart, so a double tap never removes a
     * like; otherwise a like is sent with the heart animation.
     */
    override fun onDoubleTap(position: Int) {
        if (PreferencesHelper.getUserId() > 0) {
            if (position != currentPosition || !isPlayableAt(position)) return
            val item = getItemAt(position) ?: return
            if (item.isLiked) {
                animateHeartIcon()
            } else {
                applyReaction(position, 1, true)
            }
        } else {
            requireLogin()
        }

    }

    /**
     * Opens a timed session if the current page is playable and is not already being timed, then
     * always resumes the player. The check comes before play, so the recorded start is at or
     * before playback begins.
     */
    private fun trackWatchTime(exoPlayer: ExoPlayer) {
        if (isPlayableAt(currentPosition)) {
            val item = getItemAt(currentPosition)
            if (item != null) {
                if (trackedItem?.id != item.id || isTrackingActive != true) {
                    trackedItem = item
                    isTrackingActive = true
                    watchStartTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        .format(System.currentTimeMillis())
                }
            }
        }
        exoPlayer.play()
    }

    /**
     * Logs a session only when it is active, has a shortsId and has a non-blank start time. The
     * end time is taken now. Every path clears all three tracking fields, so a session can never
     * be logged twice.
     */
    private fun flushWatchSession() {
        val item = trackedItem ?: return
        if (isTrackingActive != true || item.shortsId == null) {
            trackedItem = null
            watchStartTime = null
            isTrackingActive = null
            return
        }
        val startedAt = watchStartTime.orEmpty()
        if (startedAt.isBlank()) {
            trackedItem = null
            watchStartTime = null
            isTrackingActive = null
            return
        }
        val endedAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            .format(System.currentTimeMillis())
        // Logged against currentPosition; bindPosition calls this before updating currentPosition,
        // so that is the page being left.
        shortsViewModel.logWatchSession(currentPosition, item, startedAt, endedAt)
        trackedItem = null
        watchStartTime = null
        isTrackingActive = null
    }

    /**
     * The bounds check runs first, so the adapter is never asked about a position it does not
     * have.
     */
    fun isPlayableAt(position: Int): Boolean {
        return position in 0 until shortsAdapter.items.size && shortsAdapter.isPlayable(position)
    }

    /**
     * Returns null for positions outside the loaded items instead of reading the adapter.
     */
    fun getItemAt(position: Int): ShortVideoItem? {
        return position.takeIf { it in 0 until shortsAdapter.items.size }?.let(shortsAdapter::itemAt)
    }

    enum class DisplayMode {
        NORMAL,
        IMMERSIVE,
    }

    companion object {
        /**
         * The feed starts on the first page.
         */
        private const val DEFAULT_POSITION = 0

    }
}
