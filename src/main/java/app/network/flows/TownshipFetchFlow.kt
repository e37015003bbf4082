/*
 * Each collection emits Loading, then the safeApiCall result of getTownshipList for the captured
 * request.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.TownshipRequest
import kotlinx.coroutines.flow.flow

fun townshipFetchFlow(
    repository: TownshipRepository,
    request: TownshipRequest,
) = flow {
    // Emitted before the request starts, so collectors receive it first.
    emit(NetworkResult.Loading(true))
    val result = repository.safeApiCall {
        repository.apiService.getTownshipList(request)
    }

    emit(result)
}
