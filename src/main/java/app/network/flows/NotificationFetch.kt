/*
 * Fetches the notification list through the reward repository as a flow: a loading marker first,
 * then the safeApiCall result.
 */
package app.network.flows

import com.lorrovia.yatha.network.response.NotificationResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.NotificationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun RewardRepository.fetchNotification(
    request: NotificationRequest,
): Flow<NetworkResult<NotificationResponse>> =
    flow {
        // Emitted before the call starts, so collectors get a state while the request is pending.
        emit(NetworkResult.Loading(true))
        emit(
            safeApiCall {
                apiService.getNotificationList(request)
            }
        )
    }
