/*
 * Runs a vertical, swipeable feed of short videos: one ViewPager2 page per item from
 * ShortsPageAdapter, with a single ShortsPlayerPool that plays only the selected page.
 * onPageSelected is the hub. It records the position and then plays the page, waits for its view
 * or withholds playback, opening a sign-up or plans sheet for blocked items, and it can request
 * the next page near the end. A watch session lives in tempHistoryItem, tempStartStamp and
 * tempIsShortPlaying. It is opened on selection or play and closed by saveProgressIfNeeded on page
 * change, pause, back or lifecycle pause. Page buttons call back through ShortActionListener and
 * mostly act only on the current position, while LiveData observers, result launchers and a local
 * broadcast receiver feed results back into this screen.
 */
package com.lorrovia.yatha.shorts.details

import com.lorrovia.yatha.shorts.*

import app.shorts.ShortsPlayerPool
import app.shorts.ShortsPageAdapter
import app.ui2.InjectingActivity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.activity.result.contract.ActivityResultContracts
import app.shorts.callbacks.CallbackDispatcher
import app.shorts.receivers.DispatchReceiver
import androidx.fragment.app.ScreenBackCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.Player as h0_2
import app.ui3.RecentDeleteConfirmationSheet as GuestUserBottomSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import app.ui2.BaseActivity
import common.PurchaseIntents
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityShortDetailsBinding
import app.dialog.LoadingDialog
import app.util.PreferencesHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import app.shorts2.ShortVideoItem
import series.SeriesIntents
import shortdetails.DetailsClickListeners
import shortdetails.DetailsObservers
import app.shorts.details.ShortDetailsProvider as DetailsProviders
import app.shorts.details.ShortDetailsResultHandler as DetailsResultCallbacks
import shortdetails.DetailsRunnables
import shorts.FirstItemAttachListener
import app.shorts.RecyclerScrollListener as PagerChildAttachListener
import app.shorts.LoadMoreTouchListener as PagerScrollListener
import shorts.PaymentType
import shorts.PlayerAttachListener
import shorts.ShortActionListener
import app.shorts.PlaybackAvailability as ShortAvailability
import shorts.ShortDetailsViewModel
import shorts.ShortSeekBarListener
import app.shorts.ShortViewHolder
import app.shorts.BufferingCallback
import shorts.ShortViewTracker
import shorts.ShortsAdLoader
import app.shorts.ShortsPlansBottomSheet
import subscription.SubscriptionIntents
import app.viewmodel.AccountViewModel
import viewmodel.NetworkViewModel
import viewmodel.PlaybackViewModel
import viewmodel.SessionViewModel

/**
 * Each page's buttons report their adapter position through ShortActionListener; Hilt injects
 * loadingDialog before onCreate's body runs.
 */
@AndroidEntryPoint
class ShortDetailsActivity : InjectingActivity(18), ShortActionListener {
    /**
     * NORMAL shows the top bar, back and notify buttons, binding.cl and the page's normal
     * overlays; IMMERSIVE hides them, and back in IMMERSIVE returns to NORMAL instead of leaving.
     */
    enum class ScreenMode { NORMAL, IMMERSIVE }

    /**
     * Unsynchronized lazy, so it must be touched on the main thread only; onCreate inflates it on
     * first use just before setContentView.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityShortDetailsBinding.inflate(layoutInflater) }
    val detailsViewModel: ShortDetailsViewModel by viewModels()
    val sessionViewModel: SessionViewModel by viewModels()
    val playbackViewModel: PlaybackViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val networkViewModel: NetworkViewModel by viewModels()

    /**
     * The JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getPagerAdapter() declared below.
     */
    @get:JvmName("pagerAdapterValue")
    val pagerAdapter by lazy { ShortsPageAdapter(this, R.drawable.ic_arrow_right) }
    /**
     * One pool for all pages: playUrl binds its player to whichever page's PlayerView is current,
     * and pause/stop act on that shared player.
     */
    val playerManager by lazy { ShortsPlayerPool(this, true) }

    fun getPagerAdapter(): ShortsPageAdapter = pagerAdapter
    /**
     * Passed as the cursor to loadMore; also read and written through sourceId.
     */
    var nextCursor: String? = null
    /**
     * Pagination is requested only while this is true; also reachable through canLoadMore.
     */
    var hasMorePages: Boolean = true
    /**
     * JvmField exposes it as a plain field with no getter or setter.
     */
    @JvmField var screenMode = ScreenMode.NORMAL
    /**
     * Adapter index of the selected page. getCurrentPageHolder and most click handlers compare
     * against it, so it must be updated before a page's views are looked up.
     */
    var currentPosition: Int = 0
    /**
     * A null from the provider becomes an empty string before it reaches loadShorts.
     */
    val initialShortsId by lazy { (DetailsProviders(this, 10)() as String?).orEmpty() }
    val initialEpisodeId by lazy { (DetailsProviders(this, 11)() as String?).orEmpty() }

    @Inject
    lateinit var loadingDialog: LoadingDialog

    /**
     * Only feeds updateLoopState in the code shown; every load resets it to false.
     */
    var autoAdvanceEnabled: Boolean = false
    /**
     * Set just before loadMore so a second request is not sent while one is outstanding.
     */
    var isPaginating: Boolean = false
    /**
     * Guards the load in onCreate and reloadFromItem, so each runs its load only while this is
     * false and sets it on entry.
     */
    var hasLoadedInitial: Boolean = false
    /**
     * autoPlayFirstItem proceeds only while this is true and clears it right before playing page
     * 0.
     */
    var pendingFirstItemPlay: Boolean = false
    /**
     * Records the item last shown; its lastKey is compared with keyOf(item) before a plans sheet
     * is offered.
     */
    val creator = ShortViewTracker()
    /**
     * Item of the open watch session; null means no session is open.
     */
    var tempHistoryItem: ShortVideoItem? = null
    /**
     * Start time of the session in yyyy-MM-dd HH:mm:ss; null when the item was not playable.
     */
    var tempStartStamp: String? = null
    /**
     * true for a session on a playable item, false for one on a blocked item, null when none is
     * open; only true sessions are saved.
     */
    var tempIsShortPlaying: Boolean? = null
    /**
     * Added at most once, to the pager's inner RecyclerView, when page 0 has no view holder yet.
     */
    var pageChangeCallback: PagerChildAttachListener? = null
    /**
     * Created and handed to the adapter once, guarded by the null check in onCreate.
     */
    var viewHolderImpressionListener: AutoPlayObserver? = null
    /**
     * Cleared whenever selection leaves the last index; together with autoAdvanceEnabled it lets
     * the last page loop.
     */
    var isAtEnd: Boolean = false
    /**
     * Main-looper handler, so every posted runnable and delayed update runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted in onStart and removed in onStop, so it cannot fire after the screen stops.
     */
    val resumePlaybackRunnable = ResumePlaybackRunnable(this, 15)
    /**
     * Removed and re-posted 1000 ms after each seek; removed on pause, mode change and onStop so
     * at most one instance is pending.
     */
    val progressUpdater = DetailsRunnables(this, 0)

    /**
     * Registered as field initializers because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    val loginResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DetailsResultCallbacks(this, 1))
    /**
     * Launches the episodes list; its result goes to DetailsResultCallbacks with case 0.
     */
    val episodesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DetailsResultCallbacks(this, 0))

    /**
     * Lazy; the bare reference at the end of onCreate forces its creation there.
     */
    val adLoader by lazy { ShortsAdLoader(this) }

    /**
     * Listens for the local "LOGIN_EXIT" broadcast; registered in onCreate and unregistered in
     * onDestroy.
     */
    val loginExitReceiver = DispatchReceiver(this, 8)

    /**
     * lateinit, assigned in onCreate; its D and E are called from onStart and onStop, and any use
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var premiumIpNetworkWatcher: d4.i_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window flags, bar style and background are applied before setContentView attaches the
        // layout.
        applyWindowFlags()
        applySystemBarStyle()
        applyWindowBackground()
        setContentView(binding.root)

        // Drawing behind the system bars is what makes the inset listener below necessary.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        premiumIpNetworkWatcher = d4.i_2(this, DetailsProviders(this, 0))

        // Keep the top bar below the status bar
        val basePaddingTop = binding.topBar.paddingTop
        // basePaddingTop is captured once, so repeated inset dispatches do not stack: base 16 and
        // status bar 24 give 40 every time, not 64 on the second pass.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusInsetTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            binding.topBar.updatePadding(top = basePaddingTop + statusInsetTop)
            // Returned unconsumed so child views still receive the insets.
            insets
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(loginExitReceiver, IntentFilter("LOGIN_EXIT"))

        // Initialize ViewPager2
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps one page bound on each side, so neighbouring holders usually exist when a swipe
        // settles.
        binding.viewPager.offscreenPageLimit = 1
        // The null check makes the adapter registration happen only once even if this code runs
        // again.
        if (viewHolderImpressionListener == null) {
            viewHolderImpressionListener = AutoPlayObserver(this, 3)
            pagerAdapter.n(viewHolderImpressionListener!!)
        }

        // Page change callback
        binding.viewPager.registerOnPageChangeCallback(CallbackDispatcher(this, 4))
        // Scroll listener on the pager's inner RecyclerView
        val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
        // ViewPager2's first child is its internal RecyclerView; if the cast fails, the touch
        // listener is simply not installed.
        recyclerView?.let { rv ->
            pagerRecycler = rv
            // Installs the touch listener only once; onDestroy removes it using the stored
            // references.
            if (vpScrollListener == null) {
                val listener = PagerScrollListener(this, 2)
                vpScrollListener = listener
                rv.addOnItemTouchListener(listener)
            }
        }

        // Back button
        binding.btnBack.setOnClickListener(DetailsClickListeners(this, 0))
        // Bound to this activity's lifecycle, so the callback is dropped automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 8, true))
        binding.newBtnNotify.setOnClickListener(DetailsClickListeners(this, 1))

        // Initial load: resets playback and loop state, shows the shimmer and stops the pool
        // before the first request.
        if (!hasLoadedInitial) {
            hasLoadedInitial = true

            autoAdvanceEnabled = false
            isAtEnd = false
            pendingFirstItemPlay = false

            screenMode = ScreenMode.NORMAL
            updateLoopState()
            setShimmerVisible(true)
            // Pause comes before stop so any playing media halts before the player is reset.
            playerManager.pause()
            playerManager.stop()

            detailsViewModel.loadShorts(initialShortsId, initialEpisodeId)
        }

        // All observers are bound to this activity's lifecycle and receive events only while it is
        // at least STARTED.
        detailsViewModel.shortsEvent.observe(this, DetailsObservers(this, 3))
        accountViewModel.loginEvent.observe(this, DetailsObservers(this, 4))
        detailsViewModel.errorEvent.observe(this, DetailsObservers(this, 2))
        detailsViewModel.favoriteEvent.observe(this, DetailsObservers(this, 0))
        detailsViewModel.shareEvent.observe(this, DetailsObservers(this, 5))
        detailsViewModel.messageEvent.observe(this, DetailsObservers(this, 1))

        // Touching the lazy property builds the ad loader at the end of setup.
        adLoader
    }

    /**
     * Plays page 0 once its views exist. It exits unless a play is pending, the list is non-empty
     * and page 0 is selected. The holder comes from the adapter, then the RecyclerView. If neither
     * has it, a child-attach listener is added once and a retry is posted, and the method returns
     * with pendingFirstItemPlay still set.
     */
    fun autoPlayFirstItem() {
        if (!pendingFirstItemPlay || pagerAdapter.items.isEmpty() || currentPosition != 0) return

        val holder = pagerAdapter.getHolder(0)
            ?: getCurrentPageHolder() ?: run {
                val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
                if (recyclerView != null) {
                    if (pageChangeCallback == null) {
                        pageChangeCallback = PagerChildAttachListener(recyclerView, this, 2)
                        recyclerView.addOnChildAttachStateChangeListener(pageChangeCallback!!)
                    }
                    binding.viewPager.post(DetailsRunnables(this, 1))
                }
                return
            }

        val player = holder.playerView
        // The holder exists but its PlayerView is not in a window yet, so the retry waits for
        // attachment and the flag stays set.
        if (!player.isAttachedToWindow) {
            player.addOnAttachStateChangeListener(FirstItemAttachListener(this, 2))
            return
        }

        // Cleared before onPageSelected so a later attach or posted retry does not start page 0 a
        // second time.
        pendingFirstItemPlay = false
        onPageSelected(position = 0)
    }

    /**
     * In IMMERSIVE back only leaves immersive mode; in NORMAL it closes the session and returns to
     * MainActivity on the home destination.
     */
    fun handleBack() {
        when (screenMode) {
            ScreenMode.IMMERSIVE -> setScreenMode(ScreenMode.NORMAL)
            ScreenMode.NORMAL -> {
                saveProgressIfNeeded()
                val returnIntent = Intent(this, MainActivity::class.java).apply {
                    // Clearing the task means MainActivity starts fresh and this screen is not
                    // left underneath it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("route_start_destination", R.id.navigation_home)
                    putExtra("skip_shorts_resume", true)
                }
                startActivity(returnIntent)
                finish()
            }

        }
    }

    /**
     * The global pending flag is set before the view model starts the login flow.
     */
    fun requestLogin() {
        auth.LoginFlags.loginPending = true
        accountViewModel.requestLogin()
    }

    fun setShimmerVisible(visible: Boolean) {
        if (visible) {
            binding.shimmerContainer.visibility = View.VISIBLE
            binding.shimmerContainer.startShimmer()
        } else {
            binding.shimmerContainer.stopShimmer()
            binding.shimmerContainer.visibility = View.GONE
        }
    }

    // Preload the neighbouring items
    fun updateAdjacentInfo(position: Int) {
        // Each neighbour is used only when it is in range and playable; at position 0 of 3, prev
        // is null and next comes from index 1 if playable. A missing thumbnail is passed as an
        // empty string.
        val prevName = if (position - 1 >= 0 && position - 1 < pagerAdapter.items.size && isItemAvailable(position - 1)) pagerAdapter.getItem(position - 1).videoUrl else null
        val nextName = if (position + 1 >= 0 && position + 1 < pagerAdapter.items.size && isItemAvailable(position + 1)) pagerAdapter.getItem(position + 1).videoUrl else null
        val nextThumbnail = if (position + 1 >= 0 && position + 1 < pagerAdapter.items.size && isItemAvailable(position + 1)) pagerAdapter.getItem(position + 1).thumbUrl else null
        playerManager.preload(prevName, nextName, nextThumbnail ?: "")
    }

    /**
     * Fades and scales the heart in over 200 ms and then fades it out over 100 ms; it stays
     * VISIBLE at alpha 0, and no holder means no animation.
     */
    fun playLikeAnimation() {
        val holder = getCurrentPageHolder() ?: return
        holder.likeBurst.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
                .withEndAction {
                    animate().alpha(0f).setDuration(100).start()
                }
                .start()
        }
    }

    /**
     * Does not pause the player itself; togglePlayback and onPause pause first, and this only
     * cancels progress updates, shows the controls and sets the play icon. It returns early for an
     * unplayable item, no player, or no holder.
     */
    fun stopPlayback() {
        if (!isItemAvailable(currentPosition)) return
        playerManager.controller.player ?: return
        val holder = getCurrentPageHolder() ?: return
        mainHandler.removeCallbacks(progressUpdater)
        showControls()
        holder.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_circle))
    }

    /**
     * Opens a session only if the item changed or was not marked as playing; otherwise the
     * original start stamp is kept. Resuming after a seek on the same item therefore does not
     * restart the session. The player is played in every case.
     */
    fun saveProgress(playerView: h0_2) {
        if (isItemAvailable(currentPosition)) {
            getItemAt(currentPosition)?.let { item ->
                if (tempHistoryItem?.id != item.id || tempIsShortPlaying != true) {
                    tempHistoryItem = item
                    tempIsShortPlaying = true
                    tempStartStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                }
            }
        }
        playerView.play()
    }

    /**
     * Returns at once while hasLoadedInitial is set; otherwise it repeats onCreate's reset and
     * loads the feed around the item's ids, and null ids stay null.
     */
    fun reloadFromItem(item: ShortVideoItem) {
        if (hasLoadedInitial) return
        hasLoadedInitial = true
        autoAdvanceEnabled = false
        isAtEnd = false
        pendingFirstItemPlay = false
        screenMode = ScreenMode.NORMAL
        updateLoopState()
        setShimmerVisible(true)
        playerManager.pause()
        playerManager.stop()
        detailsViewModel.loadShorts(item.shortsId?.toString(), item.shortsEpisodeId?.toString())
    }

    /**
     * Taps on a page other than the selected one, or on an unplayable item, are ignored.
     */
    override fun onPlayPauseClick(position: Int) {
        if (position == currentPosition && isItemAvailable(position)) {
            togglePlayback()
        }
    }

    override fun onVideoClick(position: Int) {
        if (position == currentPosition && isItemAvailable(position)) {
            togglePlayback()
        }
    }

    override fun onSeekForwardClick(position: Int) {
        if (position == currentPosition && isItemAvailable(position)) {
            val player = playerManager.controller.player
            if (player != null) {
                showControls()
                // The target is G() plus 10000, capped at K() - 1 when K() is set and positive.
                // With a duration of 60000 and a position of 55000, the seek goes to 59999, not 65000. Otherwise there
                // is no cap.
                val newPosition = player.currentPosition + 10000
                val maxDuration = if (player.duration > 0 && player.duration != C.TIME_UNSET)
                    max(0L, player.duration - 1)
                else
                    Long.MAX_VALUE
                player.seekTo(if (newPosition > maxDuration) maxDuration else newPosition)
                // saveProgress also calls play(), so seeking always resumes playback.
                saveProgress(player)
                mainHandler.removeCallbacks(progressUpdater)
                // Removing before posting keeps a single pending update, which fires one second
                // after the last seek.
                mainHandler.postDelayed(progressUpdater, 1000)
            }
        }
    }

    override fun onSeekBackwardClick(position: Int) {
        if (position == currentPosition && isItemAvailable(position)) {
            val player = playerManager.controller.player
            if (player != null) {
                showControls()
                // Clamped at zero. A position of 4000 seeks to 0.
                val newPosition = max(0L, player.currentPosition - 10000)
                player.seekTo(newPosition)
                // As with the forward seek, playback resumes and the progress update is
                // rescheduled one second later.
                saveProgress(player)
                mainHandler.removeCallbacks(progressUpdater)
                mainHandler.postDelayed(progressUpdater, 1000)
            }
        }
    }

    /**
     * Unlike the toggle, leaving immersive mode does not require the item to be playable.
     */
    override fun onExitImmersive(position: Int) {
        if (position == currentPosition) {
            setScreenMode(ScreenMode.NORMAL)
        }
    }

    override fun onToggleImmersive(position: Int) {
        if (position == currentPosition) {
            if (isItemAvailable(position)) {
                val current = screenMode
                setScreenMode(if (current == ScreenMode.IMMERSIVE) ScreenMode.NORMAL else ScreenMode.IMMERSIVE)
            }
        }
    }

    /**
     * Order of exits: item out of range, guest user (login), missing shortsId (error string), and
     * only then the favourite toggle.
     */
    override fun onFavoriteClick(position: Int) {
        if (position == currentPosition) {
            val targetItem = getItemAt(position) ?: return

            // Zero from PreferencesHelper.getUserId() routes to login instead of favouriting.
            if (PreferencesHelper.getUserId() == 0) {
                requestLogin()
                return
            }
            if (targetItem.shortsId == null) {
                com.bumptech.glide.f_2.H(this, getString(R.string.desc_network_error))
                return
            }
            detailsViewModel.toggleFavorite(position, targetItem)
        }
    }

    /**
     * A guest is sent to login whatever the position. For a signed-in user the share is tracked
     * and sent only when the current item has a share URL.
     */
    override fun onShareClick(position: Int) {
        if (PreferencesHelper.getUserId() > 0) {
            if (position == currentPosition) {
                val item = pagerAdapter.getItem(position)
                item.shortsShareUrl?.let { url ->
                    detailsViewModel.trackShare(item)
                    com.bumptech.glide.d_2.R(this, url)
                }
            }
        } else {
            requestLogin()
        }
    }

    /**
     * Uses the item's title when seriesTitle is null.
     */
    override fun onSeriesClick(position: Int) {
        if (position == currentPosition) {
            val item = pagerAdapter.getItem(position)
            startActivity(SeriesIntents.details(this, item.contentId, item.seriesTitle ?: item.title, item.seriesThumbnail))
        }
    }

    override fun onEpisodesClick(position: Int) {
        if (position == currentPosition) {
            val shortItem = pagerAdapter.getItem(position)
            val fundingId = shortItem.premiumFlag
            // premiumFlag null or any value other than 1 opens the episodes list; 1 takes the plan
            // path. For example, flag 0 opens episodes, and flag 1 with a planId opens a
            // subscription or purchase screen.
            if (fundingId == null || fundingId.toInt() != 1) {
                val shortsId = shortItem.shortsId
                if (shortsId != null) {
                    val intent =
                        Intent(this, ShortEpisodesActivity::class.java)
                            .apply {
                                // Both ids are converted to Int for the extras; the receiving
                                // screen reads them with these companion keys.
                                putExtra(EXTRA_SHORTS_ID, shortsId.toInt())
                                val episodeId = shortItem.shortsEpisodeId
                                // -1 marks that no episode id was available.
                                putExtra(EXTRA_SHORTS_EPISODE_ID, episodeId?.toInt() ?: -1)
                            }
                    episodesLauncher.launch(intent)
                } else {
                    com.bumptech.glide.f_2.H(this, getString(R.string.desc_network_error))
                }
            } else {

                val planId = shortItem.planId
                // With no planId the click does nothing.
                if (planId != null) {
                    val paymentMethod = pagerAdapter.getPaymentType(position)
                    // SUBSCRIBED opens the subscription screen; purchase and rent both open the
                    // purchase screen, and only rent passes planOptionId. A null type does
                    // nothing.
                    when (paymentMethod) {
                        PaymentType.SUBSCRIBED -> {
                            startActivity(
                                SubscriptionIntents.create(
                                    this,
                                    planId.toInt(),
                                )
                            )
                        }
                        PaymentType.AVAILABLE_TO_PURCHASE -> {
                            startActivity(
                                PurchaseIntents.create(
                                    this,
                                    planId.toInt(),
                                )
                            )
                        }
                        PaymentType.AVAILABLE_TO_RENT -> {
                            startActivity(
                                PurchaseIntents.create(
                                    this,
                                    planId.toInt(),
                                    shortItem.planOptionId,
                                )
                            )
                        }
                        null -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * A double tap on an already liked item only replays the animation and sends nothing;
     * otherwise it likes (action 1) with the animation.
     */
    override fun onDoubleTap(position: Int) {
        if (PreferencesHelper.getUserId() > 0) {
            if (position == currentPosition && isItemAvailable(position)) {
                val item = getItemAt(position)
                if (item != null) {
                    if (item.isLiked) {
                        playLikeAnimation()
                        return
                    }
                    seekBy(position, 1, true)
                }
            }
        } else {
            requestLogin()
        }
    }

    /**
     * The button toggles: a liked item sends action 2 and an unliked one action 1, without the
     * burst animation.
     */
    override fun onLikeClick(position: Int) {
        if (PreferencesHelper.getUserId() > 0) {
            if (position == currentPosition) {
                val item = getItemAt(position)
                if (item != null) {
                    seekBy(position, if (item.isLiked) 2 else 1, false)
                }
            }
        } else {
            requestLogin()
        }
    }

    /**
     * Null while the current page has no bound view holder, which is common right after a swipe or
     * during setup.
     */
    fun getCurrentPageHolder(): ShortViewHolder? {
        val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView ?: return null
        return recyclerView.findViewHolderForAdapterPosition(currentPosition) as? ShortViewHolder
    }

    fun getItemAt(position: Int): ShortVideoItem? {
        // For an empty list the range is empty, so any position gives null.
        return if (position in 0..<pagerAdapter.items.size) {
            pagerAdapter.getItem(position)
        } else null
    }

    fun isItemAvailable(position: Int): Boolean {
        // The range check runs first, so isPlayable is never asked about a position outside the
        // list.
        return position in 0..<pagerAdapter.items.size && pagerAdapter.isPlayable(position)
    }

    /**
     * In IMMERSIVE the immersive overlays and activity bars are hidden too.
     */
    fun hideItemControls() {
        val holder = getCurrentPageHolder() ?: return
        holder.playPauseButton.visibility = View.GONE
        holder.rewind10Button.visibility = View.GONE
        holder.forward10Button.visibility = View.GONE
        if (screenMode == ScreenMode.IMMERSIVE) {
            hideImmersiveOverlays(holder)
        }
    }

    fun updateLoopState() {
        val size = pagerAdapter.items.size
        // Loops only when all four hold: with 5 items, position 4, autoAdvanceEnabled and isAtEnd
        // give loop position 4; any other case passes null.
        val loop = (autoAdvanceEnabled && size > 0 && currentPosition == size - 1 && isAtEnd)
        pagerAdapter.setLoopPosition(if (loop) currentPosition else null)
    }

    /**
     * Reset to 0 in onDestroy, but only when a pager touch listener was installed.
     */
    var savedVolume: Float = 0f

    var hasActivePlayer: Boolean = false

    val touchSlop by lazy { ViewConfiguration.get(this).scaledTouchSlop }

    /**
     * Works with a null holder: the activity's bars are still hidden.
     */
    fun hideImmersiveOverlays(holder: ShortViewHolder?) {
        holder?.immersiveIcon?.visibility = View.GONE

        binding.topBar.visibility = View.GONE
        binding.btnBack.visibility = View.GONE
        binding.newBtnNotify.visibility = View.GONE

        holder?.seekBarImmersive?.visibility = View.GONE
    }

    /**
     * In IMMERSIVE this also brings back the top bar, back button and immersive seek bar, but
     * keeps the notify button hidden.
     */
    fun showControls() {
        val holder = getCurrentPageHolder() ?: return
        holder.playPauseButton.visibility = View.VISIBLE
        holder.rewind10Button.visibility = View.VISIBLE
        holder.forward10Button.visibility = View.VISIBLE

        if (screenMode == ScreenMode.IMMERSIVE) {

            holder.immersiveIcon?.visibility = View.VISIBLE

            binding.topBar.visibility = View.VISIBLE
            binding.btnBack.visibility = View.VISIBLE
            binding.newBtnNotify.visibility = View.GONE

            holder.seekBarImmersive?.visibility = View.VISIBLE
        }
    }

    /**
     * Cancels pending progress updates, toggles binding.cl, hides the controls and then applies
     * the mode's overlays. The holder is looked up first, and with no holder only activity views
     * change.
     */
    fun setScreenMode(mode: ScreenMode) {
        screenMode = mode
        mainHandler.removeCallbacks(progressUpdater)
        val holder = getCurrentPageHolder()
        binding.cl.visibility = if (mode == ScreenMode.IMMERSIVE) {
            View.GONE
        } else {
            View.VISIBLE
        }

        hideItemControls()

        when (mode) {
            ScreenMode.NORMAL -> {
                holder?.normalOverlays?.visibility = View.VISIBLE
                holder?.immersiveIcon?.visibility = View.GONE

                binding.topBar.visibility = View.VISIBLE
                binding.btnBack.visibility = View.VISIBLE
                binding.newBtnNotify.visibility = View.VISIBLE

                holder?.seekBarImmersive?.visibility = View.GONE
            }
            ScreenMode.IMMERSIVE -> {
                holder?.normalOverlays?.visibility = View.GONE
                hideImmersiveOverlays(holder)
            }
        }
    }

    // Sends a like (action 1) or unlike (action 2) and updates the counter
    fun seekBy(position: Int, action: Int, isFullImpact: Boolean) {
        val item = getItemAt(position) ?: return
        val video = item.likeCount
        // Without a shortsId nothing is sent and an error string is shown.
        if (item.shortsId == null) {
            com.bumptech.glide.f_2.H(this, getString(R.string.desc_network_error))
            return
        }
        val firstPressed = detailsViewModel.sendLike(position, action, item)
        // The counter changes only when sendLike returns true. An unlike floors at zero: 0 with
        // action 2 stays 0, and 7 with action 1 becomes 8.
        if (firstPressed) {
            val isForward = action == 1
            val newPosition = if (isForward) {
                video + 1
            } else {
                max(0L, video - 1)
            }
            pagerAdapter.updateLike(position, newPosition, isForward)
            if (isFullImpact) {
                playLikeAnimation()
            }
        }
    }

    fun togglePlayback() {
        // Nothing happens when the pool has no player.
        val player = playerManager.controller.player ?: return
        mainHandler.removeCallbacks(progressUpdater)
        // While playing, the session is closed and saved. Otherwise a session is opened and the
        // controls hidden.
        if (player.isPlaying) {
            // Pausing first means stopPlayback sees the paused state; it shows controls with the
            // play icon before the session is closed and saved.
            player.pause()
            stopPlayback()
            saveProgressIfNeeded()
        } else {
            saveProgress(player)
            hideItemControls()
        }
    }

    /**
     * Each exit clears all three session fields. A save is sent only when the session was marked
     * playing, the item has a shortsId and the start stamp is non-blank. It uses currentPosition
     * at call time, which onPageSelected calls before moving to the new page.
     */
    fun saveProgressIfNeeded() {
        val historyItem = tempHistoryItem ?: return
        if (tempIsShortPlaying != true || historyItem.shortsId == null) {
            tempHistoryItem = null
            tempStartStamp = null
            tempIsShortPlaying = null
            return
        }
        // A null stamp is treated as blank, so that session is dropped rather than saved.
        val startStamp = tempStartStamp ?: ""
        if (startStamp.isBlank()) {
            tempHistoryItem = null
            tempStartStamp = null
            tempIsShortPlaying = null
            return
        }
        // Same pattern and locale as the start stamp, so both strings share one format.
        val endStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        detailsViewModel.saveWatchHistory(currentPosition, historyItem, startStamp, endStamp)
        tempHistoryItem = null
        tempStartStamp = null
        tempIsShortPlaying = null
    }

    /**
     * Pauses the pool, restores the paused controls and closes the session in that order, so
     * background time is not counted.
     */
    override fun onPause() {
        super.onPause()
        playerManager.pause()
        stopPlayback()
        saveProgressIfNeeded()
    }

    /**
     * The resume runnable is posted rather than run, so it executes after onStart returns.
     */
    override fun onStart() {
        super.onStart()
        premiumIpNetworkWatcher.D()
        mainHandler.post(resumePlaybackRunnable)
    }

    /**
     * Removes both pending runnables and any PlayerView attach listener, then pauses and stops the
     * pool so nothing plays while stopped.
     */
    override fun onStop() {
        premiumIpNetworkWatcher.E()
        super.onStop()
        mainHandler.removeCallbacks(resumePlaybackRunnable)
        mainHandler.removeCallbacks(progressUpdater)
        detachPlayerListener()
        playerManager.pause()
        playerManager.stop()
    }

    /**
     * The touch-listener cleanup and the volume/player flag resets run only when a listener was
     * installed; releaseAll frees the pool last.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginExitReceiver)
        vpScrollListener?.let { listener ->
            pagerRecycler?.removeOnItemTouchListener(listener)
            vpScrollListener = null
            pagerRecycler = null
            savedVolume = 0f
            hasActivePlayer = false
        }
        detachPlayerListener()
        playerManager.releaseAll()
    }

    /**
     * Shows the loading dialog unless it is already added; any exception from showing it is caught
     * and ignored.
     */
    override fun initData() {
        try {
            if (!loadingDialog.isAdded) {
                loadingDialog.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Dismisses the loading dialog; any exception, for example if it is not shown, is caught and
     * ignored.
     */
    override fun initViews() {
        try {
            loadingDialog.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy, so the same instances can be removed.
     */
    var vpScrollListener: PagerScrollListener? = null
    var pagerRecycler: RecyclerView? = null

    /**
     * Always set and cleared together: set when the selected PlayerView is not yet attached,
     * cleared by detachPlayerListener.
     */
    var attachedPlayerView: PlayerView? = null
    var attachListener: PlayerAttachListener? = null

    /**
     * Removes the pending attach listener, if any, so a page that was swiped away does not start
     * playing later when its view attaches.
     */
    fun detachPlayerListener() {
        val view = attachedPlayerView
        if (view != null && attachListener != null) {
            view.removeOnAttachStateChangeListener(attachListener!!)
        }
        attachedPlayerView = null
        attachListener = null
    }

    /** Binds and plays the page at [position]. */
    fun playAt(position: Int) = onPageSelected(position)

    /** Reloads the feed around [item], as [reloadFromItem]. */
    fun loadShort(item: ShortVideoItem) = reloadFromItem(item)

    /** How far (px, 80dp) a drag on the last page must go up before the end-of-feed marker shows. */
    val overlayController: Lazy<Float> = lazy(LazyThreadSafetyMode.NONE) { 80f * resources.displayMetrics.density }

    /** The details view model, for the result handlers. */
    @JvmName("shortDetailsViewModel")
    fun getDetailsViewModel(): ShortDetailsViewModel = detailsViewModel

    /** The inflated layout, for the result handlers. */
    @JvmName("shortDetailsBinding")
    fun getBinding(): ActivityShortDetailsBinding = binding

    /** The tracker of the short last shown, the same object as [creator]. */
    val sessionTracker: ShortViewTracker
        get() = creator

    /** The cursor of the next page: the same value as [nextCursor]. */
    var sourceId: String?
        get() = nextCursor
        set(value) {
            nextCursor = value
        }

    /** Whether another page may be requested: the same flag as [hasMorePages]. */
    var canLoadMore: Boolean
        get() = hasMorePages
        set(value) {
            hasMorePages = value
        }

    /**
     * The previous holder is looked up before currentPosition changes, so it belongs to the page
     * being left.
     */
    fun onPageSelected(position: Int) {
        val previousHolder = getCurrentPageHolder()
        // Re-selecting the same page keeps the open session instead of closing it.
        if (currentPosition != position) {
            saveProgressIfNeeded()
        }
        currentPosition = position
        val lastIndex = pagerAdapter.items.size - 1
        // Leaving the last index clears isAtEnd, so loop mode is cancelled.
        if (position != lastIndex) {
            isAtEnd = false
        }
        updateLoopState()
        // If the new page is not bound yet, currentPosition is already updated and the whole
        // method is retried on the next pager frame.
        val newHolder = getCurrentPageHolder() ?: run {
            binding.viewPager.post { onPageSelected(position) }
            return
        }
        val playerView = newHolder.playerView
        val gradientView = newHolder.loadingIndicator
        // Both the old and new loading indicators are hidden before the new state is set.
        previousHolder?.loadingIndicator?.visibility = View.GONE
        gradientView.visibility = View.GONE

        val currentItem = pagerAdapter.getItem(position)
        val playable = isItemAvailable(position)
        creator.track(currentItem)
        // Each selection starts in NORMAL mode with the controls hidden.
        setScreenMode(ScreenMode.NORMAL)
        hideItemControls()

        // A new session opens only when the item or its playability changed. A blocked item gets a
        // null stamp, so saveProgressIfNeeded later discards it.
        if (tempHistoryItem?.id != currentItem.id || tempIsShortPlaying != playable) {
            tempHistoryItem = currentItem
            tempIsShortPlaying = playable
            tempStartStamp = if (playable) {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            } else {
                null
            }
        }

        // Blocked item: the pool is paused and stopped so the previous video does not keep playing
        // behind it.
        if (!playable) {
            detachPlayerListener()
            gradientView.visibility = View.GONE
            playerManager.pause()
            playerManager.stop()
            // The isStateSaved check avoids showing a dialog fragment after state is saved, which
            // FragmentManager would reject.
            if (position == currentPosition &&
                pagerAdapter.getAvailability(position) == ShortAvailability.BLOCKED_OTHER_NETWORK &&
                !supportFragmentManager.isStateSaved
            ) {
                // A zero from PreferencesHelper.getUserId() gets the sign-up sheet instead of plans. The tag lookup
                // keeps repeated selections from stacking sheets.
                if (PreferencesHelper.getUserId() == 0) {
                    if (supportFragmentManager.findFragmentByTag("GuestUserBottomSheet") == null) {
                        GuestUserBottomSheet(
                            getString(R.string.sing_up),
                            getString(R.string.guest_bottomsheet_desc),
                            DetailsProviders(this, 6)
                        ).show(supportFragmentManager, "GuestUserBottomSheet")
                    }
                } else {
                    val planInfo = currentItem.planInfo
                    // The plans sheet needs at least one plan and no sheet already shown, and it
                    // is skipped when the tracker's last key matches this item.
                    if (planInfo != null && planInfo.plans.isNotEmpty() &&
                        creator.lastKey != ShortViewTracker.keyOf(currentItem) &&
                        supportFragmentManager.findFragmentByTag("ShortsPlansBottomSheet") == null
                    ) {
                        val plansSheet = ShortsPlansBottomSheet()
                        plansSheet.arguments = bundleOf("arg_short_video_item" to currentItem)
                        plansSheet.onPlanSelected = b5.q0_2(9, this, currentItem)
                        plansSheet.show(supportFragmentManager, "ShortsPlansBottomSheet")
                    }
                }
            }
        } else if (playerView.isAttachedToWindow) {
            detachPlayerListener()
            playerManager.playUrl(currentItem.videoUrl, playerView, currentItem.playbackToken)
            if (position == currentPosition && isItemAvailable(position)) {
                val isBuffering = playerManager.controller.player?.playbackState == Player.STATE_BUFFERING
                gradientView.visibility = if (isBuffering) View.VISIBLE else View.GONE
            } else {
                gradientView.visibility = View.GONE
            }

            // Replaced on every selection, so progress callbacks go only to the current page's
            // holder.
            playerManager.controller.progressListener = BufferingCallback(position, this, newHolder, 3)
            // One listener is shared by the seek bar above the title and the immersive seek bar.
            val seekBarChangeListener = ShortSeekBarListener(this, 2)
            newHolder.seekBarAboveTitle.setOnSeekBarChangeListener(seekBarChangeListener)
            newHolder.seekBarImmersive.setOnSeekBarChangeListener(seekBarChangeListener)
            updateAdjacentInfo(position)

        } else {
            // Not yet attached: a listener waits for attachment, the shared player is paused
            // meanwhile, and returning here skips the pagination check.
            detachPlayerListener()
            gradientView.visibility = View.GONE
            val listener = PlayerAttachListener(this, position, 2)
            attachedPlayerView = playerView
            attachListener = listener
            playerView.addOnAttachStateChangeListener(listener)
            playerManager.controller.player?.pause()
            return
        }
        // Load the next page when nearing the end of the list
        if (position >= pagerAdapter.items.size - 2 && !isPaginating && !hasLoadedInitial && hasMorePages) {
            isPaginating = true
            detailsViewModel.loadMore(nextCursor)
        }
    }

    companion object {
        /**
         * Extra keys for the ids sent to ShortEpisodesActivity.
         */
        const val EXTRA_SHORTS_ID = "extra_shorts_id"
        const val EXTRA_SHORTS_EPISODE_ID = "extra_shorts_episode_id"
    }
}
