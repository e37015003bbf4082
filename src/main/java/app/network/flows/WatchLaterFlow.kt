package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.WatchLaterListRequest
import kotlinx.coroutines.flow.flow

class WatchLaterFlow(
    private val repository: FavouriteRedeemRepository,
    private val request: WatchLaterListRequest,
) {
    /**
     * Emits Loading, then the safeApiCall result for the favourite rewards list (its request type
     * is the watch-later list's), on every collection.
     */
    suspend operator fun invoke() = flow {
        emit(NetworkResult.Loading(isLoading = true))
        emit(repository.safeApiCall { repository.apiService.getFavoriteRedeem(request) })
    }
}
