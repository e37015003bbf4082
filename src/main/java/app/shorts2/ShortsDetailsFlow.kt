/*
 * Requests one page of shorts for a category, with paging and session values supplied by the
 * caller, and pushes a loading marker followed by the repository's answer into the collector
 * passed to invoke.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsDetailsByCategoryRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits loading state followed by the result of a details call.
 */
internal class ShortsDetailsFlow(
    private val page: Int,
    private val limit: Int,
    private val categoryId: Int,
    private val sessionId: String,
    private val shortsSessionEndTime: String,
    private val repository: ShortsRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        // sessionId and shortsSessionEndTime are sent exactly as given; unlike
        // ShortsDetailsByCategoryCall, no fallback is applied here when they are empty.
        val request = ShortsDetailsByCategoryRequest(
            categoryId = categoryId,
            page = page,
            limit = limit,
            sessionId = sessionId,
            shortsSessionEndTime = shortsSessionEndTime
        )
        collector.emit(repository.fetchDetailsByCategory(request))
    }
}
