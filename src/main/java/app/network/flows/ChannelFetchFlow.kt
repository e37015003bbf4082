/*
 * Cold flow: each collection emits Loading, then the safeApiCall result for
 * PreloadSuspendLambda(repository, 1).
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.flow

fun channelFetchFlow(
    repository: ApiServiceRepositoryTwo,
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall(apiCall = PreloadSuspendLambda(repository, 1))
    emit(result)
}
