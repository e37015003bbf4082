/*
 * Sends one RelatedMoreRequest, wrapped in an ApiCallBlock with RelatedApiRepository, as a cold
 * flow that emits Loading(true) and then safeApiCall's result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.RelatedMoreRequest
import kotlinx.coroutines.flow.flow

class RelatedMoreFlow(
    private val repository: RelatedApiRepository,
    private val request: RelatedMoreRequest
) {
    /**
     * Each collection makes a new call.
     */
    operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(true))
        emit(repository.safeApiCall(apiCall = ApiCallBlock(repository, request, 11)))
    }
}
