/*
 * Emits a loading marker, then the safeApiCall result of the partner preload request, keeping no
 * state between invocations.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class PlanRetryFlow(private val repository: ApiRepository) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        collector.emit(repository.safeApiCall { repository.apiService.partnerPreload() })
    }
}
