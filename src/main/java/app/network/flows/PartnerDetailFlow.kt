/*
 * Builds a cold flow for partner details, emitting Loading before the result of the wrapped call.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PartnerDetailRequest
import kotlinx.coroutines.flow.flow

fun partnerDetailFlow(
    repository: ApiRepository,
    request: PartnerDetailRequest
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    emit(repository.safeApiCall { ApiCallBlock(repository, request, 4).invoke() })
}
