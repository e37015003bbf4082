/*
 * Runs an EmptyRequest through EmptyRequestRepository and emits two values. First comes
 * Loading(true). Then emit wraps the repository, the request and the value 12 in an
 * ApiCallContinuation, and sends on whatever NetworkResult safeApiCall returns.
 */
package app.network.flows

import app.api.call.ApiCallContinuation
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.EmptyRequest
import kotlinx.coroutines.flow.FlowCollector

class EmptyRequestFlow(
    private val repository: EmptyRequestRepository, private val request: EmptyRequest
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkResult<Any>>
    ) {
        // The collector's first value, emitted before any call object exists.
        collector.emit(NetworkResult.Loading(true))
        emit(collector)
    }

    private suspend fun emit(
        it: FlowCollector<NetworkResult<Any>>
    ) {
        val receiver = repository
        val apiCall =
            ApiCallContinuation(receiver, request, 12)
        // The result must be a NetworkResult<Any>, because the collector accepts nothing else.
        val data =
                receiver.safeApiCall(apiCall = apiCall)
        it.emit(data)
    }
}
