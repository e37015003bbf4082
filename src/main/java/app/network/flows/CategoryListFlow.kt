package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.CategoryListRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the category list API call.
 * @param request :CategoryListRequest
 */
inline fun SearchRepository.categoryListFlow(request: CategoryListRequest) = flow {
    // Collectors see Loading(true) first, then one result; nothing runs before collection.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.getCategoryList(request) })
}
