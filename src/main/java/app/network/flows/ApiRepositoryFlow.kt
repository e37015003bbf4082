/*
 * Reports one API call to a flow collector: a Loading(true) value first, then whatever safeApiCall
 * returns for an ApiCallSuspend built from this repository and 10.
 */
package app.network.flows

import app.api.call.ApiCallSuspend

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class ApiRepositoryFlow(
    private val repository: ApiRepository2
)
{
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        flowCollector.emit(NetworkResult.Loading(true))
        val apiResponse = repository.safeApiCall(apiCall = ApiCallSuspend(repository, 10))
        flowCollector.emit(apiResponse)
    }
}
