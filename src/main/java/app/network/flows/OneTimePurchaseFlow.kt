package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the one-time purchase API call.
 * @param request :OneTimePurchaseRequest
 */
inline fun UnsubscribePackageRepository.oneTimePurchaseFlow(request: OneTimePurchaseRequest) = flow {
    // Loading comes first so collectors can show progress before the call suspends; nothing runs
    // until collected.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.doOneTimePurchase(request) })
}
