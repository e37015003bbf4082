/*
 * Wraps the home repository's delete-last-watch call in a flow that emits a loading state and then
 * the call's outcome.
 */
package app.network.flows

import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun HomeRepository.deleteLastWatch(
    request: DeleteLastWatchRequest,
): Flow<NetworkResult<SuccessResponse>> =
    flow {
        // Nothing runs until the flow is collected, and each new collection sends a fresh delete
        // request.
        emit(NetworkResult.Loading(true))
        emit(
            safeApiCall { apiService.deleteLastWatch(request) }
        )
    }
