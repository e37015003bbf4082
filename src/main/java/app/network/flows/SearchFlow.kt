/*
 * Runs searchList with the given SearchRequest inside a cold flow and emits a loading state before
 * the wrapped result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SearchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Converts search operation result to flow
 */
class SearchFlow(private val repository: SearchRepository, val queryext: SearchRequest) {

    /**
     * Each collection emits the loading state again and sends a new search request.
     */
    fun asFlow() : Flow<NetworkResult<*>> = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))
        emit(repository.safeApiCall { repository.apiService.searchList(queryext) })
    }

}
