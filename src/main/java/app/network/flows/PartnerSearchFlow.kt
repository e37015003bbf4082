package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PartnerSearchRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the partner search API call.
 * @param request :PartnerSearchRequest
 */
inline fun ApiRepository.partnerSearchFlow(request: PartnerSearchRequest) = flow {
    // Both values must be emitted from this builder's coroutine, never from another context.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.partnerSearch(request) })
}
