/*
 * Sends one PackagePurchaseRequest as a cold flow that emits Loading(true) and then safeApiCall's
 * result for an ApiCallBlock.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import kotlinx.coroutines.flow.flow

class PackagePurchaseFlow(
    private val repository: ApiServiceRepositoryTwo,
    private val request: PackagePurchaseRequest
) {
    /**
     * Collecting this flow twice sends the purchase request twice.
     */
    operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(true))
        emit(repository.safeApiCall(apiCall = ApiCallBlock(repository, request, 1)))
    }
}
