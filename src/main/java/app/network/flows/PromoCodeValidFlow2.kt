package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the promo code validation API call.
 * @param request :PromoCodeValidRequest
 */
inline fun UnsubscribePackageRepository.promoCodeValidFlow2(request: PromoCodeValidRequest) = flow {
    // The promo code is re-validated on every collection, since the flow keeps no cached result.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.promoClaim(request) })
}
