/*
 * Builds a flow body that emits a loading result and then the repository's feed response for a
 * copy of the request carrying the given session values.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsFeedRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * The caller's request is left unchanged because only the copy is sent.
 */
internal fun shortsFeedFlow2(
    repository: ShortsRepositoryImpl,
    request: ShortsFeedRequest,
    sessionId: String,
    cursor: String,
): suspend FlowCollector<Any?>.() -> Unit = {
    val loading = NetworkResult.Loading<Any?>(true)
    emit(loading)

    // Replace the request's sessionId and cursor with the given values
    val updatedRequest =
        request.copy(
            sessionId = sessionId,
            shortsSessionEndTime = cursor
        )
    emit(repository.fetchFeed(updatedRequest))
}
