/*
 * Each collection emits Loading, then emits the safeApiCall result of getMyProfile; the call runs
 * again on every collection.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.flow

fun profileFetchFlow(
    repository: ApiServiceRepositoryTwo,
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall {
        repository.apiService.getMyProfile()
    }
    emit(result)
}
