/*
 * Sends a PlayWatchRequest through playWatch, emitting Loading(true) and then the safeApiCall
 * result to the given collector.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PlayWatchRequest
import kotlinx.coroutines.flow.FlowCollector

class PlayWatchFlow(
    private val repository: ApiRepository3,
    private val request: PlayWatchRequest
)
{
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        // Emitted before the call suspends, so collectors see the loading state while it runs.
        flowCollector.emit(NetworkResult.Loading(true))
        val apiResponse = repository.safeApiCall { repository.apiService.playWatch(request) }
        flowCollector.emit(apiResponse)
    }
}
