/*
 * Runs one favourite-redeem edit as two emissions. First, invoke sends Loading(true) to the
 * collector. Then the private emit builds a FavouriteRedeemCall from the repository, the request
 * and the value 2, passes it to the repository's safeApiCall, and forwards the NetworkResult it
 * gets back.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest
import kotlinx.coroutines.flow.FlowCollector

class EditFavouriteRedeemFlow(private val repository: FavouriteRedeemRepository, private val request: EditFavouriteRedeemRequest) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<Any>>) {
        // Sent before the call is built, so a collector sees the loading state ahead of any
        // result.
        collector.emit(NetworkResult.Loading(true))
        emit(collector)
    }

    private suspend fun emit(it: FlowCollector<NetworkResult<Any>>) {
        val receiver = repository
        val apiCall = FavouriteRedeemCall(receiver, request, 2)
        val data = receiver.safeApiCall(apiCall = apiCall)
        it.emit(data)
    }
}
