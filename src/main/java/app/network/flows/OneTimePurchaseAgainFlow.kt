/*
 * Builds a cold flow for buying a one-time purchase again: a Loading state, then the wrapped
 * call's result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.OneTimePurchaseAgainRequest
import kotlinx.coroutines.flow.flow

fun oneTimePurchaseAgainFlow(
    repository: UnsubscribePackageRepository,
    request: OneTimePurchaseAgainRequest
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    // Each collection repeats the request, since flow {} is cold.
    emit(repository.safeApiCall { ApiCallBlock(repository, request, 21).invoke() })
}
