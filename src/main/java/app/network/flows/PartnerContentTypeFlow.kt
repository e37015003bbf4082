/*
 * Reports a partner content-type lookup to a flow collector: a Loading(true) marker first, then
 * whatever the repository's safeApiCall returns.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PartnerAvailableContentTypeRequest
import kotlinx.coroutines.flow.FlowCollector

suspend fun PartnerContentTypeFlow(
    collector: FlowCollector<Any?>, repository: ApiRepository,
    availableContentTypeRequest: PartnerAvailableContentTypeRequest
) {
    collector.emit(NetworkResult.Loading<Any?>(true))
    // Passed as a lambda, so the request is issued inside safeApiCall.
    val result = repository.safeApiCall(apiCall = {
        repository.apiService.getPartnerAvailableContentType(availableContentTypeRequest)
    })
    collector.emit(result)
}
