/*
 * Emits loading, then hands safeApiCall an ApiCallSuspend built from the repository and the value
 * 15, and emits its result.
 */
package app.network.flows

import app.api.call.ApiCallSuspend

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class ReportLoadFlow(private val repository: SearchRepository) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        collector.emit(repository.safeApiCall(apiCall = ApiCallSuspend(repository, 15)))
    }
}
