package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.FavouriteListRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the favourite list API call.
 * @param request :FavouriteListRequest
 */
inline fun FavouriteRepository.favouriteListFlow(request: FavouriteListRequest) = flow {
    // Loading is emitted before the request, so collectors always receive at least two values.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.getFavouriteList(request) })
}
