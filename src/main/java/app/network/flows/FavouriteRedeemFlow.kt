/*
 * Serves as a flow body that sends the stored EditFavouriteRedeemRequest: the collector gets
 * Loading(true) first, then the safeApiCall result for a FavouriteRedeemCall given the repository,
 * that request and index 1.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest
import kotlinx.coroutines.flow.FlowCollector

class FavouriteRedeemFlow(private val repository: FavouriteRedeemRepository, private val request: EditFavouriteRedeemRequest) : suspend (FlowCollector<NetworkResult<*>>) -> Unit {
    override suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<*>>) {
        flowCollector.emit(NetworkResult.Loading<Any?>(true))
        flowCollector.emit(repository.safeApiCall(apiCall = FavouriteRedeemCall(repository,request,1)))
    }
}
