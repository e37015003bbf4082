package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsWatchLaterDetailsRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits loading state followed by the result of a watch-later details call.
 */
internal class ShortsWatchLaterDetailsFlow(
    private val repository: ShortsRepositoryImpl,
    private val shortId: Int,
    private val seasonId: Int,
    private val sessionKey: String,
    private val limit: Long?
) : suspend (FlowCollector<Any?>) -> Unit {
    /** The trailing argument is the caller's continuation slot; it is not used. */
    constructor(repository: ShortsRepositoryImpl, shortId: Int, seasonId: Int, sessionKey: String, limit: Long?, continuation: Any?) : this(repository, shortId, seasonId, sessionKey, limit)

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        // Always asks for page 1. A null limit is passed through as null, not defaulted. seasonId
        // is required here, unlike in ShortsWatchLaterFlow.
        val request = ShortsWatchLaterDetailsRequest(
            shortsId = shortId,
            episodeId = seasonId, pageNo = 1,
            sessionId = sessionKey,
            shortsSessionEndTime = limit
        )
        collector.emit(repository.fetchWatchLaterDetails(request))
    }
}
