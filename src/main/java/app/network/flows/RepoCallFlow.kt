package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a loading state, then the result of the repository's API call.
 */
class RepoCallFlow(
    private val repository: SessionRepository
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        // Sent before the call starts so the collector can show progress while it is pending.
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall(apiCall = RecentListFlow(repository, 0))
        // Runs only after safeApiCall returns; if it throws, only Loading was emitted.
        collector.emit(response)
    }
}
