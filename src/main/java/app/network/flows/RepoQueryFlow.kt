package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a loading state, then the result of the repository's API call.
 */
class RepoQueryFlow(
    private val repository: ApiServiceHolderB
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        // Loading first, so the collector reacts before the request suspends.
        collector.emit(NetworkResult.Loading<Any?>(true))
        // Same as RepoActionFlow except the final ShareFlow argument: 1 here, 0 there.
        val response = repository.safeApiCall(apiCall = ShareFlow(repository, 1))
        collector.emit(response)
    }
}
