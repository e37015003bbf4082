/*
 * Each collection emits Loading, then emits the safeApiCall result of getRewardListing for the
 * captured request; collecting again repeats the call.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.loyalty.LoyaltyRewardRequest
import kotlinx.coroutines.flow.flow

fun loyaltyRewardFlow(
    repository: FavouriteRedeemRepository,
    request: LoyaltyRewardRequest,
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall {
        repository.apiService.getRewardListing(request)
    }
    emit(result)
}
