/*
 * Emits Loading(true), then whatever SessionRepository.safeApiCall returns for a RecentListFlow
 * built with this repository and index 1.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class ApiResultFlow(private val repository: SessionRepository) : suspend (FlowCollector<NetworkResult<*>>) -> Unit {
    override suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<*>>) {
        flowCollector.emit(NetworkResult.Loading<Any?>(true))
        flowCollector.emit(repository.safeApiCall(apiCall = RecentListFlow(repository,1)))
    }
}
