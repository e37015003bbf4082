/*
 * Each collection emits Loading, then emits the safeApiCall result of getLoyaltyHome on the
 * repository's service.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.flow

fun loyaltyFetchFlow(
    repository: FavouriteRedeemRepository,
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall {
        repository.apiService.getLoyaltyHome()
    }
    emit(result)
}
