/*
 * Emits a loading result, then awaits the repository's fetchWatchLaterList for the given request
 * and emits its NetworkResult. Unlike the other flows here, this one does not wrap the call in
 * safeApiCall.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.WatchLaterListRequest
import kotlinx.coroutines.flow.FlowCollector

class WatchLaterListDirectFlow(
    private val repository: WatchLaterRepository,
    private val request: WatchLaterListRequest
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.fetchWatchLaterList(request)
        collector.emit(response)
    }
}
