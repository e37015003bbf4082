/*
 * Builds the search player feed flow body, which emits a loading result and then the repository's
 * response. It also provides a class that wraps the same body as a suspend function object taking
 * a collector. The class stores the arguments and forwards each invoke to the lambda builder.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsSearchPlayerFeedRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * A query that does not parse as an Int becomes null, and a missing page number defaults to 1. For
 * example, query "12" with pageNumber null sends 12 and page 1.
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
            pageNo = pageNumber ?: 1,
            limit = pageSize,
            seed = sessionTimestamp,
            sessionId = sessionId,
            searchString = ""
        )
    emit(repository.fetchSearchPlayerFeed(request))
}

/**
 * Class form of [shortsSearchPlayerFeedFlow] for ContinuationFlow; the trailing argument is the
 * caller's continuation slot and is not used.
 */
internal class ShortsSearchPlayerFeedFlow(
    private val repository: ShortsRepositoryImpl,
    private val query: String?,
    private val pageNumber: Int?,
    private val pageSize: Int,
    private val sessionTimestamp: Long?,
    private val sessionId: String?,
    continuation: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Builds a new lambda on every call and runs it with the collector as receiver, so each
        // invocation emits loading and fetches again.
        shortsSearchPlayerFeedFlow(repository, query, pageNumber, pageSize, sessionTimestamp, sessionId)(collector)
    }
}
