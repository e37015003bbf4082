/*
 * Passes a SubscriptionListByCategoryIDRequest to getSubscriptionListByCategoryID through
 * UnsubscribePackageRepository, emitting Loading(true) and then the safeApiCall result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SubscriptionListByCategoryIDRequest
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionListFlow(
    private val repository: UnsubscribePackageRepository,
    private val request: SubscriptionListByCategoryIDRequest
)
{
    /**
     * Taking the collector lets a flow builder call this with its own receiver.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        flowCollector.emit(NetworkResult.Loading(true))
        val apiResponse = repository.safeApiCall { repository.apiService.getSubscriptionListByCategoryID(request) }
        flowCollector.emit(apiResponse)
    }
}
