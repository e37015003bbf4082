/*
 * Sends one SaveDownloadRequest as a cold flow that emits Loading(true) and then safeApiCall's
 * result for an ApiCallContinuation.
 */
package app.network.flows

import app.api.call.ApiCallContinuation
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SaveDownloadRequest
import kotlinx.coroutines.flow.flow

class SaveDownloadFlow(private val repository: ApiServiceRepository, private val request: SaveDownloadRequest) {
    /**
     * Nothing is sent until the flow is collected, and each collection sends the request again.
     */
    operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(true))
        emit(
            repository.safeApiCall(apiCall = ApiCallContinuation(repository, request, 4))
        )
    }
}
