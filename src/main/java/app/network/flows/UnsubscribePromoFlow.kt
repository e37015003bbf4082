/*
 * Passes a PromoUnsubscribeRequest to promoUnsubscribe and emits Loading(true), then the
 * safeApiCall result, to the collector.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.promo.PromoUnsubscribeRequest
import kotlinx.coroutines.flow.FlowCollector

class UnsubscribePromoFlow(
    private val repository: UnsubscribePackageRepository,
    private val request: PromoUnsubscribeRequest
)
{
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        flowCollector.emit(NetworkResult.Loading(true))
        // When safeApiCall returns, the collector has received exactly two values.
        val apiResponse = repository.safeApiCall { repository.apiService.promoUnsubscribe(request) }
        flowCollector.emit(apiResponse)
    }
}
