/*
 * Sends a SaveSearchHistoryRequest to saveSearchHistory and emits Loading(true), then the
 * safeApiCall result, to the collector.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SaveSearchHistoryRequest
import kotlinx.coroutines.flow.FlowCollector

class SaveSearchHistoryFlow(
    private val repository: SearchRepository,
    private val request: SaveSearchHistoryRequest
)
{
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        flowCollector.emit(NetworkResult.Loading(true))
        // The lambda returns saveSearchHistory's own value; safeApiCall turns it into the
        // NetworkResult that is emitted next.
        val apiResponse = repository.safeApiCall { repository.apiService.saveSearchHistory(request) }
        flowCollector.emit(apiResponse)
    }
}
