/*
 * Sends one RemoveWatchLaterRequest as a cold flow that emits Loading(true) and then safeApiCall's
 * result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.RemoveWatchLaterRequest
import kotlinx.coroutines.flow.flow

class RemoveWatchLaterFlow(
    private val repository: WatchLaterRepository,
    private val request: RemoveWatchLaterRequest
) {
    /**
     * SaveWatchLaterFlow builds the same call, with 2 where this one passes 1.
     */
    operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(true))
        emit(
            repository.safeApiCall(
                apiCall = ApiCallSuspendLambda(repository, request, 1)
            )
        )
    }
}
