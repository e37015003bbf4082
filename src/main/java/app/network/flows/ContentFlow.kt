/*
 * Requests a content list with the given ContentRequest through ContentRepository's APIService
 * inside safeApiCall. It emits a loading result before the call and the call's NetworkResult
 * afterward.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ContentRequest
import kotlinx.coroutines.flow.FlowCollector

class ContentFlow(
    private val repository: ContentRepository,
    private val request: ContentRequest
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall { repository.apiService.getContentList(request) }
        collector.emit(response)
    }
}
