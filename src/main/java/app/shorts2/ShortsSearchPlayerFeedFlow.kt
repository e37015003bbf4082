/*
 * Supplies a flow body that emits Loading(true), then fetches one page of the search player feed.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsSearchPlayerFeedRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * A query that is null or not an integer becomes a null id ("42" gives 42, "abc" gives null); a
 * null pageNumber throws at !! before any request is sent.
 */
internal fun shortsSearchPlayerFeedFlow(
    repository: ShortsRepositoryImpl,
    query: String?,
    pageNumber: Int?,
    pageSize: Int,
    sessionTimestamp: Long?,
    sessionId: String?,
): suspend FlowCollector<Any?>.() -> Unit = {
    val loading = NetworkResult.Loading<Any?>(true)
    emit(loading)

    val q = query?.toIntOrNull()
    val request =
        ShortsSearchPlayerFeedRequest(
            q,
            pageNumber = pageNumber!!,
            pageSize = pageSize,
            preRollCount = 10,
            sessionTimestamp = sessionTimestamp,
            sessionId = sessionId
        )
    emit(repository.fetchSearchPlayerFeed(request))
}
