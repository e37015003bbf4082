/*
 * Fetches live channel detail through the repository's safeApiCall, emitting a loading state first
 * and then the returned result.
 */
package app.network.flows


import app.api.call.ApiCallContinuation
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.LiveChannelDetailRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches live channel detail.
 */
class LiveChannelDetailFlow(
    private val repository: LiveChannelRepository,
    private val request: LiveChannelDetailRequest
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkResult<*>>
    ) {
        // Emitted before the suspending call, so collectors see loading while the request runs.
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall(apiCall = ApiCallContinuation(repository, request, 9))
        // Whatever safeApiCall returns is passed on unchanged.
        collector.emit(response)
    }
}
