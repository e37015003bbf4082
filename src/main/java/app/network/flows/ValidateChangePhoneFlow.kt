/*
 * Sends a ValidateChangePhoneRequest to validateChangePhone through ChangePhoneRepository,
 * emitting Loading(true) and then the safeApiCall result to the collector.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ValidateChangePhoneRequest
import kotlinx.coroutines.flow.FlowCollector

class ValidateChangePhoneFlow(
    private val repository: ChangePhoneRepository,
    private val request: ValidateChangePhoneRequest
)
{
    suspend operator fun invoke(flowCollector: FlowCollector<NetworkResult<Any>>) {

        flowCollector.emit(NetworkResult.Loading(true))
        // The request is fixed at construction, so repeated invokes send the same data.
        val apiResponse = repository.safeApiCall { repository.apiService.validateChangePhone (request) }
        flowCollector.emit(apiResponse)


    }
}
