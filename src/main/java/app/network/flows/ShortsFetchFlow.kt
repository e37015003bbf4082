/*
 * Cold flow: each collection emits Loading, then the safeApiCall result for
 * ApiCallSuspend(repository, 14).
 */
package app.network.flows

import app.api.call.ApiCallSuspend

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.flow

fun shortsFetchFlow(
    repository: ConfigRepository2,
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall(apiCall = ApiCallSuspend(repository, 14))
    emit(result)
}
