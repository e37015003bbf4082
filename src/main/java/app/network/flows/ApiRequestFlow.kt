/*
 * Builds a cold flow for the last-watch list: a loading marker comes first, then whatever
 * safeApiCall returns for that request.
 */
package app.network.flows


import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun HomeRepository.apiRequestFlow(): Flow<NetworkResult<*>> = flow {
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.lastWatchList() })
}
