package com.lorrovia.yatha.shorts

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityShortSearchedBinding
import app.shorts.ShortViewHolder
import app.shorts.ShortsPlayerHolder
import app.shorts2.ShortVideoItem
import app.shorts2.ShortVideoSubscriptionPackage
import app.shorts2.ShortVideoSubscriptionType
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.Player
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.launch

/*
 * The names the shorts player screens use for the fields of the shared shorts classes. Each one
 * reads the field that holds the same value.
 */

// ---- ShortVideoItem ----

/** Stable key of an item: its id. */
val ShortVideoItem.key: String get() = id

/** Subscription plans offered for a premium item, or null when it has none. */
val ShortVideoItem.planInfo: ShortVideoSubscriptionType? get() = subscriptionTypeResponse
val ShortVideoItem.subscription: ShortVideoSubscriptionType? get() = subscriptionTypeResponse
val ShortVideoSubscriptionType.plans: List<ShortVideoSubscriptionPackage> get() = subscriptionPackages

/** The movie or series the item links to ("watch full"). */
val ShortVideoItem.contentId: Int? get() = targetMovieId
val ShortVideoItem.linkedContentId: Int? get() = targetMovieId
val ShortVideoItem.linkedEpisodeId: Int? get() = targetEpisodeId
val ShortVideoItem.libraryMagnetUrl: Int? get() = targetEpisodeId
val ShortVideoItem.contentTitle: String? get() = title
val ShortVideoItem.seriesTitle: String? get() = title
val ShortVideoItem.contentThumbnail: String? get() = thumbUrl
val ShortVideoItem.seriesThumbnail: String? get() = thumbUrl
val ShortVideoItem.episodeId: Int? get() = shortsEpisodeId
val ShortVideoItem.type: Int? get() = shortsType

/** The partner who published the item. */
val ShortVideoItem.creatorId: Int get() = partnerId
val ShortVideoItem.ownerId: Int get() = partnerId
val ShortVideoItem.creatorName: String? get() = partnerName ?: author
val ShortVideoItem.ownerName: String? get() = partnerName ?: author
val ShortVideoItem.creatorAvatar: String? get() = partnerLogo
val ShortVideoItem.ownerInfo: String? get() = partnerLogo

val ShortVideoItem.playbackExtras: String get() = playbackToken
val ShortVideoItem.shareLink: String? get() = shortsShareUrl

/** Subscription type; 1 takes the plan route in the episode button. */
val ShortVideoItem.premiumFlag: Int? get() = subscriptionType
val ShortVideoItem.planId: Int? get() = subscriptionTypeResponse?.id
/** The default package of the item's plan, else its first one. */
val ShortVideoItem.planOptionId: Int?
    get() = subscriptionTypeResponse?.subscriptionPackages?.let { packages ->
        (packages.firstOrNull { it.isDefault == true } ?: packages.firstOrNull())?.packageId
    }

// ---- ShortViewHolder ----

val ShortViewHolder.immersiveIcon: ImageView get() = itemCloseButton
val ShortViewHolder.exitImmersiveButton: ImageView get() = itemCloseButton
val ShortViewHolder.immersiveExitButton: ImageView get() = itemCloseButton
val ShortViewHolder.immersiveSeekBar: AppCompatSeekBar get() = seekBarImmersive
val ShortViewHolder.seekBar: AppCompatSeekBar get() = seekBarAboveTitle
val ShortViewHolder.loader: View get() = loadingIndicator
val ShortViewHolder.bufferingView: View get() = loadingIndicator
val ShortViewHolder.forwardButton: ImageView get() = forward10Button
val ShortViewHolder.rewindButton: ImageView get() = rewind10Button
val ShortViewHolder.infoLayout: View get() = normalOverlays
val ShortViewHolder.overlay: View get() = normalOverlays
val ShortViewHolder.heartView: ImageView get() = likeBurst

// ---- ShortsPlayerHolder: playback state callbacks ----

/**
 * Receives the playback state. The holder's callback reports only whether the player is
 * buffering, so this gets Player.STATE_BUFFERING or Player.STATE_READY.
 */
var ShortsPlayerHolder.listener: ((Int) -> Unit)?
    get() = null
    set(value) {
        callback = value?.let { cb ->
            object : kotlin.jvm.functions.Function1<Any?, Any?> {
                override fun invoke(buffering: Any?): Any? =
                    cb(if (buffering == true) Player.STATE_BUFFERING else Player.STATE_READY)
            }
        }
    }
var ShortsPlayerHolder.onStateChanged: ((Int) -> Unit)?
    get() = null
    set(value) { listener = value }

/** Receives true while the player is buffering. */
var ShortsPlayerHolder.onBufferingChanged: ((Boolean) -> Unit)?
    get() = null
    set(value) {
        callback = value?.let { cb ->
            object : kotlin.jvm.functions.Function1<Any?, Any?> {
                override fun invoke(buffering: Any?): Any? = cb(buffering == true)
            }
        }
    }

// ---- ActivityShortSearchedBinding ----

val ActivityShortSearchedBinding.viewPager: ViewPager2 get() = pager
val ActivityShortSearchedBinding.shimmerLayout: ShimmerFrameLayout get() = shimmer
val ActivityShortSearchedBinding.backButton: ImageView get() = closeImage
val ActivityShortSearchedBinding.closeButton: ImageView get() = closeImage
val ActivityShortSearchedBinding.rootLayout: FrameLayout get() = root
val ActivityShortSearchedBinding.overlayContainer: View get() = topBar
val ActivityShortSearchedBinding.topGradient: View get() = topBar

// ---- ShortsItemKeyTracker (ShortsTracker, ShortViewTracker, PlanPromptTracker) ----

/** Key of the item the plans prompt was last shown for. */
val app.shorts.ShortsItemKeyTracker.lastKey: String? get() = currentKey
val app.shorts.ShortsItemKeyTracker.lastPromptKey: String? get() = currentKey

/** Called when a page is bound: forgets the prompt key once another item is showing. */
fun app.shorts.ShortsItemKeyTracker.track(item: ShortVideoItem) = clearIfDifferent(item)
fun app.shorts.ShortsItemKeyTracker.clearIfStale(item: ShortVideoItem) = clearIfDifferent(item)

fun app.shorts.ShortsItemKeyTracker.Companion.keyOf(item: ShortVideoItem): String =
    app.shorts.ShortsItemKeyTracker.itemKey(item)
fun app.shorts.ShortsItemKeyTracker.Companion.keyFor(item: ShortVideoItem): String =
    app.shorts.ShortsItemKeyTracker.itemKey(item)

// ---- ShortsSearchPageResult ----

/** Paging cursor of a search page: the seed the next page must be asked with. */
val app.shorts2.ShortsSearchPageResult.cursorId: Long? get() = seed

/** Marks the plans prompt as already shown for the item, e.g. right after a purchase. */
fun app.shorts.ShortsItemKeyTracker.suppressFor(item: ShortVideoItem) = trackItem(item)

// ---- Window set-up of the full-screen players ----

/** Keeps the screen on while a player is in front. */
fun android.app.Activity.initWindow() =
    window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
fun android.app.Activity.applyWindowFlags() = initWindow()
fun android.app.Activity.prepareWindow() = initWindow()

/** Transparent status and navigation bars, drawn over by the content. */
fun android.app.Activity.initStatusBar() = app.util.ViewUtils.prepareWindow(this)
fun android.app.Activity.applySystemBarStyle() = initStatusBar()

/** Black window background behind the video pages. */
fun android.app.Activity.initScreen() =
    window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.BLACK))
fun android.app.Activity.applyScreenSettings() = initScreen()
fun android.app.Activity.applyWindowBackground() = initScreen()

// ---- ShortsViewModel: the saved-shorts player's names ----

/** Opens the feed at a short and episode given as ids. */
fun app.shorts.ShortsViewModel.loadShorts(shortsId: Int, episodeId: Int) =
    loadShorts(shortsId.toString(), episodeId.takeIf { it > 0 }?.toString())

/** Loads page [page] of the feed opened at the given short and episode. */
fun app.shorts.ShortsViewModel.loadMore(shortsId: Int, episodeId: Int, page: Int) {
    viewModelScope.launch {
        @Suppress("UNCHECKED_CAST")
        items.postValue(
            repository.fetchFeed(
                com.lorrovia.yatha.network.request.ShortsFeedRequest(
                    shortsDetailId = shortsId.toString(),
                    shortsEpisodeId = episodeId.takeIf { it > 0 }?.toString(),
                    segment = page.toString()
                )
            ) as NetworkResult<app.shorts2.ShortsPageResult>
        )
    }
}

fun app.shorts.ShortsViewModel.react(position: Int, type: Int, item: ShortVideoItem): Boolean =
    updateLike(position, type, item)

fun app.shorts.ShortsViewModel.toggleWatchList(position: Int, item: ShortVideoItem) =
    toggleWatchlist(position, item)

/** Each loaded feed page. */
val app.shorts.ShortsViewModel.shortsPage: LiveData<app.shorts2.ShortsPageResult>
    get() = MediatorLiveData<app.shorts2.ShortsPageResult>().apply {
        addSource(items) { result -> (result as? NetworkResult.Success)?.data?.let { value = it } }
    }

/** Error text of a failed feed load or action. */
val app.shorts.ShortsViewModel.error: LiveData<String?>
    get() = MediatorLiveData<String?>().apply {
        addSource(items) { result -> if (result is NetworkResult.NetworkError) value = result.message }
        addSource(errors) { value = it }
    }

/** Position whose like state the server answered for. */
val app.shorts.ShortsViewModel.itemUpdated: LiveData<Int>
    get() = MediatorLiveData<Int>().apply {
        addSource(events) { result -> result?.data?.let { value = it.position } }
    }

/** Position whose saved state the server answered for. */
val app.shorts.ShortsViewModel.watchListUpdated: LiveData<Int>
    get() = MediatorLiveData<Int>().apply {
        addSource(watchlist) { result -> result?.data?.let { value = it.position } }
    }

/** Reports a share of the item. */
fun app.shorts.ShortsViewModel.trackShare(item: ShortVideoItem) {
    val shortsId = item.shortsId ?: return
    viewModelScope.launch { repository.shareShortFlow(shortsId, item.shortsEpisodeId).collect { } }
}

/** Saves one watch session of the item (start and end as "yyyy-MM-dd HH:mm:ss"). */
fun app.shorts.ShortsViewModel.logWatchSession(position: Int, item: ShortVideoItem, startedAt: String, endedAt: String) {
    val shortsId = item.shortsId ?: return
    val impl = repository as? app.shorts2.ShortsRepositoryImpl ?: return
    viewModelScope.launch {
        impl.saveWatchHistory(
            com.lorrovia.yatha.network.request.ShortsSaveWatchHistoryRequest(
                shortsId, item.shortsEpisodeId?.toString().orEmpty(), startedAt, endedAt
            )
        )
    }
}

// ---- ShortsPlayerPool ----

/** Stops and releases the neighbour players, keeping the current one. */
fun app.shorts.ShortsPlayerPool.detachAll() = releaseSecondary()

/**
 * Preloads the neighbouring pages' videos. They are fetched with the current player's playback
 * token, or with [currentLink] while the current player has none.
 */
fun app.shorts.ShortsPlayerPool.preload(previousUrl: String?, nextUrl: String?, currentLink: String) =
    preloadNeighbors(nextUrl, previousUrl, controller.playbackToken ?: currentLink)

/** Called when a page is shown: forgets the prompt key once another item is showing. */
fun app.shorts.ShortsItemKeyTracker.onItemShown(item: ShortVideoItem) = clearIfDifferent(item)

/** Light status-bar icons over the dark video pages. */
fun android.app.Activity.applyTheme() {
    androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
        ?.isAppearanceLightStatusBars = false
}

/** The app language is applied in BaseActivity.attachBaseContext, so nothing is left to do here. */
fun android.app.Activity.applyLocale() = Unit

/** The holder's buffering callback (true while buffering), under the players' names. */
var ShortsPlayerHolder.progressListener: kotlin.jvm.functions.Function1<Any?, Any?>?
    get() = callback
    set(value) {
        callback = value
    }
var ShortsPlayerHolder.playbackStateListener: kotlin.jvm.functions.Function1<Any?, Any?>?
    get() = callback
    set(value) {
        callback = value
    }

val ShortViewHolder.shortCloseBtn: ImageView get() = itemCloseButton

// ---- ShortsPlansBottomSheet ----

/**
 * Called once a plan has been chosen in the sheet: the chosen package's purchase screen opens and
 * then [value] runs (the players load their list again so access is fetched anew).
 */
var app.shorts.ShortsPlansBottomSheet.onPlanPurchased: (() -> Unit)?
    get() = null
    set(value) {
        val sheet = this
        planSelectionListener = { plan ->
            val context = sheet.requireContext()
            context.startActivity(common.PurchaseIntents.create(context, plan.subscriptionTypeId ?: -1, plan.packageId))
            value?.invoke()
        }
    }
var app.shorts.ShortsPlansBottomSheet.onPurchaseComplete: (() -> Unit)?
    get() = null
    set(value) {
        onPlanPurchased = value
    }
var app.shorts.ShortsPlansBottomSheet.onPlanSelected: ((ShortVideoSubscriptionPackage) -> Unit)?
    get() = planSelectionListener
    set(value) {
        planSelectionListener = value
    }

/** Shows the app's custom toast with [message] over [activity]; tapping its action runs [action]. */
fun app.ui2.BaseActivity.Companion.showCustomToast(
    host: app.ui2.BaseActivity,
    activity: android.app.Activity,
    message: String,
    action: () -> Any?
) {
    with(host) { activity.showCustomToast(message) { action() } }
}

// ---- BaseActivity: the shorts screens' argument names ----

/** Offers the version upgrade the response asks for (see BaseActivity.handleVersionUpdate). */
fun app.ui2.BaseActivity.handleVersionUpdate(versionCode: String?, title: String?, desc: String?, playStoreUrl: String?) =
    handleVersionUpdate(versionCode.orEmpty(), title.orEmpty(), desc.orEmpty(), playStoreUrl.orEmpty())

/** Reports an API error (see BaseActivity.handleApiError). */
fun app.ui2.BaseActivity.handleApiError(errCode: String?, errorMsg: String?, errMsgToShowUser: String?) =
    handleApiError(errCode.orEmpty(), errorMsg.orEmpty(), errMsgToShowUser.orEmpty())
