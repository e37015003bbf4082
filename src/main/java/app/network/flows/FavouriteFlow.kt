package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.FavouriteRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the favourite API call.
 * @param request :FavouriteRequest
 */
inline fun FavouriteRepository.favouriteFlow(request: FavouriteRequest) = flow {
    // The flow is cold: every new collector re-sends the favourite request from the start.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.getFavouriteAdd(request) })
}
