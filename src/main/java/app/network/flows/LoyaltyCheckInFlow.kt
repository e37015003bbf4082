/*
 * Wraps claimWeeklyCheckIn in a cold flow. On every collection it emits a loading result, then the
 * outcome of the call made through the FavouriteRedeemRepository's safeApiCall.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.loyalty.LoyaltyWeeklyCheckInRequest
import kotlinx.coroutines.flow.flow

class LoyaltyCheckInFlow(
    private val repository: FavouriteRedeemRepository,
    private val request: LoyaltyWeeklyCheckInRequest
) {
    suspend operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))
        emit(repository.safeApiCall { repository.apiService.claimWeeklyCheckIn(request) })
    }
}
