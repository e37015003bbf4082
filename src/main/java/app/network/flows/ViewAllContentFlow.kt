/*
 * Serves as a flow body that emits Loading(true), then the channel repository's safeApiCall result
 * for the stored view-all-content request. The same repository serves both as the receiver of
 * safeApiCall and as the object the lambda reads apiService from.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ViewAllContentRequest
import kotlinx.coroutines.flow.FlowCollector

class ViewAllContentFlow(
    private val viewAllContentRepository: ChannelRepository,
    private val viewAllContentRequest: ViewAllContentRequest
) : suspend (FlowCollector<NetworkResult<*>?>) -> Unit {
    override suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<*>?>) {
        // This emit completes before safeApiCall is called, so collectors see the loading state
        // first.
        flowCollector.emit(NetworkResult.Loading<Any?>(true))
        // Index 0 makes ApiCallSuspendLambda cast this repository to ChannelRepository and
        // the request to ViewAllContentRequest.
        flowCollector.emit(viewAllContentRepository.safeApiCall(apiCall = ApiCallSuspendLambda(viewAllContentRepository,viewAllContentRequest,0)))
    }

}
