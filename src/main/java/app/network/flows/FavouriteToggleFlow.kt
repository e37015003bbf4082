package app.network.flows

import com.lorrovia.yatha.network.request.FavouriteRequest

/**
 * Unlike the other flows, no Loading is emitted and the call bypasses safeApiCall.
 */
class FavouriteToggleFlow(private val repository: FavouriteRepository, private val request: FavouriteRequest, private val variant: Int) {
    // Variant 0 adds the favourite, any other variant removes it
    suspend fun invoke() = when (variant) {
        0 -> repository.apiService.getFavouriteAdd(request)
        else -> repository.apiService.getFavouriteRemove(request)
    }
}
