package app.network.flows

import app.api.call.RepositoryLoadRequest
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class SafeApiCallFlow(
    private val repository: ApiRepository3
)
{
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        flowCollector.emit(NetworkResult.Loading(true))
        // Only this flow passes a RepositoryLoadRequest to safeApiCall; the other flows use the
        // form without it.
        val apiResponse = repository.safeApiCall(RepositoryLoadRequest(2, null, 3)) { repository.apiService.versionCheck() }

        flowCollector.emit(apiResponse)


    }
}
