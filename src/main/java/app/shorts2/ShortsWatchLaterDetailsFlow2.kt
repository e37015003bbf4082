/*
 * Builds the watch later details flow body, which emits a loading result and then the repository's
 * response. It also provides a class that holds the same arguments and forwards to that body.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsWatchLaterDetailsRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * A null session end time is passed through as it is, and the other arguments go into the request
 * unchanged.
 */
internal fun shortsWatchLaterDetailsFlow2(
    repository: ShortsRepositoryImpl,
    partnerId: Int,
    offset: Int,
    limit: Int,
    sessionId: String,
    sessionEndTime: Long?,
): suspend FlowCollector<Any?>.() -> Unit = {
    val loading = NetworkResult.Loading<Any?>(true)
    emit(loading)

    val request =
        ShortsWatchLaterDetailsRequest(
            shortsId = partnerId,
            episodeId = offset,
            pageNo = limit,
            sessionId = sessionId,
            shortsSessionEndTime = sessionEndTime
        )
    emit(repository.fetchWatchLaterDetails(request))
}

/**
 * Class form of [shortsWatchLaterDetailsFlow2] for ContinuationFlow; the trailing argument is the
 * caller's continuation slot and is not used.
 */
internal class ShortsWatchLaterDetailsFlow2(
    private val repository: ShortsRepositoryImpl,
    private val partnerId: Int,
    private val offset: Int,
    private val limit: Int,
    private val sessionId: String,
    private val sessionEndTime: Long?,
    continuation: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Each invoke builds and runs a fresh lambda with the collector as receiver, so loading is
        // emitted and the fetch is repeated on every call.
        shortsWatchLaterDetailsFlow2(repository, partnerId, offset, limit, sessionId, sessionEndTime)(collector)
    }
}
