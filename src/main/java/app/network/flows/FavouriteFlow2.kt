/*
 * Sends a FavouriteRequest to getFavouriteRemove and reports it to a collector as Loading(true)
 * followed by the safeApiCall result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.FavouriteRequest
import kotlinx.coroutines.flow.FlowCollector

class FavouriteFlow2 (
    private val repository: FavouriteRepository,
    private val request: FavouriteRequest
)
{
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        flowCollector.emit(NetworkResult.Loading(true))
        // Each invoke resends the request fixed at construction.
        val apiResponse = repository.safeApiCall { repository.apiService.getFavouriteRemove(request) }
        flowCollector.emit(apiResponse)
    }
}
