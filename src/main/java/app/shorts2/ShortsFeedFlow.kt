/*
 * Emits a loading marker into the caller's collector, then builds a feed request from the
 * constructor values and emits the repository's result for it.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsFeedRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits loading state followed by the result of a feed call.
 */
internal class ShortsFeedFlow(
    private val repository: ShortsRepositoryImpl,
    private val feedType: String,
    private val tag: String,
    private val cursor: String,
    private val locale: String
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Sent before the request is built, so the collector can show progress while fetchFeed
        // suspends.
        collector.emit(NetworkResult.Loading<Any?>(true))
        val request = ShortsFeedRequest(
            shortsDetailId = feedType,
            shortsEpisodeId = tag,
            sessionId = cursor,
            shortsSessionEndTime = locale
        )
        // The result is passed on unchanged; if fetchFeed throws, the collector has only seen the
        // loading marker.
        collector.emit(repository.fetchFeed(request))
    }
}
