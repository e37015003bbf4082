/*
 * Each collection emits Loading, then sends the captured request to liveChannelWatch through
 * safeApiCall and emits that result; collecting again resends the same request.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.LiveChannelWatchRequest
import kotlinx.coroutines.flow.flow

fun liveChannelWatchFlow(
    repository: LiveChannelRepository,
    request: LiveChannelWatchRequest,
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall {
        repository.apiService.liveChannelWatch(request)
    }
    emit(result)
}
