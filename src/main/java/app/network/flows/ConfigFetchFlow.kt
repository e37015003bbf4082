/*
 * Cold flow: each time it is collected, it emits Loading first and then the result of safeApiCall
 * wrapping ApiCallSuspend(repository, 8).
 */
package app.network.flows

import app.api.call.ApiCallSuspend

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.flow

fun configFetchFlow(
    repository: EmptyRequestRepository,
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall(apiCall = ApiCallSuspend(repository, 8))
    emit(result)
}
