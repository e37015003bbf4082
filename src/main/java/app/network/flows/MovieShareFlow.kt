/*
 * Sends one MovieShareRequest as a cold flow that emits Loading(true) and then the repository's
 * safeApiCall result.
 */
package app.network.flows

import app.api.call.ApiCallContinuation
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.MovieShareRequest
import kotlinx.coroutines.flow.flow

class MovieShareFlow(
    private val repository: ApiServiceRepositoryOne,
    private val request: MovieShareRequest
) {
    /**
     * Nothing is sent until the flow is collected, and each collection sends the request again.
     */
    operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(true))
        emit(repository.safeApiCall(apiCall = ApiCallContinuation(repository, request, 20)))
    }
}
