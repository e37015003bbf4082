/*
 * Runs one of many suspend bodies, picked by the index given at construction, and casts target to
 * the type that body expects. Each branch does one of three things: it edits or reads a DataStore;
 * it waits and then reports a watch event for a player screen; or it builds a flow from a view
 * model's repository, moves that flow's upstream work to Dispatchers.IO with flowOn, and hands
 * each value to a collector bound to the same view model. The instance is itself the suspend
 * function, so callers pass it wherever a suspend (CoroutineScope) -> Any? block is expected, and
 * the scope argument goes unused. Most branches return Unit, but index 1 returns a map and index 3
 * returns the fetch result.
 */
package app.tasks

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.impl.workers.ConstraintTrackingWorker

import app.analytics.AnalyticsEvent

import app.api.call.ContinuationFlow
import app.api.call.DownloadCoroutine
import app.api.call.LatestValueLambda
import app.viewmodel.ResultCollector
import app.api.call.UiStateCollector

import app.datastore.DataStoreHolder as CacheStore

import app.core.dataStore

import app.futures.ApiFutures

import app.network.flows.AccountFlow
import app.network.flows.CategoryFlow
import app.network.flows.ContentFlow
import app.network.flows.FeedFlow
import app.network.flows.NotificationFlow
import app.network.flows.PlanLoadFlow
import app.network.flows.PartnerSearchFlow
import app.network.flows.SafeApiCallFlow
import app.network.flows.DefaultApiResultFlow
import app.network.flows.SearchFlow
import app.network.flows.ApiCallFlow
import app.network.flows.shortsFetchFlow
import app.network.flows.apiRequestFlow
import app.network.flows.WatchLaterFlow
import app.network.flows.JobFlow

import app.partner.PartnerSearchCollector
import app.partner.PartnerSearchViewModel

import app.prefs.FlagUpdate

import app.shorts.ListCollector
import app.shorts.NetworkResultForwarder
import app.shorts.ShortsViewModel
import app.shorts.ShortsViewModel2

import app.network.flows.ShortsFetchFlow
import app.shorts2.ShortsRepositoryImpl

import app.viewmodel.AccountViewModel
import app.viewmodel.CategoryViewModel
import app.viewmodel.ContentViewModel
import app.viewmodel.FeedViewModel
import app.viewmodel.NotificationDetailResultEmitter
import app.viewmodel.LoyaltyViewModel
import app.viewmodel.NotificationDetailViewModel
import app.viewmodel.PagesViewModel
import app.viewmodel.PartnerViewModel
import app.viewmodel.PlayerViewModel
import app.viewmodel.PostValueLambda
import app.viewmodel.ProfileViewModel
import app.viewmodel.ReferralViewModel
import app.viewmodel.ResultPostContinuation
import app.viewmodel.ResultPoster
import app.viewmodel.SearchResultEmitter
import app.viewmodel.SearchViewModel
import app.viewmodel.SetValueLambda
import app.viewmodel.SettingsViewModel
import app.viewmodel.StateCollector
import app.viewmodel.StateCollector as ValueCollector
import app.viewmodel.ValueUpdater
import app.viewmodel.WalletViewModel
import app.viewmodel.WatchHistoryResultEmitter
import app.viewmodel.WatchHistoryViewModel
import app.viewmodel.WatchReportLambda

import com.lorrovia.yatha.activities.LiveChannelDetailActivity
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.SportLiveMatchActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyRewardActivity
import com.lorrovia.yatha.network.request.LiveChannelWatchRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.WatchLaterListRequest
import com.lorrovia.yatha.services.MyNotificationService

import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.user

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Coroutine bodies started from services, screens and view models; [index] selects the body that runs on [target].
 */
class CoroutineTask(private val target: Any?, val index: Int) : suspend (CoroutineScope) -> Any? {

    /**
     * The casts to suspend function types below are unchecked because generic function types are
     * erased at runtime. A wrong lambda type fails only when the lambda is called, while a wrong
     * target type fails with ClassCastException at the cast itself.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Each branch casts target with as, so the index must match the object passed in. A
        // mismatch throws ClassCastException before any work starts.
        when (index) {
            0 -> {
                val helper = (target as MyNotificationService).datastoreHelper
                // edit applies the FlagUpdate transform atomically to the stored preferences and
                // suspends until the new data has been written.
                helper.context.dataStore.edit(FlagUpdate(true, null) as suspend (MutablePreferences) -> Unit)
            }
            1 -> {
                // firstOrNull takes the current snapshot and then stops collecting. It gives null
                // only when the data flow completes without emitting, and in that case an empty
                // map is returned, so callers get a map either way.
                val preferences = (target as CacheStore).dataStore.data.firstOrNull()
                if (preferences != null) {
                    return preferences.asMap()
                }
                return emptyMap<Any, Any>()
            }
            2 -> {
                val tracker = target as AnalyticsEvent
                // Watches the work info list for work tagged downloads. collectLatest cancels the
                // handling of an older list when a newer one arrives. A LiveData-backed flow does
                // not complete on its own, so this branch suspends until the calling scope is
                // cancelled.
                tracker.workManager.getWorkInfosByTagLiveData("downloads").asFlow()
                    .flowOn(Dispatchers.IO)
                    .collectLatest(DownloadCoroutine(tracker, null, 8) as suspend (Any?) -> Unit)
            }
            3 -> {
                // Returns whatever the manager's fetch yields, so this branch's result is not
                // Unit.
                return (target as ApiFutures).manager.fetch()
            }
            4 -> {
                // Report the view after a short delay unless reporting is skipped once
                delay(1500L)
                // The checks below run only after the 1500 ms wait, so they see the player,
                // picture-in-picture and skip state as they stand 1.5 s after launch, not at
                // launch.
                val activity = target as LiveChannelDetailActivity
                // When any of the three checks fails, skipWatchReport is reset to false. This
                // reset also happens when the player is missing or the screen is in
                // picture-in-picture, not only when a skip was requested.
                if (activity.player != null && !activity.isInPipMode && !activity.skipWatchReport) {
                    val channelId = activity.channelId
                    // A null channelId ends the branch without a report and leaves skipWatchReport
                    // unchanged.
                    if (channelId != null) {
                        val videoId = channelId.toInt()
                        val viewModel = activity.getViewModel2()
                        val request = LiveChannelWatchRequest(videoId)
                        // The report is launched in the view model's own scope rather than as a
                        // child of this coroutine, so it keeps running if this coroutine is
                        // cancelled.
                        viewModel.viewModelScope.launch(
                            block = WatchReportLambda(viewModel, request, null, 9) as suspend CoroutineScope.() -> Unit
                        )
                    }
                } else {
                    activity.skipWatchReport = false
                }
            }
            5 -> {
                delay(1500L)
                val activity = target as MovieDetailActivity
                if (activity.player != null && !activity.isInPipMode && !activity.skipWatchReport) {
                    val movieId = activity.movieId
                    if (movieId != null) {
                        val videoId = movieId.toInt()
                        // watchReported is set before reportWatch is called, so it becomes true
                        // whether or not that call succeeds.
                        activity.watchReported = true
                        val session = user
                        // An empty sessionId from the stored user switches to the guest CDN session id and
                        // end time instead.
                        if (session.sessionId.length > 0) {
                            activity.getMovieViewModel().reportWatch(PlayWatchRequest(videoId, sessionId = session.sessionId, sessionEndTime = session.sessionEndTime))
                        } else {
                            activity.getMovieViewModel().reportWatch(PlayWatchRequest(videoId, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
                        }
                    }
                } else {
                    activity.skipWatchReport = false
                }
            }
            6 -> {
                delay(1500L)
                val activity = target as SeriesDetailActivity
                if (activity.player != null && !activity.isInPipMode && !activity.skipWatchReport) {
                    val seriesId = activity.seriesId
                    if (seriesId != null) {
                        val videoId = seriesId.toInt()
                        activity.watchReported = true
                        val session = user
                        if (session.sessionId.length > 0) {
                            // Unlike the movie branch, this request also carries the selected
                            // episode id, or -1 when no episode is selected. For example, seriesId
                            // "12" with no episode selected gives PlayWatchRequest(12, -1,
                            // sessionId, sessionEndTime).
                            activity.getSeriesViewModel().reportWatch(
                                PlayWatchRequest(videoId,
                                    activity.selectedEpisode?.id ?: -1,
                                    session.sessionId,
                                    session.sessionEndTime
                                )
                            )
                        } else {
                            activity.getSeriesViewModel().reportWatch(
                                PlayWatchRequest(videoId,
                                    activity.selectedEpisode?.id ?: -1,
                                    getCdnSessionId(),
                                    getGuestSessionEndTime()
                                )
                            )
                        }
                    }
                } else {
                    activity.skipWatchReport = false
                }
            }
            7 -> {
                delay(1500L)
                val activity = target as SportLiveMatchActivity
                if (activity.player != null && !activity.isInPipMode && !activity.skipWatchReport) {
                    // matchId is read through the class rather than the instance, so it is one
                    // value shared by every SportLiveMatchActivity, not this activity's own field.
                    val matchId = SportLiveMatchActivity.matchId
                    if (matchId != null) {
                        val videoId = matchId.toInt()
                        val session = user
                        if (session.sessionId.length > 0) {
                            // Progress goes through the player view model here. Like the live
                            // channel branch, this one never sets watchReported.
                            activity.playerViewModel.sendWatchProgress(PlayWatchRequest(videoId, sessionId = session.sessionId, sessionEndTime = session.sessionEndTime))
                        } else {
                            activity.playerViewModel.sendWatchProgress(PlayWatchRequest(videoId, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime()))
                        }
                    }
                } else {
                    activity.skipWatchReport = false
                }
            }
            8 -> {
                val viewModel = target as ShortsViewModel
                val repository = viewModel.repository as ShortsRepositoryImpl
                // ContinuationFlow wraps the suspend fetch as a flow. flowOn moves only the
                // upstream fetch to IO, so ListCollector still runs in the caller's context.
                ContinuationFlow(ShortsFetchFlow(repository, null)).flowOn(Dispatchers.IO)
                    .collect(ListCollector(viewModel, 0))
            }
            9 -> {
                val viewModel = target as ShortsViewModel2
                val repository = viewModel.repository as ShortsRepositoryImpl
                // Same fetch as index 8, but the list goes to ShortsViewModel2.
                ContinuationFlow(ShortsFetchFlow(repository, null)).flowOn(Dispatchers.IO)
                    .collect(ListCollector(viewModel, 0))
            }
            10 -> {
                val activity = target as LoyaltyRewardActivity
                // repeatOnLifecycle starts the collector block each time the activity reaches
                // STARTED and cancels it when the activity drops below that state. The call
                // suspends until the lifecycle is destroyed, so this branch returns only then.
                activity.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    LoyaltyRewardCollector(activity, null, 17) as suspend CoroutineScope.() -> Unit
                )
            }
            11 -> {
                // Drains the flow, discarding its values
                (target as Flow<*>).collect()
            }
            12 -> {
                val viewModel = target as PartnerSearchViewModel
                ContinuationFlow(PartnerSearchFlow(viewModel.repository, null)).flowOn(Dispatchers.IO)
                    .collect(PartnerSearchCollector(viewModel, 1))
            }
            13 -> {
                val worker = target as ConstraintTrackingWorker
                return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    error("WorkManager's own lambda: runs only inside WorkManager")
                }
            }
            14 -> {
                error("Lifecycle's own lambda: runs only inside Lifecycle")
            }
            15 -> {
                val viewModel = target as SettingsViewModel
                ContinuationFlow<com.lorrovia.yatha.network.base.NetworkResult<*>> { ApiCallFlow(viewModel.repository)(it) }.flowOn(Dispatchers.IO)
                    .collect(e1.a0_2(viewModel, 5))
            }
            16 -> {
                val viewModel = target as ContentViewModel
                // Each preference value from the view model's own flow is posted back to it. The
                // flow runs on IO, while postPreferences is called in the collecting context.
                viewModel.preferenceFlow().flowOn(Dispatchers.IO)
                    .collect { viewModel.postPreferences(it) }
            }
            17 -> {
                val viewModel = target as ReferralViewModel
                ContinuationFlow<com.lorrovia.yatha.network.base.NetworkResult<Any>> { app.network.flows.VersionUpgradeFlow(viewModel.repository)(it) }.flowOn(Dispatchers.IO)
                    .collect(e1.a0_2(viewModel, 6))
            }
            18 -> {
                val viewModel = target as FeedViewModel
                // collectLatest cancels LatestValueLambda's work on an older feed result as soon
                // as a newer one is emitted.
                ContinuationFlow(FeedFlow(viewModel.repository, null)).flowOn(Dispatchers.IO)
                    .collectLatest(LatestValueLambda(viewModel, null, 16) as suspend (Any?) -> Unit)
            }
            19 -> {
                val viewModel = target as WatchHistoryViewModel
                // apiRequestFlow is an extension on the repository. collect waits for each result
                // to be handled before taking the next, so no result is dropped.
                viewModel.repository.apiRequestFlow().flowOn(Dispatchers.IO)
                    .collect(WatchHistoryResultEmitter(viewModel, 1))
            }
            20 -> {
                val viewModel = target as CategoryViewModel
                ContinuationFlow(CategoryFlow(viewModel.repository, null)).flowOn(Dispatchers.IO)
                    .collect(ResultPoster(viewModel, 0))
            }
            21 -> {
                val viewModel = target as AccountViewModel
                // Account results reach ResultCollector in the order they are emitted, and this
                // branch returns only when the flow completes.
                ContinuationFlow(AccountFlow(viewModel.repository, null)).flowOn(Dispatchers.IO)
                    .collect(ResultCollector(viewModel, 1))
            }
            22 -> {
                val viewModel = target as PagesViewModel
                val repository = viewModel.repository
                val request = WatchLaterListRequest(1)
                // WatchLaterFlow is invoked to build the flow, and flowOn is then applied to that
                // flow. PostValueLambda handles only the latest value.
                WatchLaterFlow(repository, request)().flowOn(Dispatchers.IO)
                    .collectLatest(PostValueLambda(viewModel, null, 0) as suspend (Any?) -> Unit)
            }
            23 -> {
                val viewModel = target as LoyaltyViewModel
                // ResultPostContinuation handles each result under collectLatest, so a slow
                // handler is cancelled when JobFlow emits again.
                ContinuationFlow<com.lorrovia.yatha.network.base.NetworkResult<*>> { JobFlow(viewModel.repository)(it) }.flowOn(Dispatchers.IO)
                    .collectLatest(ResultPostContinuation(viewModel, null, 4) as suspend (Any?) -> Unit)
            }
            24 -> {
                val viewModel = target as NotificationDetailViewModel
                NotificationFlow(viewModel.repository).asFlow().flowOn(Dispatchers.IO)
                    .collect(NotificationDetailResultEmitter(viewModel, 0))
            }
            25 -> {
                val viewModel = target as PartnerViewModel
                // ValueCollector is the import alias of StateCollector, so this collects through
                // the same class under another name.
                ContinuationFlow<Any?> { PlanLoadFlow(viewModel.repository).invoke(it) }.flowOn(Dispatchers.IO)
                    .collect(ValueCollector(viewModel, 2))
            }
            26 -> {
                val viewModel = target as PlayerViewModel
                // Each result from SafeApiCallFlow goes to ValueUpdater, and an update still
                // running when the next result arrives is cancelled.
                ContinuationFlow<com.lorrovia.yatha.network.base.NetworkResult<Any>> { SafeApiCallFlow(viewModel.repository)(it) }.flowOn(Dispatchers.IO)
                    .collectLatest(ValueUpdater(viewModel, null, 0) as suspend (Any?) -> Unit)
            }
            27 -> {
                val viewModel = target as WalletViewModel
                shortsFetchFlow(viewModel.repository).flowOn(Dispatchers.IO)
                    .collectLatest { viewModel.state.setValue(it) }
            }
            28 -> {
                val viewModel = target as ProfileViewModel
                ContinuationFlow(DefaultApiResultFlow(viewModel.repository)).flowOn(Dispatchers.IO)
                    .collect(UiStateCollector(viewModel, 13))
            }
            else -> {
                // Fallback for every index not listed above, including negative and larger ones.
                // For example, index 42 or -1 treats target as a SearchViewModel.
                val viewModel = target as SearchViewModel
                ContinuationFlow(SearchFlow(viewModel.repository, null)).flowOn(Dispatchers.IO)
                    .collect(SearchResultEmitter(viewModel, 0))
            }
        }
        // Branches that have not returned earlier end here with Unit. This covers the watch-report
        // branches and the collect branches once their flows complete.
        return Unit
    }
}
