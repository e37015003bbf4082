/*
 * Reports a banner save to a flow collector: a Loading(true) marker first, then whatever the
 * repository's safeApiCall returns.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SaveBannerRequest
import kotlinx.coroutines.flow.FlowCollector

suspend fun SaveBannerFlow(
    collector: FlowCollector<Any?>, repository: BannerServiceHolder,
    saveBannerRequest: SaveBannerRequest

) {
    collector.emit(NetworkResult.Loading<Any?>(true))
    // Passed as a lambda, so the request is issued inside safeApiCall.
    val result = repository.safeApiCall(apiCall = {
        repository.apiService.saveBanner(saveBannerRequest)
    })
    collector.emit(result)
}
