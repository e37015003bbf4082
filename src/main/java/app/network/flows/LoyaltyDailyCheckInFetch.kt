/*
 * Turns the daily check-in claim into a flow, so a collector first sees a loading state and then
 * the wrapped server reply.
 */
package app.network.flows

import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.loyalty.LoyaltyDailyCheckInRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FavouriteRedeemRepository.fetchLoyaltyDailyCheckIn(
    request: LoyaltyDailyCheckInRequest,
): Flow<NetworkResult<SuccessResponse>> =
    flow {
        emit(NetworkResult.Loading(true))
        emit(
            safeApiCall {
                // The request is sent as given, and collecting the flow again sends it again.
                apiService.claimDailyCheckIn(request)
            }
        )
    }
