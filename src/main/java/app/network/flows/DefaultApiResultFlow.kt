/*
 * Emits Loading(true) to the collector, then emits whatever TownshipRepository.safeApiCall returns
 * for an ApiCallSuspend built from the same repository with index 4.
 */
package app.network.flows

import app.api.call.ApiCallSuspend
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class DefaultApiResultFlow(private val repository: TownshipRepository) : suspend (FlowCollector<NetworkResult<*>>) -> Unit {
    override suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<*>>) {
        flowCollector.emit(NetworkResult.Loading<Any?>(true))
        flowCollector.emit(repository.safeApiCall(apiCall = ApiCallSuspend(repository,4)))
    }
}
