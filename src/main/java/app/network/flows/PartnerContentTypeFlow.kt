package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PartnerAvailableContentTypeRequest
import kotlinx.coroutines.flow.FlowCollector

suspend fun PartnerContentTypeFlow(
    collector: FlowCollector<Any?>, repository: PartnerServiceHolder,
    availableContentTypeRequest: PartnerAvailableContentTypeRequest
) {
    // Loading(true) is emitted before the request, and the wrapped result follows.
    collector.emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall(apiCall = {
        repository.apiService.getPartnerContinueWatchContentAPI(
            accessToken = availableContentTypeRequest.token
        )
    })
    collector.emit(result)
}
