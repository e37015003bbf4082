/*
 * Calls continueLogin, which takes no arguments, on the DualApiRepository's APIService through
 * safeApiCall. A loading result is emitted first and the response second.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class LoginRefreshFlow(private val repository: DualApiRepository) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall { repository.apiService.continueLogin() }
        collector.emit(response)
    }
}
