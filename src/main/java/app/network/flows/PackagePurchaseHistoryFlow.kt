/*
 * Sends one PackagePurchaseHistoryRequest, wrapped in an ApiCallBlock, as a cold flow that emits
 * Loading(true) and then safeApiCall's result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PackagePurchaseHistoryRequest
import kotlinx.coroutines.flow.flow

class PackagePurchaseHistoryFlow(
    private val repository: ApiServiceRepositoryTwo,
    private val request: PackagePurchaseHistoryRequest
) {
    /**
     * The request is fixed at construction, so every collection repeats the same call.
     */
    operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(true))
        emit(repository.safeApiCall(apiCall = ApiCallBlock(repository, request, 2)))
    }
}
