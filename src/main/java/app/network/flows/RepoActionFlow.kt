package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a loading state, then the result of the repository's API call.
 */
class RepoActionFlow(
    private val repository: ApiServiceHolderB
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        // Emitted first so the collector sees loading before the request suspends.
        collector.emit(NetworkResult.Loading<Any?>(true))
        // Differs from RepoQueryFlow only in the last ShareFlow argument: 0 here, 1 there.
        val response = repository.safeApiCall(apiCall = ShareFlow(repository, 0))
        collector.emit(response)
    }
}
