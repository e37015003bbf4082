package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.RecentDeleteRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Deletes recent items.
 * Emits a loading state first, then the result of the call.
 */
class RecentDeleteFlow(
    private val repository: SessionRepository,
    private val request: RecentDeleteRequest
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        // Loading first, so the collector can show progress during the delete.
        collector.emit(NetworkResult.Loading<Any?>(true))
        // The request goes to ApiCallBlock, not the ApiCallContinuation used by other
        // request-taking flows.
        val response = repository.safeApiCall(apiCall = ApiCallBlock(repository, request, 8))
        collector.emit(response)
    }
}
