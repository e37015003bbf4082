/*
 * Loads sport details for a SportDetailRequest via safeApiCall on SportServiceHolder's APIService.
 * A loading result is emitted before the call, and the call's NetworkResult is emitted after it.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SportDetailRequest
import kotlinx.coroutines.flow.FlowCollector

class SportDetailFlow(
    private val repository: SportServiceHolder,
    private val request: SportDetailRequest
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall { repository.apiService.sportDetail(request) }
        collector.emit(response)
    }
}
