/*
 * Asks the ApiServiceRepository's APIService to reDownload with the given ReDownloadRequest,
 * wrapped in safeApiCall. A loading result is emitted before the suspending call, and its
 * NetworkResult is emitted when it returns.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.offlinedownload.ReDownloadRequest
import kotlinx.coroutines.flow.FlowCollector

class ReDownloadFlow(
    private val repository: ApiServiceRepository,
    private val request: ReDownloadRequest
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall { repository.apiService.reDownload(request) }
        collector.emit(response)
    }
}
