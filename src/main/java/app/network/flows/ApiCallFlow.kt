package app.network.flows

import app.api.call.ApiCallSuspend
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a loading state, then the result of the repository's API call.
 */
class ApiCallFlow(
    private val repository: ApiServiceHolder2
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        // Loading precedes the call; an exception from safeApiCall skips the final emit.
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall(apiCall = ApiCallSuspend(repository, 3))
        // The result is emitted as returned, with no Loading(false) before it.
        collector.emit(response)
    }
}
