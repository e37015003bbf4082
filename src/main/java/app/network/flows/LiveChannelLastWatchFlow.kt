/*
 * Serves as a flow body for a LiveChannelLastWatchRequest, passing the repository, the request and
 * index 10 into an ApiCallContinuation for safeApiCall. Its collector is typed to accept null
 * elements, unlike the one in ApiResultFlow.
 */
package app.network.flows

import app.api.call.ApiCallContinuation
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.LiveChannelLastWatchRequest
import kotlinx.coroutines.flow.FlowCollector

class LiveChannelLastWatchFlow(private val repository: LiveChannelRepository,
                               private val request: LiveChannelLastWatchRequest) : suspend (FlowCollector<NetworkResult<*>?>) -> Unit {
    // Emits a loading state, then the result of the API call
    override suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<*>?>) {
        flowCollector.emit(NetworkResult.Loading<Any?>(true))
        flowCollector.emit(repository.safeApiCall(apiCall = ApiCallContinuation(repository,request,10)))
    }
}
