/*
 * Loads the detail of one notification for the given request, as a flow of a loading state
 * followed by the call's result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.NotificationDetailRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NotificationDetailFlow(
    private val repository: RewardRepository,
    private val queryString: NotificationDetailRequest
) {

    fun asFlow(): Flow<NetworkResult<*>> = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))

        // Execute and emit
        val result = repository.safeApiCall { repository.apiService.getNotificationDetail(queryString) }
        // Emitted only after safeApiCall returns, so collectors see the loading state first.
        emit(result)
    }

}
