/*
 * Emits a loading marker, then the safeApiCall result of validating the phone request given at
 * construction.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ValidatePhoneRequest
import kotlinx.coroutines.flow.FlowCollector

class ValidatePhoneFlow(private val repository: DualApiRepository, private val request: ValidatePhoneRequest) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        // The result is emitted unchanged, so collectors must handle whatever type safeApiCall
        // returns.
        val response = repository.safeApiCall { repository.apiService.validatePhone(request) }
        collector.emit(response)
    }
}
