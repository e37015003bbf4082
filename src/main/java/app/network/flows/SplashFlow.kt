/*
 * Produces two emissions per invoke. The first is Loading(true). The second is the result of
 * SplashRepository.safeApiCall on an ApiCallBlock made from the repository, the SplashRequest and
 * the value 19.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SplashRequest
import kotlinx.coroutines.flow.FlowCollector

class SplashFlow(
    private val repository: SplashRepository, private val request: SplashRequest
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkResult<Any>>
    ) {
        // Emitted before the request is built, so loading reaches the collector first.
        collector.emit(NetworkResult.Loading(true))
        emit(collector)
    }

    private suspend fun emit(it: FlowCollector<NetworkResult<Any>>) {
        val apiCall = ApiCallBlock(repository, request, 19)
        val result = repository.safeApiCall(apiCall = apiCall)
        it.emit(result)
    }
}
