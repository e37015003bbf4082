/*
 * Emits Loading(true), then the result of safeApiCall run with an ApiCallSuspend built from the
 * repository and 12, to the caller's collector.
 */
package app.network.flows

import app.api.call.ApiCallSuspend

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class SafeApiCallFlow(
    private val repository: ApiRepository3
)
{
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        flowCollector.emit(NetworkResult.Loading(true))
        val apiResponse = repository.safeApiCall(apiCall = ApiCallSuspend(repository, 12))

        flowCollector.emit(apiResponse)


    }
}
