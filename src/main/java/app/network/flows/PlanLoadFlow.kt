/*
 * Emits a loading marker, then what the repository's safeApiCall returns for the partner list
 * request, both into one collector.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class PlanLoadFlow(private val repository: ApiRepository) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        collector.emit(repository.safeApiCall { repository.apiService.getPartnerList() })
    }
}
