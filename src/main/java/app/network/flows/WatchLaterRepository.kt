/*
 * Fetches the shorts watch-later list through safeApiCall. If the response marks its data as
 * expired, it refreshes the CDN token and fetches once more.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.WatchLaterListRequest
import com.lorrovia.yatha.network.response.ShortsWatchLaterListResponse

class WatchLaterRepository(
    val apiService: APIService,
    val shortsCdnTokenRefresher: CdnTokenRepository
) : BaseApiResponse() {

    suspend fun fetchWatchLaterList(request: WatchLaterListRequest): NetworkResult<*> {
        val response = safeApiCall(apiCall = {
            apiService.getShortsWatchLaterList(request)
        })
        // Errors are returned as they are, and Loading becomes Loading(false); only Success goes
        // on to the expiry check.
        val success = when (response) {
            is NetworkResult.Success<*> -> response
            is NetworkResult.NetworkError<*> -> return response
            is NetworkResult.Loading<*> -> return NetworkResult.Loading<Any?>(false)
        }
        val body = (success.data as ShortsWatchLaterListResponse?)
            ?.data
        // A missing body, or isExpire false or null, counts as not expired.
        if (body?.isExpire != true) {
            return response
        }
        // Expired CDN token: refresh it and retry once.
        val refreshed =
            shortsCdnTokenRefresher.refreshCdnToken() == true
        // A refresh result of false or null stops here with a generic network_error.
        if (!refreshed) {
            return NetworkResult.NetworkError<Any?>("network_error")
        }
        // The retry result is not checked for expiry, so at most two requests are made.
        return safeApiCall(apiCall = {
            apiService.getShortsWatchLaterList(request)
        })
    }
}
