/*
 * Emits a loading marker, then the safeApiCall result of the subscription package history request
 * supplied at construction.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SubscriptionHistoryRequest
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionHistoryFlow(private val repository: UnsubscribePackageRepository, private val request: SubscriptionHistoryRequest) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        // The same request object goes out on every invoke, so repeated calls repeat one query.
        val response = repository.safeApiCall { repository.apiService.getSubscriptionPackageHistory(request) }
        collector.emit(response)
    }
}
