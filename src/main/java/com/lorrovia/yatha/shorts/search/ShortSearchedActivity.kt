/*
 * Hosts a vertical pager of search-result short videos, plays only the selected page, and requests
 * more results as the user nears the end. Each page change goes through showPage, which first
 * sends the previous item's watch record. It then either binds the shared player pool to the
 * page's PlayerView, waits for that view to attach, or, for a blocked item, shows a sign-up sheet
 * to guests or a plans sheet to signed-in users. Paging state (nextPageNo, cursorId, hasMore,
 * isSearching, isLoadingMore) is filled by the view model's detailState and loadMoreResult
 * observers and read by loadMoreIfNeeded. On stop the players are detached, on start the current
 * page is bound again, and on destroy the pool is released.
 */
package com.lorrovia.yatha.shorts.search

import com.lorrovia.yatha.shorts.*

import app.shorts.ShortsPlayerPool
import app.shorts.ShortsPageAdapter
import com.bumptech.glide.logInfoWithTag
import app.ui2.InjectingActivity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import auth.LoginFlags
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import app.ui2.BaseActivity
import common.PlayerNavigator
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityShortSearchedBinding
import app.dialog.LoadingDialog
import app.shorts.PlaybackAvailability as AccessState
import app.shorts.ContentType
import feed.PlanPromptTracker
import feed.ShortVideoActions
import app.shorts.ShortViewHolder as ShortVideoViewHolder
import app.shorts.ShortsPlansBottomSheet
import feed.ShortsPreloader
import feed.ShortsSearchViewModel
import app.ui3.RecentDeleteConfirmationSheet as GuestUserBottomSheet
import app.shorts2.ShortVideoItem
import network.PremiumIpNetworkWatcher
import profile.ProfileNavigator
import reader.ReaderNavigator
import session.UserSession
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import app.viewmodel.PlayerViewModel
import viewmodel.PremiumViewModel
import viewmodel.UserViewModel

@AndroidEntryPoint
class ShortSearchedActivity : InjectingActivity(23), ShortVideoActions {

    /**
     * Paging cursor from the last result page, passed back to loadMoreShorts; reset to null when a
     * new search starts.
     */
    var cursorId: Long? = null
    /**
     * True while a first-page fetch is in flight. It guards startSearch and loadMoreIfNeeded and
     * is cleared by detailState, errorMessage or a failed validateSearchQuery.
     */
    var isSearching = false
    /**
     * True from a loadMoreShorts call until loadMoreResult or errorMessage arrives, so scrolling
     * near the end requests each page only once.
     */
    var isLoadingMore = false
    /**
     * Set when the latest page reports no further results; it is one of the conditions
     * updateAutoPlay needs before it marks the end of the feed.
     */
    var isAutoPlayEnabled = false
    /**
     * Adapter index of the page that showPage last selected; the click callbacks ignore any index
     * that differs from it.
     */
    var currentPosition = 0
    /**
     * Set when a first page arrives so that scrollToFirstIfPending plays page 0 once its view is
     * attached; cleared when that happens or when a search restarts.
     */
    var pendingInitialScroll: Boolean = false

    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * currentItem, currentItemTimestamp and isTimestampSent together form the pending watch
     * record: the item, the time its playback started (yyyy-MM-dd HH:mm:ss, US locale) and whether
     * it was playable. commitPendingTimestamp sends the record and clears all three.
     */
    private var currentItem: ShortVideoItem? = null
    private var currentItemTimestamp: String? = null
    private var isTimestampSent: Boolean? = null
    /**
     * Child-attach listener added at most once by scrollToFirstIfPending. It re-runs that method
     * on every page attach, which returns early once no scroll is pending.
     */
    var recyclerScrollListener: RecyclerView.OnChildAttachStateChangeListener? = null
    /**
     * Adapter observer that retries the initial scroll whenever items are inserted; the null check
     * in onCreate registers it only once.
     */
    private var pageChangeListener: RecyclerView.AdapterDataObserver? = null
    /**
     * Player view that showPage is waiting on to attach, paired with attachListener;
     * detachAttachListener clears both.
     */
    private var playerView: PlayerView? = null
    var attachListener: View.OnAttachStateChangeListener? = null
    /**
     * showPage clears this whenever the selected page is not the last one. Together with
     * isAutoPlayEnabled it decides whether updateAutoPlay sets the end-of-feed index.
     */
    var isAtEndOfList = false
    /**
     * Sum of vertical scroll deltas in pixels during the current drag; the scroll listener resets
     * it to 0 when the drag ends.
     */
    var dragOffset = 0f
    private var isDragging = false
    /**
     * The pager's inner RecyclerView, kept so that onDestroy can remove visibleItemTracker from
     * it.
     */
    private var recyclerView: RecyclerView? = null
    var visibleItemTracker: RecyclerView.OnScrollListener? = null
    /**
     * Created in onCreate, started in onStart and stopped in onStop; its callback re-runs showPage
     * for the current page.
     */
    private lateinit var premiumIpNetworkWatcher: PremiumIpNetworkWatcher

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityShortSearchedBinding.inflate(layoutInflater)
    }
    /**
     * Source of first pages, further pages, like and follow results, and errors, all observed in
     * onCreate.
     */
    val shortsViewModel: ShortsSearchViewModel by viewModels()
    val playerViewModel: app.viewmodel.PurchaseViewModel by viewModels()
    val userViewModel: UserViewModel by viewModels()
    private val premiumViewModel: PremiumViewModel by viewModels()
    @get:JvmName("pagerAdapterValue")
    val pagerAdapter by lazy { ShortsPageAdapter(this, R.drawable.ic_arrow_right) }
    /**
     * Player pool shared by all pages. playUrl binds the current page, preloadNeighbors gets the
     * adjacent URLs, and prepareAll, detachAll and releaseAll run on blocked pages and lifecycle
     * changes.
     */
    val playerController by lazy { ShortsPlayerPool(this, true) }

    fun getPagerAdapter(): ShortsPageAdapter = pagerAdapter

    /** Whether the end-of-feed marker may show; the same flag as isAtEndOfList. */
    var stopAtEndOfList: Boolean
        get() = isAtEndOfList
        set(value) {
            isAtEndOfList = value
        }

    /** Binds and plays the page at [position]. */
    fun playAt(position: Int) = showPage(position)

    /** The player view waiting to be attached before its page plays, if any. */
    var watchedView: PlayerView?
        get() = playerView
        set(value) {
            playerView = value
        }

    /** Set once a drag on the last page has gone past [loadingStateView]; cleared on release. */
    var hasRestoredState = false

    /** How far (px, 80dp) a drag on the last page must go up before the end-of-feed marker shows. */
    val loadingStateView: Lazy<Float> = lazy(LazyThreadSafetyMode.NONE) { 80f * resources.displayMetrics.density }

    /** A guest (or an expired session) is sent to log in. */
    fun handleUnauthorized() = showLoginPrompt()

    /** Preloads the pages next to [index]. */
    fun prefetchAdjacent(index: Int) = updateNeighborTitles(index)

    /** After a purchase the results are loaded again from [item], so its access is fetched anew. */
    fun requestRefreshForItem(item: ShortVideoItem) = startSearch(item)
    /**
     * Page number for the next loadMoreShorts call, taken from each response; a null value stops
     * loadMoreIfNeeded.
     */
    var nextPageNo: Int? = 1
    /**
     * Copied from each response; once false, loadMoreIfNeeded only logs and returns.
     */
    var hasMore = true
    /**
     * NORMAL shows the top bar and the page overlay, and IMMERSIVE hides them. Only setViewMode
     * and the search resets write it.
     */
    @JvmField var viewMode = ViewMode.NORMAL
    /**
     * searchKey is the key for the first fetch in onCreate and for every loadMoreShorts call.
     * pageSize defaults to 0 when its extra is missing. searchString must be non-blank, or
     * validateSearchQuery finishes the activity.
     */
    private val searchKey by lazy { intent.getStringExtra("searchKey") }
    val pageSize by lazy { intent.getIntExtra("pageSize", 0) }
    val searchString by lazy { intent.getStringExtra("searchString") ?: "" }
    /**
     * Main-looper handler for the delayed control hiding and the playback resume; onStop removes
     * both runnables.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * showPage compares its lastPromptKey with the item's key before showing the plans sheet, so
     * the same item is not prompted twice in a row.
     */
    val planPromptTracker = PlanPromptTracker()

    /**
     * Whatever the result code, shows the current page again on return if it is still in range, so
     * its access is read again.
     */
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (currentPosition in pagerAdapter.items.indices) showPage(currentPosition)
        }
    /**
     * Handles the return from the episode list the same way: it binds the current page again if
     * that page is still in range.
     */
    private val episodesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (currentPosition in pagerAdapter.items.indices) showPage(currentPosition)
        }

    private val shortsPreloader by lazy { ShortsPreloader(this) }

    /**
     * Finishes this screen when a local LOGIN_EXIT broadcast arrives; registered in onCreate and
     * unregistered in onDestroy.
     */
    private val loginExitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    /**
     * The range check covers the empty list before any results arrive.
     */
    private val resumePlaybackRunnable = Runnable {
        if (currentPosition in pagerAdapter.items.indices) showPage(currentPosition)
    }

    // Hides the player controls a moment after a seek
    val progressUpdater = Runnable { hideOverlays() }

    enum class ViewMode { NORMAL, IMMERSIVE }

    /**
     * Removes the pending attach listener from the waiting view and forgets both, so an earlier
     * page cannot run showPage after another page is selected.
     */
    private fun detachAttachListener() {
        val view = playerView
        if (view != null) {
            attachListener?.let { view.removeOnAttachStateChangeListener(it) }
        }
        playerView = null
        attachListener = null
    }

    /**
     * Sets the global LoginFlags.loginPending flag before the premium view model opens login.
     */
    private fun showLoginPrompt() {
        LoginFlags.loginPending = true
        premiumViewModel.openLogin()
    }

    /**
     * Ignores clicks from a page other than the selected one, or from an unplayable item.
     */
    override fun onPlayPauseClick(index: Int) {
        if (index == currentPosition && isValidPosition(index)) {
            togglePlayPause()
        }
    }

    /**
     * Seeks 10 s ahead, then savePlaybackState resumes playback, and the controls hide after one
     * second.
     */
    override fun onForwardClick(index: Int) {
        if (index == currentPosition && isValidPosition(index)) {
            playerController.currentPlayer.player?.let { exo ->
                showOverlays()
                val duration = exo.duration
                var newPosition = exo.currentPosition + 10000L
                // The seek target is clamped only when the duration is known, to one millisecond
                // before the end. For example, at 55,000 of 60,000 ms the target 65,000 becomes
                // 59,999; with C.TIME_UNSET the target is left as is.
                if (duration > 0L && duration != C.TIME_UNSET) {
                    newPosition = min(newPosition, max(0L, duration - 1L))
                }
                exo.seekTo(newPosition)
                savePlaybackState(exo)
                mainHandler.removeCallbacks(progressUpdater)
                mainHandler.postDelayed(progressUpdater, 1000L)
            }
        }
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView at child 0. The result is null until the
     * holder for currentPosition is laid out.
     */
    private fun getCurrentViewHolder(): ShortVideoViewHolder? {
        return (binding.pager.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForAdapterPosition(currentPosition) as? ShortVideoViewHolder
    }

    override fun onExitImmersive(index: Int) {
        if (index != currentPosition) return
        setViewMode(ViewMode.NORMAL)
    }

    /**
     * Bounds-checked lookup that returns null for any index outside the list instead of calling
     * getItem.
     */
    fun getItemAt(index: Int): ShortVideoItem? = if (index in pagerAdapter.items.indices) {
        pagerAdapter.getItem(index)
    } else null

    // Player & Pager Logic
    fun showPage(index: Int) {
        // Captures the old page's holder before currentPosition moves, so its loader can be hidden
        // below. Moving to a different index first sends the watch record of the page being left.
        val previousHolder = getCurrentViewHolder()
        if (currentPosition != index) {
            commitPendingTimestamp()
        }
        currentPosition = index
        // Only the last page may keep isAtEndOfList; any other page clears it before
        // updateAutoPlay recomputes the marker.
        if (index != pagerAdapter.items.size - 1) {
            isAtEndOfList = false
        }
        updateAutoPlay()
        val holder = getCurrentViewHolder()
        // When the holder is not laid out yet, the whole call is retried after the pager's next
        // layout. currentPosition already equals index, so the retry skips the timestamp commit.
        if (holder == null) {
            // ViewHolder not yet created, retry after layout
            binding.pager.post { showPage(index) }
            return
        }
        val pagePlayerView = holder.playerView
        val loader = holder.loader
        previousHolder?.loader?.visibility = View.GONE
        loader.visibility = View.GONE
        val item = pagerAdapter.getItem(index)
        val playable = isValidPosition(index)
        planPromptTracker.onItemShown(item)
        // Every page change returns to NORMAL mode with the transient controls hidden.
        setViewMode(ViewMode.NORMAL)
        hideOverlays()
        // A new watch record starts only when the item or its playability changes, so showing the
        // same playable item again (for example after onStart) keeps the original start time. An
        // unplayable item gets a null time and is never sent.
        if (currentItem?.id != item.id || isTimestampSent != playable) {
            currentItem = item
            isTimestampSent = playable
            currentItemTimestamp = if (playable) {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            } else {
                null
            }
        }
        // Locked page: no player is bound here. prepareAll and detachAll run on the pool, as they
        // do on stop and on a new search.
        if (!playable) {
            detachAttachListener()
            loader.visibility = View.GONE
            playerController.prepareAll()
            playerController.detachAll()
            // A prompt appears only for BLOCKED_OTHER_NETWORK items, and only while fragment state
            // can still be committed, because showing a sheet after the state is saved throws.
            if (index == currentPosition &&
                pagerAdapter.accessStateAt(index) == AccessState.BLOCKED_OTHER_NETWORK &&
                !supportFragmentManager.isStateSaved
            ) {
                // userId 0 is treated as a guest. The fragment tag allows only one sign-up sheet
                // at a time, and its action opens the login prompt.
                if (UserSession.userId() == 0) {
                    if (supportFragmentManager.findFragmentByTag("GuestUserBottomSheet") == null) {
                        GuestUserBottomSheet(
                            getString(R.string.sing_up),
                            getString(R.string.guest_bottomsheet_desc)
                        ) { showLoginPrompt() }.show(supportFragmentManager, "GuestUserBottomSheet")
                    }
                } else {
                    // A signed-in user gets the plans sheet only if the item has plans, its key
                    // differs from the last prompt key, and no plans sheet is already showing. A
                    // purchase reruns the search from this item.
                    val planInfo = item.planInfo
                    if (planInfo != null && planInfo.plans.isNotEmpty() &&
                        planPromptTracker.lastPromptKey != PlanPromptTracker.keyOf(item) &&
                        supportFragmentManager.findFragmentByTag("ShortsPlansBottomSheet") == null
                    ) {
                        val plansSheet = ShortsPlansBottomSheet()
                        plansSheet.arguments = bundleOf("arg_short_video_item" to item)
                        plansSheet.onPlanPurchased = { startSearch(item) }
                        plansSheet.show(supportFragmentManager, "ShortsPlansBottomSheet")
                    }
                }
            }
            // Within two pages of the end, more results are requested; for example, with 10 items
            // this starts at index 8. Locked pages do this too, so paging does not stall on them.
            if (index >= pagerAdapter.items.size - 2) {
                loadMoreIfNeeded()
            }
        } else if (pagePlayerView.isAttachedToWindow) {
            // Playable page whose view is attached: any earlier attach wait is cancelled, and the
            // pool plays the item's URL with its token into this page's view.
            detachAttachListener()
            playerController.playUrl(item.videoUrl, pagePlayerView, item.playbackToken)
            // The loader shows only while the player reports buffering.
            if (index == currentPosition && isValidPosition(index)) {
                val exo = playerController.currentPlayer.player
                loader.visibility =
                    if (exo == null || exo.playbackState != Player.STATE_BUFFERING) View.GONE else View.VISIBLE
            } else {
                loader.visibility = View.GONE
            }
            // The state listener captures this index, so once another page becomes current it no
            // longer changes this holder's loader.
            playerController.currentPlayer.listener = { playbackState ->
                if (index == currentPosition) {
                    holder.loader.visibility =
                        if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                }
            }
            // Both seek bars share one listener. Touching either bar cancels the pending
            // auto-hide; releasing it seeks to its progress, used directly as a millisecond
            // position.
            val seekListener = object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mainHandler.removeCallbacks(progressUpdater)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    playerController.currentPlayer.player?.seekTo(seekBar.progress.toLong())
                }
            }
            holder.seekBarAboveTitle.setOnSeekBarChangeListener(seekListener)
            holder.seekBarImmersive.setOnSeekBarChangeListener(seekListener)
            // Hands the previous and next playable URLs to the pool for preloading.
            updateNeighborTitles(index)
            if (index >= pagerAdapter.items.size - 2) {
                loadMoreIfNeeded()
            }
        } else {
            // Playable page whose view is not attached yet: the listener re-runs showPage on
            // attach, and the attached branch then removes it through detachAttachListener. The
            // current player is paused so it does not keep playing meanwhile.
            detachAttachListener()
            loader.visibility = View.GONE
            // Start playback once the player view is attached
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    showPage(index)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            }
            playerView = pagePlayerView
            attachListener = listener
            pagePlayerView.addOnAttachStateChangeListener(listener)
            playerController.currentPlayer.player?.pause()
        }
    }

    /**
     * Guests are sent to log in. An item without a shortsId passes the desc_network_error string
     * to f_2.H instead of toggling.
     */
    override fun onFollowClick(index: Int) {
        if (index == currentPosition) {
            getItemAt(index)?.let { item ->
                if (UserSession.userId() == 0) {
                    showLoginPrompt()
                    return
                }
                if (item.shortsId == null) {
                    com.bumptech.glide.f_2.H(
                        this@ShortSearchedActivity,
                        getString(R.string.desc_network_error)
                    )
                    return
                }
                shortsViewModel.toggleFollow(index, item)
            }
        }
    }

    /**
     * Back first leaves IMMERSIVE mode; in NORMAL mode it goes to the home screen rather than the
     * previous screen. The close button uses the same path.
     */
    fun handleBackPressed() {
        when (viewMode) {
            ViewMode.NORMAL -> {
                exitToHome()
            }
            ViewMode.IMMERSIVE -> {
                setViewMode(ViewMode.NORMAL)
            }
        }
    }

    /**
     * Sends the watch record first, then starts MainActivity in a cleared new task at the home
     * destination, with the skip_shorts_resume extra set, and finishes this screen.
     */
    private fun exitToHome() {
        commitPendingTimestamp()
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("route_start_destination", R.id.navigation_home)
            putExtra("skip_shorts_resume", true)
        })
        finish()
    }

    /**
     * Only users with userId > 0 can share. The share is tracked before d_2.R receives the URL,
     * and an item without a share URL does nothing.
     */
    override fun onShareClick(index: Int) {
        if (UserSession.userId() > 0) {
            if (index == currentPosition) {
                val item = pagerAdapter.getItem(index)
                val shareUrl = item.shortsShareUrl
                if (shareUrl != null) {
                    shortsViewModel.trackShare(item)
                    com.bumptech.glide.d_2.R(this, shareUrl)
                }
            }
            return
        }
        showLoginPrompt()
    }

    /**
     * Hides the play/pause and ±10 s buttons; in IMMERSIVE mode it also hides the chrome that
     * showOverlays reveals there.
     */
    private fun hideOverlays() {
        getCurrentViewHolder()?.let { holder ->
            holder.playPauseButton.visibility = View.GONE
            holder.rewind10Button.visibility = View.GONE
            holder.forward10Button.visibility = View.GONE
            if (viewMode == ViewMode.IMMERSIVE) {
                hideImmersiveOverlays(holder)
            }
        }
    }

    /**
     * Takes a nullable holder so the activity-level bars are hidden even before a page is laid
     * out.
     */
    private fun hideImmersiveOverlays(holder: ShortVideoViewHolder?) {
        holder?.exitImmersiveButton?.visibility = View.GONE
        binding.topBar.visibility = View.GONE
        binding.closeImage.visibility = View.GONE
        binding.searchImage.visibility = View.GONE
        holder?.seekBarImmersive?.visibility = View.GONE
    }

    /**
     * An index outside the list, such as -1 or the list size, returns false without calling
     * isPlayable.
     */
    fun isValidPosition(index: Int): Boolean =
        index in pagerAdapter.items.indices && pagerAdapter.isPlayable(index)

    // Records the watch start time and resumes playback
    private fun savePlaybackState(player: Player) {
        // Starts a watch record only if none is running for the current item, so seeking keeps the
        // original start time. The player is resumed in every case.
        if (isValidPosition(currentPosition)) {
            getItemAt(currentPosition)?.let { item ->
                if (currentItem?.id != item.id || isTimestampSent != true) {
                    currentItem = item
                    isTimestampSent = true
                    currentItemTimestamp =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                }
            }
        }
        player.play()
    }

    /**
     * A neighbor that is out of range or unplayable sends a null URL. On the last page, for
     * example, nextUrl is null and the missing token falls back to an empty string.
     */
    private fun updateNeighborTitles(index: Int) {
        val previous = index - 1
        val previousUrl = if (isValidPosition(previous)) pagerAdapter.getItem(previous).videoUrl else null
        val next = index + 1
        val nextUrl = if (isValidPosition(next)) pagerAdapter.getItem(next).videoUrl else null
        val nextToken = if (isValidPosition(next)) pagerAdapter.getItem(next).playbackToken else null
        playerController.preloadNeighbors(previousUrl, nextUrl, nextToken ?: "")
    }

    /**
     * Returns while any fetch is in flight, when the last page reported no more results, or when
     * nextPageNo is null. Otherwise it marks the load as running and requests nextPageNo with the
     * saved cursor.
     */
    private fun loadMoreIfNeeded() {
        if (isLoadingMore || isSearching) return
        if (!hasMore) {
            "loadMore skipped hasMore=false nextPageNo=${nextPageNo} totalItems=${pagerAdapter.items.size}".logInfoWithTag("SHORT_SEARCH_HAS_MORE")
            return
        }
        val newPage = nextPageNo ?: return
        // A blank searchString makes validateSearchQuery finish the activity, so nothing is
        // requested.
        if (validateSearchQuery()) {
            isLoadingMore = true
            shortsViewModel.loadMoreShorts(
                searchKey,
                searchString,
                pageSize,
                newPage,
                cursorId
            )
        }
    }

    /**
     * The author name falls back to the title when it is absent.
     */
    override fun onCreatorClick(index: Int) {
        if (index != currentPosition) return
        val item = pagerAdapter.getItem(index)
        startActivity(ProfileNavigator.intent(this, item.creatorId, item.author ?: item.title, item.thumbUrl))
    }

    /**
     * Restarts the results from page 1 with the given item's shortsId as the key, or null if it
     * has none. The call is ignored while a search is running, and isSearching stays set until
     * detailState or errorMessage arrives.
     */
    fun startSearch(query: ShortVideoItem) {
        if (isSearching) return
        isSearching = true

        // fresh search state
        isAutoPlayEnabled = false
        isAtEndOfList = false
        pendingInitialScroll = false
        viewMode = ViewMode.NORMAL
        updateAutoPlay()
        setLoading(true)
        playerController.prepareAll()
        playerController.detachAll()
        if (validateSearchQuery()) {
            // fresh first page
            nextPageNo = 1
            cursorId = null
            hasMore = true
            shortsViewModel.fetchFirstPage(query.shortsId?.toString(), pageSize, searchString)
        }
    }

    /**
     * Called from showPage before currentPosition moves, so the index sent belongs to the page
     * being left. Feedback is sent only for a record marked playable, on an item with a shortsId
     * and a non-blank start time, with the current time as the end. Every path clears all three
     * fields, so each record is sent at most once.
     */
    private fun commitPendingTimestamp() {
        val item = currentItem ?: return
        if (isTimestampSent == true && item.shortsId != null) {
            val startedAt = currentItemTimestamp ?: ""
            if (startedAt.isBlank()) {
                currentItem = null; currentItemTimestamp = null; isTimestampSent = null
                return
            }
            shortsViewModel.submitFeedback(
                currentPosition,
                item,
                startedAt,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            )
            currentItem = null; currentItemTimestamp = null; isTimestampSent = null
            return
        }
        currentItem = null; currentItemTimestamp = null; isTimestampSent = null
    }

    // State Management Methods
    private fun setViewMode(mode: ViewMode) {
        // Cancels any pending auto-hide so an old runnable cannot hide controls in the new mode.
        viewMode = mode
        mainHandler.removeCallbacks(progressUpdater)

        val holder = getCurrentViewHolder()
        binding.topGradient.visibility = if (mode == ViewMode.IMMERSIVE) View.GONE else View.VISIBLE
        // viewMode is already updated here, so entering IMMERSIVE also hides the immersive chrome.
        hideOverlays()
        when (mode) {
            ViewMode.NORMAL -> {
                holder?.overlay?.visibility = View.VISIBLE
                holder?.exitImmersiveButton?.visibility = View.GONE
                binding.topBar.visibility = View.VISIBLE
                binding.closeImage.visibility = View.VISIBLE
                binding.searchImage.visibility = View.VISIBLE
                holder?.seekBarImmersive?.visibility = View.GONE
            }
            ViewMode.IMMERSIVE -> {
                holder?.overlay?.visibility = View.GONE
                hideImmersiveOverlays(holder)
            }
        }
    }

    /**
     * Items whose shortsType is not 1 open the episode list for their shortsId, preselecting
     * shortsEpisodeId, or -1 when it is absent. Without a shortsId, the network-error string goes
     * to f_2.H.
     */
    override fun onEpisodesClick(index: Int) {
        if (index != currentPosition) return
        val item = pagerAdapter.getItem(index)
        if (item.shortsType != 1) {
            item.shortsId?.let {
                val selectedEpisodeID = item.shortsEpisodeId ?: -1
                val intent = Intent(this, ShortEpisodesActivity::class.java)
                intent.putExtra("extra_shorts_id", it)
                intent.putExtra("extra_shorts_episode_id", selectedEpisodeID)

                episodesLauncher.launch(intent)
            } ?: com.bumptech.glide.f_2.H(this@ShortSearchedActivity, getString(R.string.desc_network_error))
            return
        }

        // Type 1 items open by their segment id; a null segment leaves nothing to open.
        val id = item.segment?.toInt() ?: return
        // MOVIE opens the reader, and SERIES and EPISODES open the player, EPISODES at
        // targetEpisodeId; a null type does nothing.
        when (pagerAdapter.type(index)) {
            ContentType.MOVIE -> this.startActivity(ReaderNavigator.intent(this, id))
            ContentType.SERIES -> this.startActivity(PlayerNavigator.intent(this, id))
            ContentType.EPISODES -> this.startActivity(PlayerNavigator.intent(this, id, item.targetEpisodeId))
            null -> {}
        }
    }

    // UI Helper Methods
    private fun showOverlays() {
        // In IMMERSIVE mode it also brings back the exit button, top bar, close button and
        // immersive seek bar, but keeps the search button hidden.
        getCurrentViewHolder()?.let { holder ->
            holder.playPauseButton.visibility = View.VISIBLE
            holder.rewind10Button.visibility = View.VISIBLE
            holder.forward10Button.visibility = View.VISIBLE
            if (viewMode == ViewMode.IMMERSIVE) {
                holder.exitImmersiveButton?.visibility = View.VISIBLE
                binding.topBar.visibility = View.VISIBLE
                binding.closeImage.visibility = View.VISIBLE
                binding.searchImage.visibility = View.GONE
                holder.seekBarImmersive.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The shimmer placeholder runs while a first page is being fetched.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.shimmer.visibility = View.VISIBLE
            binding.shimmer.startShimmer()
            return
        }
        binding.shimmer.stopShimmer()
        binding.shimmer.visibility = View.GONE
    }

    /**
     * Pops the like burst in over 200 ms, holds it for 400 ms, then fades it out over 200 ms and
     * hides it.
     */
    private fun playLikeAnimationIfNeeded() {
        val holder = getCurrentViewHolder() ?: return
        holder.likeBurst.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200L).withEndAction {
                animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(200L)
                    .withEndAction { visibility = View.GONE }
                    .setStartDelay(400).start()
            }.start()
        }
    }

    /**
     * Does not pause the player itself. For a playable current page with a player, it shows the
     * controls with the play icon and cancels the auto-hide so they stay visible.
     */
    private fun pausePlayback() {
        if (isValidPosition(currentPosition) && playerController.currentPlayer.player != null) {
            val holder = getCurrentViewHolder() ?: return
            mainHandler.removeCallbacks(progressUpdater)
            showOverlays()
            holder.playPauseButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this@ShortSearchedActivity, R.drawable.ic_play_circle
                )
            )
        }
    }

    /**
     * Plays page 0 once after a first page arrives, retrying from the view's attach, any child
     * attach, item insertion and a pager post until the player view is attached. It returns at
     * once when no scroll is pending, the list is empty, or the user has moved off page 0.
     */
    fun scrollToFirstIfPending() {
        if (!pendingInitialScroll || pagerAdapter.items.size == 0 || currentPosition != 0) return

        val holder = pagerAdapter.getViewHolder(0) ?: getCurrentViewHolder()
        if (holder != null) {
            val view = holder.playerView
            // The listener removes itself before retrying, so it fires once.
            if (!view.isAttachedToWindow) {
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.removeOnAttachStateChangeListener(this)
                        scrollToFirstIfPending()
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
                return
            }
            // Cleared before showPage so that every other retry path stops.
            pendingInitialScroll = false
            showPage(0)
            return
        }

        // ViewHolder not yet created, wait for the first child to be attached
        val rv = binding.pager.getChildAt(0) as? RecyclerView ?: return
        if (recyclerScrollListener == null) {
            val listener = object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    scrollToFirstIfPending()
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            }
            recyclerScrollListener = listener
            rv.addOnChildAttachStateChangeListener(listener)
        }
        // Also retried after the pager's next layout.
        binding.pager.post { scrollToFirstIfPending() }
    }

    /**
     * likeNumber 1 means a like, and anything else (onLikeClick passes 2) an unlike. The count
     * changes only if the view model accepts the toggle: 5 becomes 6 on a like, and 0 stays 0 on
     * an unlike.
     */
    private fun updateReaction(index: Int, likeNumber: Int, animate: Boolean) {
        val item = getItemAt(index) ?: return
        val r = item.likeCount
        if (item.shortsId == null) {
            com.bumptech.glide.f_2.H(this, getString(R.string.desc_network_error))
            return
        }

        if (!shortsViewModel.toggleLike(index, likeNumber, item)) return
        val liked = likeNumber == 1

        val newCount = if (liked) r + 1L else max(0L, r - 1L)

        pagerAdapter.updateLikes(index, newCount, liked)
        if (animate) playLikeAnimationIfNeeded()
    }

    /**
     * Pausing shows the controls and sends the watch record. Resuming therefore starts a new
     * record through savePlaybackState and hides the controls.
     */
    private fun togglePlayPause() {
        val exo = playerController.currentPlayer.player ?: return
        mainHandler.removeCallbacks(progressUpdater)
        if (exo.isPlaying) {
            exo.pause()
            pausePlayback()
            commitPendingTimestamp()
            return
        }
        savePlaybackState(exo)
        hideOverlays()
    }

    /**
     * The end-of-feed index is set only when no more results exist, the last page is current and
     * isAtEndOfList is set. For example, with 10 items at position 9 it is 9; otherwise it is
     * null.
     */
    fun updateAutoPlay() {
        val enable = isAutoPlayEnabled && pagerAdapter.items.size > 0 &&
            currentPosition == pagerAdapter.items.size - 1 && isAtEndOfList

        pagerAdapter.setEndOfFeedIndex(if (enable) currentPosition else null)
    }

    override fun onVideoClick(index: Int) {
        if (index == currentPosition && isValidPosition(index)) {
            togglePlayPause()
        }
    }

    /**
     * Dismisses the injected loading dialog; any exception from dismissing it is swallowed.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Toggles between the two modes, but only for the selected playable page.
     */
    override fun onToggleImmersive(index: Int) {
        if (index == currentPosition && isValidPosition(index)) {
            setViewMode(
                if (viewMode == ViewMode.IMMERSIVE) ViewMode.NORMAL else ViewMode.IMMERSIVE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowFlags()
        applyTheme()
        applyLocale()
        setContentView(binding.root)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        premiumIpNetworkWatcher = PremiumIpNetworkWatcher(this) {
            if (currentPosition in pagerAdapter.items.indices) showPage(currentPosition)
        }
        // The original top padding is captured once, so each insets pass sets it to that value
        // plus the system-bar inset instead of adding to it.
        val topBarPaddingTop = binding.topBar.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.topBar.updatePadding(top = topBarPaddingTop + bars.top)
            insets
        }

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(loginExitReceiver, IntentFilter("LOGIN_EXIT"))
        // offscreenPageLimit 1 keeps the adjacent pages laid out next to the current one.
        binding.pager.apply {
            adapter = pagerAdapter
            orientation = RecyclerView.VERTICAL
            offscreenPageLimit = 1
        }
        // Register callback once
        if (pageChangeListener == null) {
            pageChangeListener = object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    scrollToFirstIfPending()
                }
            }
            pagerAdapter.registerAdapterDataObserver(pageChangeListener!!)
        }

        // Every page selection, including the first one, goes through showPage.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showPage(position)
            }
        })

        (binding.pager.getChildAt(0) as? RecyclerView)?.let { rv ->
            recyclerView = rv
            rv.addOnItemTouchListener(app.shorts.LoadMoreTouchListener(this, 5))
            if (visibleItemTracker == null) {
                // Tracks whether a drag is in progress and how far it has scrolled vertically.
                val listener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
                        if (!isDragging) dragOffset = 0f
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (isDragging) dragOffset += dy
                    }
                }
                visibleItemTracker = listener
                rv.addOnScrollListener(listener)
            }
        }
        binding.closeImage.setOnClickListener { handleBackPressed() }
        onBackPressedDispatcher.addCallback(this) { handleBackPressed() }
        // The search button closes this screen without the home redirect that back uses.
        binding.searchImage.setOnClickListener { finish() }

        // Same reset as startSearch, but keyed by the intent's searchKey; it runs only when no
        // search is in flight.
        if (!isSearching) {
            isSearching = true
            isAutoPlayEnabled = false
            isAtEndOfList = false
            pendingInitialScroll = false
            viewMode = ViewMode.NORMAL
            updateAutoPlay()
            setLoading(true)
            playerController.prepareAll()
            playerController.detachAll()
            if (validateSearchQuery()) {
                nextPageNo = 1
                cursorId = null
                hasMore = true
                shortsViewModel.fetchFirstPage(searchKey, pageSize, searchString)
            }
        }

        // A first page replaces all items and the paging state, then arms the initial scroll to
        // page 0.
        shortsViewModel.detailState.observe(this) { page ->
            isSearching = false
            setLoading(false)
            nextPageNo = page.nextPageNo
            cursorId = page.cursorId
            hasMore = page.hasMore
            pagerAdapter.setItems(page.items)
            // Autoplay turns on when the first page is already the last.
            isAutoPlayEnabled = !page.hasMore
            updateAutoPlay()
            pendingInitialScroll = true
            scrollToFirstIfPending()
        }
        // Binds the current page again when the premium state changes, so its playability is read
        // again.
        premiumViewModel.premiumState.observe(this) {
            if (currentPosition in pagerAdapter.items.indices) showPage(currentPosition)
        }
        // Appends the next page; once the response reports no more results, autoplay is enabled
        // for the end marker.
        shortsViewModel.loadMoreResult.observe(this) { page ->
            isLoadingMore = false
            nextPageNo = page.nextPageNo
            cursorId = page.cursorId
            hasMore = page.hasMore
            pagerAdapter.addItems(page.items)
            isAutoPlayEnabled = !page.hasMore
            updateAutoPlay()
        }
        // A like or follow result redraws only the affected row.
        shortsViewModel.likeResult.observe(this) { index -> pagerAdapter.notifyItemChanged(index) }
        shortsViewModel.followResult.observe(this) { index -> pagerAdapter.notifyItemChanged(index) }
        // Any error clears both fetch flags and the shimmer, so a later scroll can request again;
        // the message goes to f_2.H.
        shortsViewModel.errorMessage.observe(this) { message ->
            isSearching = false
            isLoadingMore = false
            setLoading(false)
            com.bumptech.glide.f_2.H(this, message)
        }
        // Forces creation of the preloader
        shortsPreloader
    }

    /**
     * Removes the scroll listener it added, drops the pending attach wait and releases every
     * pooled player.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginExitReceiver)
        visibleItemTracker?.let { tracker ->
            recyclerView?.removeOnScrollListener(tracker)
            visibleItemTracker = null
            recyclerView = null
            dragOffset = 0f
            isDragging = false
        }

        detachAttachListener()
        playerController.releaseAll()
    }

    /**
     * The watch record is also sent here, so a record never extends past a pause of the activity.
     */
    override fun onPause() {
        super.onPause()
        playerController.prepareAll()
        pausePlayback()
        commitPendingTimestamp()
    }

    /**
     * Posting instead of calling showPage directly lets the pager lay out first.
     */
    override fun onStart() {
        super.onStart()
        premiumIpNetworkWatcher.start()
        mainHandler.post(resumePlaybackRunnable)
    }

    /**
     * Removes both pending runnables so neither fires while stopped, and detaches the players;
     * onStart binds the page again.
     */
    override fun onStop() {
        premiumIpNetworkWatcher.stop()

        super.onStop()
        mainHandler.removeCallbacks(resumePlaybackRunnable)
        mainHandler.removeCallbacks(progressUpdater)
        detachAttachListener()

        playerController.prepareAll()
        playerController.detachAll()
    }

    /**
     * A double tap only ever likes: an already-subscribed item just plays the animation and sends
     * no unlike.
     */
    override fun onDoubleTap(index: Int) {
        if (UserSession.userId() > 0) {
            if (index == currentPosition && isValidPosition(index)) {
                getItemAt(index)?.let {
                    if (it.isSubscribed) playLikeAnimationIfNeeded()
                    else updateReaction(index, 1, true)
                }
            }
            return
        }
        showLoginPrompt()
    }

    /**
     * Seeks 10 s back, floored at 0; for example, from 4,000 ms the target of -6,000 becomes 0.
     */
    override fun onRewindClick(index: Int) {
        if (index == currentPosition && isValidPosition(index)) {
            playerController.currentPlayer.player?.let { exo ->
                showOverlays()
                val target = exo.currentPosition - 10000L
                exo.seekTo(if (target < 0L) 0L else target)
                savePlaybackState(exo)
                mainHandler.removeCallbacks(progressUpdater)
                mainHandler.postDelayed(progressUpdater, 1000L)
            }
        }
    }

    /**
     * Shows the injected loading dialog if it is not already added; any exception is swallowed.
     */
    override fun initData() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A tap toggles, sending 2 for an already-subscribed item and 1 otherwise, with no burst
     * animation.
     */
    override fun onLikeClick(index: Int) {
        if (UserSession.userId() > 0) {
            if (index == currentPosition) {
                getItemAt(index)?.let { item ->
                    updateReaction(index, if (item.isSubscribed) 2 else 1, false)
                }
            }
            return
        }
        showLoginPrompt()
    }

    /**
     * A blank searchString clears the fetch flags and shimmer, passes the network-error string to
     * f_2.H and finishes the activity. Callers must stop when this returns false.
     */
    fun validateSearchQuery(): Boolean {
        if (searchString.isNotBlank()) {
            return true
        }
        // UI STATE RESET
        isSearching = false
        isLoadingMore = false
        setLoading(false)

        com.bumptech.glide.f_2.H(
            this,
            getString(R.string.desc_network_error)
        )

        finish()
        return false
    }
}
