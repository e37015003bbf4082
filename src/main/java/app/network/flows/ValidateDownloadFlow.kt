/*
 * Builds a cold flow that emits Loading, then the result of sending a download-validation request
 * through safeApiCall.
 */
package app.network.flows

import app.api.call.ApiCallContinuation

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ValidateDownloadRequest
import kotlinx.coroutines.flow.flow

fun validateDownloadFlow(
    repository: ApiServiceRepository,
    request: ValidateDownloadRequest
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    // Each collection repeats the call.
    emit(repository.safeApiCall { ApiCallContinuation(repository, request, 5).invoke() })
}
