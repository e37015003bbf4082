/*
 * Pairs a PackageListByCategoryIDRequest with ApiServiceRepositoryTwo. The collector first
 * receives Loading(true). Then emit wraps the repository and request in an ApiCallBlock with the
 * value 0 and forwards the NetworkResult that safeApiCall returns.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PackageListByCategoryIDRequest
import kotlinx.coroutines.flow.FlowCollector

class PackageListByCategoryFlow(
    private val repository: ApiServiceRepositoryTwo,
    private val request: PackageListByCategoryIDRequest
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkResult<Any>>
    ) {
        collector.emit(NetworkResult.Loading(true))
        emit(collector)
    }

    private suspend fun emit(it: FlowCollector<NetworkResult<Any>>) {
        val receiver = repository
        val apiCall = ApiCallBlock(receiver, request, 0)
        val data = receiver.safeApiCall(apiCall = apiCall)
        it.emit(data)
    }
}
