/*
 * Fetches the watch-later list by calling getWatchLaterList on WatchLaterRepository's APIService
 * inside safeApiCall, rather than through fetchWatchLaterList. A loading result is emitted first
 * and the response after it.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.WatchLaterListRequest
import kotlinx.coroutines.flow.FlowCollector

class WatchLaterListFlow2(
    private val repository: WatchLaterRepository,
    private val request: WatchLaterListRequest
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall { repository.apiService.getWatchLaterList(request) }
        collector.emit(response)
    }
}
