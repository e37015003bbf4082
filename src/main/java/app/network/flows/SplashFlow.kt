package app.network.flows

import app.api.call.RepositoryLoadRequest
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SplashRequest
import kotlinx.coroutines.flow.FlowCollector

class SplashFlow(
    private val repository: SplashRepository, private val request: SplashRequest
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkResult<Any>>
    ) {
        // Loading is emitted before the network call starts.
        collector.emit(NetworkResult.Loading(true))
        emit(collector)
    }

    private suspend fun emit(it: FlowCollector<NetworkResult<Any>>) {
        // Unlike the other flows here, a load request is passed to safeApiCall alongside the call
        // block.
        val loadRequest = RepositoryLoadRequest(2, null, 4)
        val apiCall = ApiCallBlock(repository, request, null, 19)
        val result = repository.safeApiCall(loadRequest, apiCall)
        it.emit(result)
    }
}
