/*
 * Sends one SaveWatchLaterRequest as a cold flow that emits Loading(true) and then safeApiCall's
 * result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SaveWatchLaterRequest
import kotlinx.coroutines.flow.flow

class SaveWatchLaterFlow(
    private val repository: WatchLaterRepository,
    private val request: SaveWatchLaterRequest
) {
    /**
     * Builds the same call as RemoveWatchLaterFlow on the same repository, with 2 where that one
     * passes 1.
     */
    operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(true))
        emit(
            repository.safeApiCall(
                apiCall = ApiCallSuspendLambda(repository, request, 2)
            )
        )
    }
}
