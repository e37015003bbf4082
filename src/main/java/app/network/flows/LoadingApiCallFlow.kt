/*
 * Emits Loading(true), then the NetworkResult that FavouriteRedeemRepository's safeApiCall returns
 * for a LoyaltyHomeFlow. That LoyaltyHomeFlow is built from the repository and the value 2, with
 * no request object.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class LoadingApiCallFlow(private val repository: FavouriteRedeemRepository) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<Any>>) {
        collector.emit(NetworkResult.Loading(true))
        emit(collector)
    }

    private suspend fun emit(it: FlowCollector<NetworkResult<Any>>) {
        val receiver = repository
        val apiCall = LoyaltyHomeFlow(receiver, 2)
        val data = receiver.safeApiCall(apiCall = apiCall)
        it.emit(data)
    }
}
