/*
 * Shows a vertical pager of short videos for one profile and episode: it loads them a page at a
 * time from a view model, plays the selected page through a shared player pool, and records when
 * watching of each short starts and ends. onCreate reads the profile_id and episode_id extras and
 * asks for the first page. The shortsResult observer fills the adapter and sets pendingFirstPlay,
 * so autoStartFirstVideo binds page 0 once its view is attached. After that, each page selection
 * goes through bindPage, which reports the previous watch, plays or blocks the new short and asks
 * for more pages near the end. currentPosition, the paging flags and the watch fields are shared
 * by the click handlers, the observers and the lifecycle methods.
 */
package com.lorrovia.yatha.shorts.profile

import com.lorrovia.yatha.shorts.*
import shorts.ShortsPartnerViewModel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui2.InjectingActivity
import app.ui2.IntentFactory
import auth.LoginFlags
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityShortSearchedBinding
import detail.DetailIntentFactory
import app.dialog.LoadingDialog
import app.util.PreferencesHelper
import kotlinx.coroutines.launch
import app.shorts2.ShortVideoItem
import navigation.ProfileIntentFactory
import network.PremiumIpNetworkWatcher as ConnectivityReceiverHandler
import app.ui3.RecentDeleteConfirmationSheet
import app.shorts.ContentType
import app.shorts.PlaybackAvailability
import app.shorts.PlaybackEventListener
import app.shorts.ShortViewHolder
import app.shorts.ShortsPageAdapter
import app.shorts.ShortsPlansBottomSheet
import app.shorts.ShortsPlayerPool
import app.shorts.ShortsSessionCollector
import app.shorts.ShortsViewModel2
import app.shorts.SubscriptionPresenter
import app.viewmodel.AccountViewModel
import app.viewmodel.OtpViewModel
import app.viewmodel.PurchaseViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max

/**
 * The PlaybackEventListener overrides receive a page position. Most of them do nothing unless that
 * position equals currentPosition, so a tap on a page that is scrolling away has no effect. The
 * guest checks in the like, double-tap and share handlers run before that position check.
 */
@AndroidEntryPoint
class ShortsPartnerActivity : InjectingActivity(22),
    PlaybackEventListener {

    private val shortsViewModel: ShortsPartnerViewModel by viewModels()
    private val purchaseViewModel: PurchaseViewModel by viewModels()
    private val otpViewModel: OtpViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    /**
     * True from a first-page request until shortsResult or failureResult arrives. While it is set,
     * loadNextPage and loadInitialShort both return early.
     */
    var initialized = false
    /**
     * Set by loadNextPage. It is cleared only by the moreShortsResult or failureResult observers.
     */
    var paginationRequested = false


    private val shortsAdapter by lazy { ShortsPageAdapter(this, R.drawable.ic_arrow_right) }
    /**
     * The handlers below pause, seek and query the pool's controller.player, the one player shared
     * by all pages.
     */
    val playerManager by lazy { ShortsPlayerPool(this, true) }

    fun getAdapter(): ShortsPageAdapter = shortsAdapter
    /**
     * This is the next page to request. It is reset to 1 on each fresh load and goes up by one for
     * each non-empty page that arrives; loadNextPage does nothing while it is null.
     */
    var pageNumber: Int? = 1
    /**
     * Cleared when a page arrives empty, which ends paging for this load.
     */
    var hasMorePages = true
    /**
     * Null when the extra is absent or -1; onCreate then finishes the screen.
     */
    private val profileId by lazy { intent.getIntExtra("profile_id", -1).takeIf { it != -1 } }
    /**
     * Stays -1 when the extra is absent; every load call is skipped in that case.
     */
    val episodeId by lazy { intent.getIntExtra("episode_id", -1) }

    val loadingState by lazy { false }

    /**
     * Runs hideControlsTask and deferredStartTask on the main thread; onStop removes both.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * bindPage gives each bound short to track, and compares lastKey with keyOf(short) before it
     * shows the plans sheet.
     */
    val playbackTracker = app.shorts.ShortsItemKeyTracker()

    /**
     * Becomes true only when an empty page has ended the list; it is one of the four conditions in
     * updateCurrentPlayingIndex.
     */
    var autoPlayEnabled = false
    @JvmField var displayMode: DisplayMode = DisplayMode.NORMAL

    /**
     * Index of the page bound last. reportWatchProgress sends it, so it must still hold the old
     * page when a watch is reported.
     */
    var currentPosition = 0
    /**
     * Set by the shortsResult observer and cleared by autoStartFirstVideo once it binds page 0.
     */
    var pendingFirstPlay = false

    @Inject
    lateinit var mLoading: LoadingDialog
    /**
     * These three fields hold the open watch: the short, whether it was playable when bound, and
     * the start time. reportWatchProgress always clears all three.
     */
    private var currentShort: ShortVideoItem? = null
    private var watchStartTime: String? = null
    private var watchStarted: Boolean? = null

    /**
     * Added at most once, so repeated autoStartFirstVideo calls do not stack listeners on the
     * pager.
     */
    private var childAttachListener: RecyclerView.OnChildAttachStateChangeListener? = null
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * The player view bindPage is waiting on to attach, and the listener it added there;
     * detachPlayerListener removes the listener and clears both fields.
     */
    var playerView: PlayerView? = null
    var playerAttachListener: View.OnAttachStateChangeListener? = null

    /**
     * Set when the user drags past the last page, and cleared whenever bindPage binds any index
     * other than the last.
     */
    var atEndOfList = false

    /**
     * Adds up the scroll dy while the pager is dragged, and drops to 0 on any scroll when it is
     * not.
     */
    var seekProgress = 0f
    /**
     * True while the pager is being dragged, not when the player is paused.
     */
    var paused = false

    private var recyclerView: RecyclerView? = null
    private var recyclerScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Created in onCreate and then started in onStart and stopped in onStop, which the lifecycle
     * always calls after onCreate.
     */
    private lateinit var premiumIpNetworkWatcher: ConnectivityReceiverHandler

    val plansLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * Used by onEpisodesClick; its result is ignored.
     */
    private val episodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    private val subscriptionPresenter by lazy { SubscriptionPresenter(this) }

    enum class DisplayMode { NORMAL, IMMERSIVE }

    /**
     * Inflated on first access. The NONE mode skips locking because all access is on the main
     * thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityShortSearchedBinding.inflate(layoutInflater)
    }


    /**
     * A ViewPager2's only child is its internal RecyclerView. The holder is null while the page at
     * currentPosition is not laid out.
     */
    private fun getCurrentViewHolder(): ShortViewHolder? {
        val rv = binding.viewPager.getChildAt(0) as? RecyclerView ?: return null
        return rv.findViewHolderForAdapterPosition(currentPosition) as? ShortViewHolder
    }

    /**
     * Returns null for an out-of-range index instead of letting the adapter throw.
     */
    fun getShortAt(position: Int): ShortVideoItem? =
        if (position in 0 until shortsAdapter.items.size) shortsAdapter.getItem(position) else null

    /**
     * bindPage uses this test to choose between playing the short and blocking it.
     */
    fun isPlayable(position: Int): Boolean =
        position in 0 until shortsAdapter.items.size && shortsAdapter.isPlayable(position)

    /**
     * A logged-in user's double tap on the current playable page likes the short (direction 1) and
     * plays the burst animation; guests get the login prompt instead.
     */
    override fun onDoubleTap(position: Int) {
        if (PreferencesHelper.getUserId() > 0) {
            if (position != currentPosition || !isPlayable(position)) return
            val short = getShortAt(position) ?: return
            // An already liked short only gets the animation
            if (short.isLiked) animateIconPop() else seekVideoBy(position, 1, openShorts = true)
        } else {
            showLoginPrompt()
        }
    }

    /**
     * bindPage calls this whenever the bound index is one of the last two. For example, with 10
     * items, binding index 8 or 9 asks for the next page.
     */
    private fun loadNextPage() {
        val id = profileId ?: return
        val page = pageNumber ?: return
        // initialized is true while the first page is loading, so no further page is requested
        // until the first page arrives. paginationRequested is cleared only by the page reply
        // (ShortsPartnerResultObserver type 4), so there is at most one pending request.
        if (paginationRequested || initialized || !hasMorePages) return
        paginationRequested = true
        // The request carries the episode id, the profile id and the page number; the reply
        // observers advance the page and clear the flag.
        episodeId.takeIf { it != -1 }?.let {
            val viewModel = shortsViewModel
            viewModel.viewModelScope.launch {
                viewModel.loadMore(it, id, page)
            }
        }
    }

    /**
     * Starts a fresh list around the given short, with the same resets as onCreate, but it passes
     * the short's shortsId where onCreate passes profileId. It needs a non-null shortsId and an
     * episode id, and does nothing while a load is in flight.
     */
    internal fun loadInitialShort(short: ShortVideoItem) {
        val id = short.shortsId ?: return
        val episode = episodeId.takeIf { it != -1 } ?: return
        if (!initialized) {
            initialized = true
            autoPlayEnabled = false
            atEndOfList = false
            pendingFirstPlay = false
            displayMode = DisplayMode.NORMAL
            updateCurrentPlayingIndex()
            showShimmer(true)
            // The player is stopped so nothing plays under the shimmer while the new list loads.
            playerManager.pause()
            playerManager.stop()
            pageNumber = 1
            hasMorePages = true
            shortsViewModel.loadShorts(episode, id)
        }
    }

    /** The pager's adapter, as a property for the result observers. */
    @get:JvmName("shortsPageAdapter")
    val adapter: ShortsPageAdapter
        get() = shortsAdapter

    /** The shorts view model, for the result callbacks. */
    @JvmName("partnerShortsViewModel")
    fun getShortsViewModel(): ShortsPartnerViewModel = shortsViewModel

    /** The purchase view model, for the subscription presenter. */
    @JvmName("partnerPurchaseViewModel")
    fun getProfileViewModel(): PurchaseViewModel = purchaseViewModel

    /** The OTP view model, for the subscription presenter. */
    @JvmName("partnerOtpViewModel")
    fun getMediaViewModel(): OtpViewModel = otpViewModel

    /** The shared player pool, for the result callbacks. */
    @JvmName("partnerPlayerPool")
    fun getPlayerManager(): ShortsPlayerPool = playerManager

    /** True while the first page is loading: the same flag as [initialized]. */
    @set:JvmName("assignInitialized") var isInitialized: Boolean
        get() = initialized
        set(value) {
            initialized = value
        }

    /** Set when the first short should start playing once its page is bound. */
    var firstVideoPlayPending: Boolean
        get() = pendingFirstPlay
        set(value) {
            pendingFirstPlay = value
        }

    /** The pager's end-of-list scroll listener, cleared once it has fired. */
    var scrollListener: RecyclerView.OnScrollListener?
        get() = recyclerScrollListener
        set(value) {
            recyclerScrollListener = value
        }

    /**
     * Lets the result observers show or hide the shimmer.
     */
    fun setShimmerVisible(visible: Boolean) = showShimmer(visible)

    /** Asks the user to log in (a guest tapped something that needs an account). */
    fun redirectToLogin() = showLoginPrompt()

    /** Binds and plays the page at [position]. */
    fun playAt(position: Int) = bindPage(position)

    /**
     * Reloads the list around [item], e.g. after a purchase made its short playable; does nothing
     * while a first load is in flight.
     */
    fun requestRefreshForItem(item: ShortVideoItem) = loadInitialShort(item)

    /**
     * Binds the page at index. It ends the old watch, opens a new one, and then either stops the
     * player and may show a login or plans sheet for a blocked short, or plays the short's URL
     * into the page's player view. Each path asks for more pages when near the end.
     */
    fun bindPage(index: Int) {
        val previous = getCurrentViewHolder()
        // This report must run before currentPosition moves, because reportWatchProgress sends
        // currentPosition as the old page's index.
        if (currentPosition != index) reportWatchProgress()
        currentPosition = index
        // For example, with 10 items, binding index 9 keeps atEndOfList; any other index clears
        // it.
        if (index != shortsAdapter.items.size - 1) atEndOfList = false
        updateCurrentPlayingIndex()

        // The page view may not be laid out yet; retry once it is
        val holder = getCurrentViewHolder() ?: run {
            // Each post tries again and posts again until the holder is found.
            binding.viewPager.post { bindPage(index) }
            return
        }
        val container = holder.playerView
        val buffering = holder.loadingIndicator
        // The previous page's spinner is hidden so it cannot stay visible after the switch.
        previous?.loadingIndicator?.visibility = View.GONE
        buffering.visibility = View.GONE

        val short = shortsAdapter.getItem(index)
        val hasId = isPlayable(index)
        playbackTracker.track(short)
        // Every page change leaves immersive mode and hides the playback buttons.
        setDisplayMode(DisplayMode.NORMAL)
        hideOverlays()

        // A new watch starts only when the short or its playability changed. After onPause,
        // reportWatchProgress has nulled currentShort, so binding the same page again in onStart
        // begins a fresh start time.
        if (currentShort?.key != short.key || watchStarted != hasId) {
            currentShort = short
            watchStarted = hasId
            watchStartTime = if (hasId)
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()) else null
        }

        // A blocked short stops the shared player and clears any pending attach wait.
        if (!hasId) {
            detachPlayerListener()
            buffering.visibility = View.GONE
            playerManager.pause()
            playerManager.stop()

            // Sheets are shown only for the BLOCKED_OTHER_NETWORK state, and only before the
            // fragment state is saved, because showing a dialog fragment after that throws
            // IllegalStateException.
            if (index == currentPosition &&
                shortsAdapter.getAvailability(index) == PlaybackAvailability.BLOCKED_OTHER_NETWORK &&
                !supportFragmentManager.isStateSaved
            ) {
                if (PreferencesHelper.getUserId() == 0) {
                    // The tag lookup keeps repeated binds from stacking a second guest sheet.
                    if (supportFragmentManager.findFragmentByTag("GuestUserBottomSheet") == null)
                        RecentDeleteConfirmationSheet(
                            getString(R.string.sing_up),
                            getString(R.string.guest_bottomsheet_desc),
                        ) { showLoginPrompt() }
                            .show(supportFragmentManager, "GuestUserBottomSheet")
                } else {
                    val restriction = short.subscription
                    // The plans sheet needs a non-empty plans list and no sheet already shown. A
                    // finished purchase reloads the list through loadInitialShort.
                    if (restriction != null && restriction.plans.isNotEmpty() &&
                        playbackTracker.lastKey != app.shorts.ShortsItemKeyTracker.keyOf(short) &&
                        supportFragmentManager.findFragmentByTag("ShortsPlansBottomSheet") == null
                    ) {
                        val sheet = ShortsPlansBottomSheet()
                        sheet.arguments = bundleOf("arg_short_video_item" to short)
                        sheet.onPurchaseComplete = { loadInitialShort(short) }
                        sheet.show(supportFragmentManager, "ShortsPlansBottomSheet")
                    }
                }
            }
            if (index >= shortsAdapter.items.size - 2) loadNextPage()
        } else {
            // The player cannot attach to a detached view, so the listener waits for the attach
            // and then binds this index again.
            if (!container.isAttachedToWindow) {
                detachPlayerListener()
                buffering.visibility = View.GONE

                // Bind again once the player view is attached
                val listener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        detachPlayerListener()
                        bindPage(index)
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                }
                // These are stored so detachPlayerListener can remove the listener. Since
                // detachPlayerListener ran just above, only one wait is pending at a time.
                playerView = container
                playerAttachListener = listener
                container.addOnAttachStateChangeListener(listener)

                // The shared player is paused so the previous short does not keep playing while
                // this one waits.
                playerManager.controller.player?.pause()
                return
            }

            detachPlayerListener()
            playerManager.playUrl(short.videoUrl, container, short.playbackToken)

            // The spinner starts from the player's present state, because onStateChanged reports
            // only later changes.
            if (index == currentPosition && isPlayable(index)) {
                val p = playerManager.controller.player
                buffering.visibility = if (p != null && p.playbackState == Player.STATE_BUFFERING)
                    View.VISIBLE else View.GONE
            } else {
                buffering.visibility = View.GONE
            }

            // Each bind replaces this callback, so only the last bound page's spinner follows the
            // player. The captured index stops updates once the user has moved on.
            playerManager.controller.onStateChanged = { state: Int ->
                if (index == currentPosition && isPlayable(index)) {
                    buffering.visibility =
                        if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                }
            }

            val seekListener = object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

                // While the thumb is held, the pending hide is cancelled so the overlays stay up.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mainHandler.removeCallbacks(hideControlsTask)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The bar's progress is passed straight to seekTo, so its range is read as
                    // milliseconds.
                    playerManager.controller.player?.seekTo(seekBar.progress.toLong())
                }
            }
            holder.seekBarAboveTitle.setOnSeekBarChangeListener(seekListener)
            holder.seekBarImmersive.setOnSeekBarChangeListener(seekListener)
            // Neighbours are preloaded only after the current URL is handed to the pool.
            prefetchNeighbors(index)
            if (index >= shortsAdapter.items.size - 2) loadNextPage()
        }
    }

    /**
     * Hands the pool the previous URL, the next URL and the next thumbnail; an out-of-range or
     * unplayable neighbour gives null, and the thumbnail falls back to "". For example, at idx 0
     * of 5 items, the previous URL is null and the next values come from index 1.
     */
    fun prefetchNeighbors(idx: Int) {
        playerManager.preload(
            (idx - 1).takeIf { it in 0..<shortsAdapter.items.size && isPlayable(it) }
                ?.let { shortsAdapter.getItem(it).videoUrl },
            (idx + 1).takeIf { it in 0..<shortsAdapter.items.size && isPlayable(it) }
                ?.let { shortsAdapter.getItem(it).videoUrl },
            (idx + 1).takeIf { it in 0..<shortsAdapter.items.size && isPlayable(it) }
                ?.let { shortsAdapter.getItem(it).thumbUrl } ?: "",
        )
    }

    /**
     * Shows the end indicator only when the list is exhausted, non-empty, on its last index and
     * dragged past the end. For example, with 12 items, currentPosition 11 and both flags set, it
     * passes 11; otherwise it passes null.
     */
    fun updateCurrentPlayingIndex() {
        val showTerminal = autoPlayEnabled &&
            shortsAdapter.items.size > 0 &&
            (currentPosition == shortsAdapter.items.size - 1) && atEndOfList
        shortsAdapter.setEndIndicatorPosition(if (showTerminal) currentPosition else null)
    }

    /**
     * The immersive exit button, top bar, close button and immersive seek bar appear only in
     * IMMERSIVE mode, and the back button stays hidden there.
     */
    private fun showOverlays() {
        val holder = getCurrentViewHolder() ?: return
        holder.playPauseButton.visibility = View.VISIBLE
        holder.rewind10Button.visibility = View.VISIBLE
        holder.forward10Button.visibility = View.VISIBLE
        if (displayMode == DisplayMode.IMMERSIVE) {
            holder.immersiveExitButton?.visibility = View.VISIBLE
            binding.topBar.visibility = View.VISIBLE
            binding.closeButton.visibility = View.VISIBLE
            binding.backButton.visibility = View.GONE
            holder.seekBarImmersive?.visibility = View.VISIBLE
        }
    }

    private fun hideOverlays() {
        val holder = getCurrentViewHolder() ?: return
        holder.playPauseButton.visibility = View.GONE
        holder.rewind10Button.visibility = View.GONE
        holder.forward10Button.visibility = View.GONE
        if (displayMode == DisplayMode.IMMERSIVE) {
            hideImmersiveControls(holder)
        }
    }

    /**
     * Pausing shows the play icon and ends the watch. Resuming opens a new watch before playing
     * and hides the buttons.
     */
    private fun togglePlayback() {
        val p = playerManager.controller.player ?: return
        mainHandler.removeCallbacks(hideControlsTask)
        if (p.isPlaying) {
            p.pause()
            pauseAndShowPlayIcon()
            reportWatchProgress()
        } else {
            updatePlaybackStamp(p)
            hideOverlays()
        }
    }

    /**
     * Opens a watch for the current short if none is open, for example after a pause has reported
     * and cleared the last one. It calls play whether or not the page is playable.
     */
    private fun updatePlaybackStamp(player: Player) {
        if (isPlayable(currentPosition)) {
            val short = getShortAt(currentPosition)
            if (short != null) {
                if (currentShort?.key != short.key || watchStarted != true) {
                    currentShort = short
                    watchStarted = true
                    watchStartTime =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                }
            }
        }
        player.play()
    }

    /**
     * The flag is set before the login request is made.
     */
    private fun showLoginPrompt() {
        LoginFlags.loginPending = true
        accountViewModel.requestLogin()
    }

    /**
     * In NORMAL mode, back ends the watch and restarts MainActivity in a cleared task at the home
     * destination. In IMMERSIVE mode, back only returns to NORMAL.
     */
    private fun handleBack() {
        when (displayMode) {
            DisplayMode.NORMAL -> {
                reportWatchProgress()
                startActivity(
                    Intent(this, MainActivity::class.java)
                        .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                        .putExtra("route_start_destination", R.id.navigation_home)
                        .putExtra("skip_shorts_resume", true)
                )
                finish()
            }
            DisplayMode.IMMERSIVE -> setDisplayMode(DisplayMode.NORMAL)
        }
    }

    override fun onPlayPauseClick(position: Int) {
        if (position == currentPosition && isPlayable(position)) togglePlayback()
    }

    override fun onForwardClick(position: Int) {
        if (position != currentPosition || !isPlayable(position)) return
        val p = playerManager.controller.player ?: return
        showOverlays()
        // For example, at 55000 ms of a 60000 ms short, the target 65000 is capped to 59999. When
        // the duration is unknown (TIME_UNSET or 0), the jump is not capped.
        val duration = p.duration
        // Jump 10 s ahead, but stay just before the end when the duration is known
        var target = p.currentPosition + 10000L
        if (duration > 0 && duration != C.TIME_UNSET) {
            val limit = (duration - 1).coerceAtLeast(0L)
            if (target > limit) target = limit
        }
        p.seekTo(target)
        updatePlaybackStamp(p)
        mainHandler.removeCallbacks(hideControlsTask)
        // The buttons shown above are hidden again after one second unless another seek
        // reschedules the hide.
        mainHandler.postDelayed(hideControlsTask, 1000L)
    }

    override fun onRewindClick(position: Int) {
        if (position != currentPosition || !isPlayable(position)) return
        val p = playerManager.controller.player ?: return
        showOverlays()
        // For example, at 4000 ms the target is -6000, so the seek goes to 0.
        p.seekTo(max(0L, p.currentPosition - 10000L))
        updatePlaybackStamp(p)
        mainHandler.removeCallbacks(hideControlsTask)
        mainHandler.postDelayed(hideControlsTask, 1000L)
    }

    override fun onExitImmersiveClick(position: Int) {
        if (position == currentPosition) setDisplayMode(DisplayMode.NORMAL)
    }

    override fun onVideoTap(position: Int) {
        if (position == currentPosition && isPlayable(position)) togglePlayback()
    }

    override fun onToggleImmersive(position: Int) {
        if (position == currentPosition && isPlayable(position)) {
            setDisplayMode(
                if (displayMode == DisplayMode.IMMERSIVE) DisplayMode.NORMAL else DisplayMode.IMMERSIVE
            )
        }
    }

    /**
     * Unlike sends direction 2 and like sends direction 1, with no burst animation; unlike
     * onDoubleTap, this does not check isPlayable.
     */
    override fun onLikeClick(position: Int) {
        if (PreferencesHelper.getUserId() > 0) {
            if (position != currentPosition) return
            val short = getShortAt(position) ?: return
            seekVideoBy(position, if (short.isLiked) 2 else 1, openShorts = false)
        } else {
            showLoginPrompt()
        }
    }

    override fun onShareClick(position: Int) {
        if (PreferencesHelper.getUserId() > 0) {
            if (position == currentPosition) {
                val short = shortsAdapter.getItem(position)
                // Nothing happens when the short has no share URL; the share is tracked before
                // d_2.R is called.
                short.shortsShareUrl?.let {
                    shortsViewModel.trackShare(short)
                    d_2.R(this, it)
                }
            }
        } else {
            showLoginPrompt()
        }
    }

    /**
     * The checks run in order: current page, item present, logged in, shortsId present. Only then
     * is the save passed to the view model with its position.
     */
    override fun onSaveClick(position: Int) {
        if (position != currentPosition) return
        val short = getShortAt(position) ?: return
        if (PreferencesHelper.getUserId() == 0) {
            showLoginPrompt()
            return
        }
        if (short.shortsId == null) {
            f_2.H(
                this,
                getString(R.string.desc_network_error)
            )
            return
        }
        shortsViewModel.saveShort(position, short)
    }

    override fun onCreatorClick(position: Int) {
        if (position != currentPosition) return
        val short = shortsAdapter.getItem(position)
        startActivity(
            ProfileIntentFactory.newIntent(this, short.creatorId, short.creatorName ?: short.title, short.creatorAvatar)
        )
    }

    override fun onEpisodesClick(position: Int) {
        if (position != currentPosition) return
        val short = shortsAdapter.getItem(position)
        // Any type but 1 opens the episode list for its shortsId, with -1 when the episode id is
        // null. Type 1 opens by content type, and a null content type or contentId does nothing.
        if (short.type != 1) {
            val shortsId = short.shortsId
            if (shortsId != null) {
                val episode = short.shortsEpisodeId
                val intent = Intent(this, ShortEpisodesActivity::class.java)
                intent.putExtra("extra_shorts_id", shortsId)
                intent.putExtra("extra_shorts_episode_id", episode ?: -1)
                episodeLauncher.launch(intent)
                return
            }
            f_2.H(
                this,
                getString(R.string.desc_network_error)
            )
            return
        }
        val contentId = short.contentId ?: return
        when (shortsAdapter.getContentType(position)) {
            ContentType.MOVIE -> startActivity(DetailIntentFactory.newIntent(this, contentId))
            ContentType.SERIES -> startActivity(base.PlaylistNavigator.intent(this, contentId))
            ContentType.EPISODES ->
                startActivity(base.PlaylistNavigator.intent(this, contentId, short.linkedEpisodeId))
            null -> Unit
        }
    }

    override fun hideLoading() {
        try {
            // An exception from the dismiss is caught and ignored.
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun showLoading() {
        try {
            // The isAdded check keeps a second show from adding the same dialog again.
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies a like (direction 1) or an unlike (any other value) to the item at index. Here
     * position holds short.likeCount. The adapter changes only if updateLike returns true; for
     * example, unliking at 5 gives 4, and at 0 stays 0.
     */
    private fun seekVideoBy(index: Int, direction: Int, openShorts: Boolean) {
        val short = getShortAt(index) ?: return
        val position = short.likeCount
        if (short.shortsId == null) {
            f_2.H(
                this,
                getString(R.string.desc_network_error)
            )
            return
        }
        val apply = shortsViewModel.updateLike(index, direction, short)
        if (!apply) return
        val newPos = if (direction == 1) position + 1 else max(0L, position - 1)
        shortsAdapter.updateLike(index, newPos, direction == 1)
        if (openShorts) animateIconPop()
    }

    /**
     * The burst grows from invisible to full size over 200 ms and is then hidden.
     */
    private fun animateIconPop() {
        val icon = getCurrentViewHolder()?.likeBurst ?: return
        icon.alpha = 0f
        icon.scaleX = 0f
        icon.scaleY = 0f
        icon.visibility = View.VISIBLE
        icon.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200L)
            .withEndAction { icon.visibility = View.GONE }
            .start()
    }

    private fun showShimmer(show: Boolean) {
        if (show) {
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.shimmerLayout.startShimmer()
        } else {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
        }
    }

    /**
     * The back button is hidden here too, so in immersive mode only showOverlays brings back the
     * close button.
     */
    private fun hideImmersiveControls(holder: ShortViewHolder?) {
        holder?.immersiveExitButton?.visibility = View.GONE
        binding.topBar.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        holder?.seekBarImmersive?.visibility = View.GONE
    }

    /**
     * displayMode is set before hideOverlays runs, so entering IMMERSIVE also hides the immersive
     * controls. Any scheduled hide is cancelled.
     */
    private fun setDisplayMode(mode: DisplayMode) {
        displayMode = mode
        mainHandler.removeCallbacks(hideControlsTask)
        val holder = getCurrentViewHolder()
        binding.overlayContainer.visibility =
            if (mode == DisplayMode.IMMERSIVE) View.GONE else View.VISIBLE
        hideOverlays()
        when (mode) {
            DisplayMode.NORMAL -> {
                holder?.normalOverlays?.visibility = View.VISIBLE
                holder?.immersiveExitButton?.visibility = View.GONE
                binding.topBar.visibility = View.VISIBLE
                binding.closeButton.visibility = View.VISIBLE
                binding.backButton.visibility = View.VISIBLE
                holder?.seekBarImmersive?.visibility = View.GONE
            }
            DisplayMode.IMMERSIVE -> {
                holder?.normalOverlays?.visibility = View.GONE
                hideImmersiveControls(holder)
            }
        }
    }

    /**
     * Does not pause the player itself: togglePlayback and onPause pause it first. The hide timer
     * is cancelled, so the buttons stay up while paused.
     */
    private fun pauseAndShowPlayIcon() {
        if (!isPlayable(currentPosition) || playerManager.controller.player == null) return
        val holder = getCurrentViewHolder() ?: return
        mainHandler.removeCallbacks(hideControlsTask)
        showOverlays()
        holder.playPauseButton.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_play_circle)
        )
    }

    /**
     * Sends the open watch with start and end times only if the short was playable when bound and
     * has a shortsId. A blank start time drops the watch without sending. In every case the fields
     * are cleared, so a second call does nothing.
     */
    private fun reportWatchProgress() {
        val existing = currentShort ?: return
        if (watchStarted == true && existing.shortsId != null) {
            val start = watchStartTime ?: ""
            if (start.isBlank()) {
                currentShort = null
                watchStartTime = null
                watchStarted = null
                return
            }
            val end = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            shortsViewModel.reportWatch(currentPosition, existing, start, end)
        }
        currentShort = null
        watchStartTime = null
        watchStarted = null
    }


    /**
     * Plays page 0 once after the first list arrives. It binds only when pendingFirstPlay is set,
     * the list is non-empty and the pager is on page 0. The adapter observer, the shortsResult
     * observer and the listeners below may call it many times, but it binds only once because it
     * clears pendingFirstPlay.
     */
    fun autoStartFirstVideo() {
        if (!pendingFirstPlay || shortsAdapter.items.size == 0 || currentPosition != 0) return
        val holder = shortsAdapter.findHolder(0) ?: getCurrentViewHolder()
        if (holder != null) {
            // A holder whose player view is still detached waits for the attach event, removes its
            // listener, and then calls this method again.
            if (!holder.playerView.isAttachedToWindow) {
                holder.playerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        holder.playerView.removeOnAttachStateChangeListener(this)
                        autoStartFirstVideo()
                    }
                    override fun onViewDetachedFromWindow(v: View) {}
                })
                return
            }
            pendingFirstPlay = false
            bindPage(0)
            return
        }
        // No page view yet: wait for the pager's first child
        val rv = binding.viewPager.getChildAt(0) as? RecyclerView
        // When the pager has no RecyclerView child yet, nothing is scheduled.
        if (rv != null) {
            if (childAttachListener == null) {
                childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                        autoStartFirstVideo()
                    }

                    override fun onChildViewDetachedFromWindow(view: View) {}
                }.also {
                    rv.addOnChildAttachStateChangeListener(it)
                }
            }
            binding.viewPager.post { autoStartFirstVideo() }
        }
    }

    /**
     * Can be called any number of times; with no wait pending it only clears the fields.
     */
    private fun detachPlayerListener() {
        playerAttachListener?.let { playerView?.removeOnAttachStateChangeListener(it) }
        playerView = null
        playerAttachListener = null
    }

    /** The views and observers are set up in onCreate. */
    override fun initViews() {
    }

    /** The first page is requested in onCreate. */
    override fun initData() {
    }

    /** The page and button listeners are attached in onCreate, once the content view is set. */
    private fun initListeners() {
    }

    /**
     * The init methods are empty. Views, listeners, observers and the first request are all set up
     * below, after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initData()
        initListeners()

        setContentView(binding.root)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // When the watcher fires, every bound page is redrawn so the adapter reads each item's
        // state again.
        premiumIpNetworkWatcher = ConnectivityReceiverHandler(this) {
            shortsAdapter.notifyDataSetChanged()
        }

        // Keep the top bar below the status bar
        val initialPadding = binding.topBar.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                initialPadding + top,
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom
            )
            insets
        }

        // Observe login exit broadcast
        val filter = IntentFilter("LOGIN_EXIT")
        // A LOGIN_EXIT broadcast finishes this screen; the receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(loginExitReceiver, filter)

        // Setup ViewPager2
        with(binding.viewPager) {
            adapter = shortsAdapter
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // One page on each side stays laid out, which matches what prefetchNeighbors preloads.
            offscreenPageLimit = 1
            // A replaced list or added items may be the first data, so both events retry the first
            // play.
            if (adapterObserver == null) {
                adapterObserver = object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        autoStartFirstVideo()
                    }

                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        autoStartFirstVideo()
                    }
                }
                shortsAdapter.registerAdapterDataObserver(adapterObserver!!)
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    bindPage(position)
                }
            })
            // The internal RecyclerView is kept so onDestroy can remove the scroll listener from
            // it.
            val rv = getChildAt(0) as? RecyclerView
            rv?.let {
                this@ShortsPartnerActivity.recyclerView = it
                if (recyclerScrollListener == null) {
                    recyclerScrollListener = object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            paused = newState == RecyclerView.SCROLL_STATE_DRAGGING
                            // Dragging past the last short marks the end of the list
                            if (paused && !recyclerView.canScrollVertically(1) &&
                                currentPosition == shortsAdapter.items.size - 1
                            ) {
                                atEndOfList = true
                                updateCurrentPlayingIndex()
                            }
                        }

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            seekProgress = if (paused) seekProgress + dy else 0f
                        }
                    }.also { listener ->
                        rv.addOnScrollListener(listener)
                    }
                }
            }
        }

        // The close button runs the same path as the back button.
        binding.closeButton.setOnClickListener { binding.backButton.performClick() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })

        binding.backButton.setOnClickListener { handleBack() }

        // The first load needs both the profile and the episode id. If either is missing, the
        // flags are reset, a message is passed to f_2.H and the screen finishes.
        if (!initialized) {
            initialized = true
            autoPlayEnabled = false
            atEndOfList = false
            pendingFirstPlay = false
            displayMode = DisplayMode.NORMAL
            updateCurrentPlayingIndex()
            showShimmer(true)
            playerManager.pause()
            playerManager.stop()

            profileId?.let { id ->
                pageNumber = 1
                hasMorePages = true
                episodeId.takeIf { it != -1 }?.let { episode ->
                    shortsViewModel.loadShorts(episode, id)
                } ?: run {
                    initialized = false
                    paginationRequested = false
                    showShimmer(false)
                    f_2.H(
                        this,
                        getString(R.string.desc_network_error)
                    )
                    finish()
                }
            } ?: run {
                initialized = false
                paginationRequested = false
                showShimmer(false)
                f_2.H(
                    this,
                    getString(R.string.desc_network_error)
                )
                finish()
            }
        }

        // ViewModel observers
        val state = shortsViewModel.shortsResult
        // The first page clears initialized and sets pendingFirstPlay before autoStartFirstVideo
        // is called, so the call can bind page 0.
        state.observe(this) { items ->
            initialized = false
            showShimmer(false)
            shortsAdapter.submitItems(items)
            pendingFirstPlay = true
            autoStartFirstVideo()
        }

        val user = accountViewModel.loginEvent
        // After a login, every page is rebound so its views are redrawn.
        user.observe(this) {
            shortsAdapter.notifyDataSetChanged()
        }

        val subscription = shortsViewModel.moreShortsResult
        // An empty page ends paging and enables the end indicator. Otherwise the page number goes
        // up by one (for example, from 1 to 2) and the items are appended.
        subscription.observe(this) { items ->
            paginationRequested = false
            if (items.isEmpty()) {
                hasMorePages = false
                autoPlayEnabled = true
                updateCurrentPlayingIndex()
            } else {
                pageNumber = (pageNumber ?: 1) + 1
                shortsAdapter.appendItems(items)
            }
        }

        val event = shortsViewModel.likeResult
        event.observe(this) { message ->
            f_2.H(this, message)
        }

        val short = shortsViewModel.saveResult
        short.observe(this) { message ->
            f_2.H(this, message)
        }

        val failure = shortsViewModel.failureResult
        // Both flags are reset, so the next bind near the end can ask for the page again.
        failure.observe(this) {
            initialized = false
            paginationRequested = false
            showShimmer(false)
            f_2.H(
                this,
                getString(R.string.desc_network_error)
            )
        }

        // The replies go through the first commit's ShortsPartnerResultObserver: every page
        // (type 4, which keeps the reply's next page number), saves (type 1) and likes (type 2).
        shortsViewModel.pageEvent.observe(this, app.ui2.CallbackObserver(app.home.ShortsPartnerResultObserver(this, 4), 4))
        shortsViewModel.saveEvent.observe(this, app.ui2.CallbackObserver(app.home.ShortsPartnerResultObserver(this, 1), 1))
        shortsViewModel.likeEvent.observe(this, app.ui2.CallbackObserver(app.home.ShortsPartnerResultObserver(this, 2), 2))

        // Creates the presenter right away
        subscriptionPresenter
    }

    /**
     * The unregister and the player pool release always run; the scroll listener is removed only
     * when one was added.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginExitReceiver)

        recyclerScrollListener?.let {
            recyclerView?.removeOnScrollListener(it)
            recyclerScrollListener = null
            recyclerView = null
            seekProgress = 0f
            paused = false
        }
        detachPlayerListener()
        playerManager.releaseAll()
    }

    /**
     * Leaving the screen pauses playback and ends the open watch, so the time spent away is not
     * counted.
     */
    override fun onPause() {
        super.onPause()
        playerManager.pause()
        pauseAndShowPlayIcon()
        reportWatchProgress()
    }

    /**
     * The rebind is posted so it runs after onStart returns; it replays the current page that
     * onStop stopped.
     */
    override fun onStart() {
        super.onStart()
        premiumIpNetworkWatcher.start()
        mainHandler.post(deferredStartTask)
    }

    /**
     * Cancels both posted tasks and any attach wait, so nothing starts playing while the screen is
     * hidden.
     */
    override fun onStop() {
        premiumIpNetworkWatcher.stop()
        super.onStop()
        mainHandler.removeCallbacks(deferredStartTask)
        mainHandler.removeCallbacks(hideControlsTask)
        detachPlayerListener()
        playerManager.pause()
        playerManager.stop()
    }

    // Broadcast receiver for login exit
    private val loginExitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    // Deferred start task
    private val deferredStartTask = Runnable {
        if (shortsAdapter.items.isNotEmpty()) bindPage(currentPosition)
    }

    // Hide controls task
    val hideControlsTask = Runnable { hideOverlays() }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
