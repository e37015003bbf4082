/*
 * Passes a SearchPreloadRequest to getSearchKeyword and reports it to the collector as
 * Loading(true) followed by the safeApiCall result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SearchPreloadRequest
import kotlinx.coroutines.flow.FlowCollector

class SearchPreloadFlow(
    private val repository: SearchRepository,
    private val request: SearchPreloadRequest
)
{
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        // Emit loading state first
        flowCollector.emit(NetworkResult.Loading(true))


        val apiResponse = repository.safeApiCall { repository.apiService.getSearchKeyword(request) }

       // The result is the second and last value emitted for each invoke.
       flowCollector.emit(apiResponse)
    }
}
