/*
 * Emits a loading state, then the result of running ApiCallSuspend with the RewardRepository and
 * code 11 through safeApiCall.
 */
package app.network.flows

import app.api.call.ApiCallSuspend

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

//data load flow---------------------
class NotificationFlow(private val repository: RewardRepository) {

    fun asFlow(): Flow<NetworkResult<*>> = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))
        emit(repository.safeApiCall(apiCall = ApiCallSuspend(repository, 11)))
    }

}
