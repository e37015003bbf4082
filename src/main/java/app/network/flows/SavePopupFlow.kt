/*
 * Builds a cold flow that emits Loading, then the result of sending the SavePopupRequest through
 * safeApiCall.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SavePopupRequest
import kotlinx.coroutines.flow.flow

fun savePopupFlow(
    repository: ApiServiceGateway,
    request: SavePopupRequest
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    emit(repository.safeApiCall { ApiCallBlock(repository, request, 13).invoke() })
}
