/*
 * Emits Loading(true), then the result of the repository's safeApiCall around a UserSpendTimeFlow
 * built for the given position.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun LoadingResultFlow(
    collector: FlowCollector<Any?>,
    repository: DualApiRepository,
    position: Int
) {
    collector.emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall(apiCall = UserSpendTimeFlow(repository, position)::invoke)
    collector.emit(result)
}
