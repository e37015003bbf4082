/*
 * Pairs a PackageDetailRequest with ApiServiceRepositoryTwo. invoke emits Loading(true), then the
 * private emit wraps both, with the value 29, in an ApiCallContinuation. It then emits whatever
 * NetworkResult the repository's safeApiCall yields.
 */
package app.network.flows

import app.api.call.ApiCallContinuation
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PackageDetailRequest
import kotlinx.coroutines.flow.FlowCollector

class PackageDetailFlow(
    private val repository: ApiServiceRepositoryTwo,
    private val request: PackageDetailRequest
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkResult<Any>>
    ) {
        // Must run before emit(collector), so that the loading state is the collector's first
        // value.
        collector.emit(NetworkResult.Loading(true))
        emit(collector)
    }

    private suspend fun emit(
        it: FlowCollector<NetworkResult<Any>>
    ) {
        val receiver = repository
        val apiCall =
            ApiCallContinuation(receiver, request, 29)
        val data =
                receiver.safeApiCall(apiCall = apiCall)
        it.emit(data)
    }
}
