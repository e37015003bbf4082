/*
 * Builds a cold flow that emits a loading result and then the safeApiCall result of setLastWatch.
 * Each collection repeats the call.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.LastWatchRequest
import kotlinx.coroutines.flow.flow

class LastWatchFlow(
    private val repository: LastWatchRepository,
    private val request: LastWatchRequest
) {
    suspend operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))
        emit(repository.safeApiCall { repository.apiService.setLastWatch(request) })
    }

}
