/*
 * Emits Loading(true), then the repository's safeApiCall result. The call it wraps is
 * dateFilterCall from ApiCallLambda.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun SubscriptionPreloadFlow(
    collector: FlowCollector<Any?>,
    repository: UnsubscribePackageRepository
) {
    collector.emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall(
        apiCall = { dateFilterCall(repository) })
    collector.emit(result)
}
