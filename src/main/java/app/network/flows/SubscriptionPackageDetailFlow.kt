/*
 * Emits a loading marker, then the safeApiCall result of the subscription package detail request
 * supplied at construction.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SubscriptionPackageDetailRequest
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionPackageDetailFlow(private val repository: UnsubscribePackageRepository, private val request: SubscriptionPackageDetailRequest) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        // The request is fixed per instance, so fetching another package's detail needs a new flow
        // object.
        val response = repository.safeApiCall { repository.apiService.getSubscriptionPackageDetail(request) }
        collector.emit(response)
    }
}
