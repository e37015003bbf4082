/*
 * Builds one episodes request from values fixed at construction and reports its progress to a
 * collector: invoke emits a loading marker, then the repository result, which is typed only as
 * Any?.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortEpisodesRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits loading state followed by the result of an episodes call.
 */
internal class ShortEpisodesFlow(
    private val repository: ShortsRepositoryImpl,
    private val shortId: Int,
    private val seasonId: Int,
    private val sessionKey: String,
    private val limit: Long?
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val request = ShortEpisodesRequest(
            shortId = shortId,
            seasonId = seasonId,
            sessionKey = sessionKey,
            limit = limit
        )
        // If fetchEpisodes throws, the collector has seen only the loading value and the exception
        // reaches the caller.
        collector.emit(repository.fetchEpisodes(request))
    }
}
