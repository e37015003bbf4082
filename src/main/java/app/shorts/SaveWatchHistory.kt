/*
 * Holds the data for one watch-history save and sends it to the repository in two ways.
 * LaunchSaveWatchHistory builds a repository-backed flow, runs it on the IO dispatcher and
 * collects its results into the view model. SaveWatchHistory calls the repository's save directly
 * and emits the result into a given collector.
 */
package app.shorts

import app.api.call.ContinuationFlow
import app.shorts2.ShortsRepositoryImpl
import app.shorts2.ShortsSearchPlayerFeedFlow
import com.lorrovia.yatha.network.request.ShortsSaveWatchHistoryRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

/** Runs the repository's watch-history flow on the IO dispatcher and hands results to the view model. */
internal data class LaunchSaveWatchHistory(
    val viewModel: ShortsViewModel,
    val contentId: String,
    val sourceId: String,
    val progress: Int?,
    val position: Int,
    val duration: Long?,
) {
    suspend fun run() {
        // This assumes the view model's repository is the ShortsRepositoryImpl implementation; any
        // other type throws ClassCastException.
        val repository = viewModel.repository as ShortsRepositoryImpl
        // flowOn moves only the upstream flow's work onto the IO dispatcher. Collection still runs
        // in the caller's coroutine context, and run() suspends until the flow completes.
        ContinuationFlow(
            ShortsSearchPlayerFeedFlow(repository, contentId, progress, position, duration, sourceId, null),
        )
            .flowOn(Dispatchers.IO)
            .collect(ShortsFlowCollector(viewModel, 1))
    }
}

internal data class SaveWatchHistory(
    val position: Int,
    val progress: Int?,
    val contentId: String,
    val sourceId: String,
) {
    suspend fun emitTo(
        repository: ShortsRepositoryImpl,
        collector: FlowCollector<Any?>,
    ) {
        // Progress goes to the request as text, and a null progress becomes an empty string. The
        // repository's response is emitted unchanged, with its type erased to Any?.
        collector.emit(
            repository.saveWatchHistory(
                ShortsSaveWatchHistoryRequest(
                    position,
                    progress?.toString().orEmpty(),
                    contentId,
                    sourceId,
                ),
            ),
        )
    }
}
