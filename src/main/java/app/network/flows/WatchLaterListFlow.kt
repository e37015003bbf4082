/*
 * Calls APIService directly and returns the raw response as Any, with no Loading emission or
 * safeApiCall wrapping. Any exception from the service reaches the caller.
 */
package app.network.flows

import com.lorrovia.yatha.network.request.WatchLaterListRequest

class WatchLaterListFlow(
    private val repository: WatchLaterRepository,
    private val request: WatchLaterListRequest,
    private val branch: Int
) {
    suspend operator fun invoke(): Any {
        // Branches 0 and 1 both pick the shorts list. Any other value, for example 2 or -1, picks
        // getWatchLaterList.
        return when (branch) {
            0 -> repository.apiService.getShortsWatchLaterList(request)
            1 -> repository.apiService.getShortsWatchLaterList(request)
            else -> repository.apiService.getWatchLaterList(request)
        }
    }
}
