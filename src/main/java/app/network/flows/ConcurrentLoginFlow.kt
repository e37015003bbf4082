/*
 * Sends a ConcurrentLoginRequest to conCurrentLogin on the DualApiRepository's APIService inside
 * safeApiCall. A loading result goes to the collector before the suspending call, and the returned
 * NetworkResult follows it.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ConcurrentLoginRequest
import kotlinx.coroutines.flow.FlowCollector

class ConcurrentLoginFlow(
    private val repository: DualApiRepository,
    private val request: ConcurrentLoginRequest
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall { repository.apiService.conCurrentLogin(request) }
        collector.emit(response)
    }
}
